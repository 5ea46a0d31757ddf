// Stand-in for the Parse Android SDK (in-process, no network): an SDK internal that only the com.parse dispatchers call;
// nothing in the app reaches it, so its members only have to compile.
package com.parse;

import bolts.Task;

public class OfflineQueryLogic {
  public static boolean a(Object p0, Object p1) { return false; }
  public static boolean b(Object p0, Object p1) { return false; }
  public static Object c(OfflineStore p0, String p1, ParseSQLiteDatabase p2, Task p3) { return null; }
  public static Object d(Object p0, String p1, Task p2) { return null; }
  public static Object f(OfflineStore p0, Object p1, String p2, ParseSQLiteDatabase p3, Task p4) { return null; }
  public static boolean g(Object p0, Object p1) { return false; }
  public static Object h(OfflineStore p0, Object p1, String p2, ParseSQLiteDatabase p3, Task p4) { return null; }
  public static Object i(OfflineStore p0, ParseObject p1, String p2, ParseSQLiteDatabase p3, Task p4) { return null; }
  public static boolean j(Object p0, Object p1) { return false; }
  public static boolean l(Object p0, Object p1) { return false; }

  public interface Decider { boolean decide(Object a, Object b); }
  public static class ConstraintMatcher {}
  public static class SubQueryMatcher {
    public static Object a(OfflineQueryLogic.SubQueryMatcher p0, ParseObject p1, Task p2) { return null; }
  }
}
