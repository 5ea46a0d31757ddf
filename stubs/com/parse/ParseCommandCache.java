// Stand-in for the Parse Android SDK (in-process, no network): an SDK internal that only the com.parse dispatchers call;
// nothing in the app reaches it, so its members only have to compile.
package com.parse;

import bolts.Capture;
import bolts.Task;
import bolts.TaskCompletionSource;

public class ParseCommandCache {
  public static Object c(ParseRESTCommand p0, TaskCompletionSource p1, Task p2) { return null; }
  public static Object d(Capture p0, Task p1) { return null; }
}
