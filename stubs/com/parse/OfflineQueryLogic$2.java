// Stand-in for the Parse Android SDK (in-process, no network): an SDK internal that only the com.parse dispatchers call;
// nothing in the app reaches it, so its members only have to compile.
package com.parse;

import bolts.Task;

public class OfflineQueryLogic$2 {
  public static Object a(Task p0) { return null; }
}
