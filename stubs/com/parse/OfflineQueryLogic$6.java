// Stand-in for the Parse Android SDK (in-process, no network): an SDK internal that only the com.parse dispatchers call;
// nothing in the app reaches it, so its members only have to compile.
package com.parse;

import bolts.Task;

public class OfflineQueryLogic$6 {
  public static Object a(OfflineQueryLogic.ConstraintMatcher p0, ParseObject p1, ParseSQLiteDatabase p2, Task p3) { return null; }
}
