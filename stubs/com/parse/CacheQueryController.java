// Stand-in for the Parse Android SDK (in-process, no network): an SDK internal that only the com.parse dispatchers call;
// nothing in the app reaches it, so its members only have to compile.
package com.parse;

import bolts.Task;

public class CacheQueryController {
  public static Object c(CacheQueryController.CommandDelegate p0, Task p1) { return null; }
  public static Object d(CacheQueryController.CommandDelegate p0, Task p1) { return null; }
  public interface CommandDelegate {}
}
