// Stand-in for the Parse Android SDK (in-process, no network): an SDK internal that only the com.parse dispatchers call;
// nothing in the app reaches it, so its members only have to compile.
package com.parse;

import bolts.Task;

public class NetworkObjectController {
  public static Object a(NetworkObjectController p0, ParseObject.State p1, ParseDecoder p2, Task p3) { return null; }
  public static Object b(NetworkObjectController p0, ParseObject.State p1, ParseDecoder p2, Task p3) { return null; }
  public static Object c(NetworkObjectController p0, ParseObject.State p1, ParseDecoder p2, Task p3) { return null; }
}
