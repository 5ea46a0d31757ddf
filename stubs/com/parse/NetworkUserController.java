// Stand-in for the Parse Android SDK (in-process, no network): an SDK internal that only the com.parse dispatchers call;
// nothing in the app reaches it, so its members only have to compile.
package com.parse;

import bolts.Task;
import java.util.Map;

public class NetworkUserController {
  public static Object a(NetworkUserController p0, Task p1) { return null; }
  public static Object b(NetworkUserController p0, ParseRESTUserCommand p1, Task p2) { return null; }
  public static Object c(NetworkUserController p0, ParseRESTUserCommand p1, String p2, Map p3, Task p4) { return null; }
}
