// Stand-in for the Parse Android SDK (in-process, no network): an SDK internal that only the com.parse dispatchers call;
// nothing in the app reaches it, so its members only have to compile.
package com.parse;

import bolts.Capture;
import bolts.Task;
import bolts.TaskCompletionSource;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

/**
 * Imitates the SDK's local datastore class only in name: every static member here ignores its
 * arguments and returns null, whereas the SDK's OfflineStore keeps pinned objects in a SQLite
 * database on the device.
 */
public class OfflineStore {
  public static Object A(Capture p0, ParseSQLiteDatabase p1, Task p2) { return null; }
  public static Object a(String p0, ParseSQLiteDatabase p1, Task p2) { return null; }
  public static Object a0(Capture p0, ParseSQLiteDatabase p1, String[] p2, Task p3) { return null; }
  public static Object B(OfflineStore p0, OfflineQueryLogic p1, ParseQuery.State p2, ParseUser p3, ParseSQLiteDatabase p4, List p5, Task p6) { return null; }
  public static Object b(ParseSQLiteDatabase p0, Task p1) { return null; }
  public static Object b0(OfflineStore p0, ParseObject p1, Task p2) { return null; }
  public static Object C(OfflineStore p0, ParseSQLiteDatabase p1, Task p2) { return null; }
  public static Object c(OfflineStore.SQLiteDatabaseCallable p0, Task p1) { return null; }
  public static Object c0(Capture p0, Task p1) { return null; }
  public static Object D(Capture p0, ParseSQLiteDatabase p1, Task p2) { return null; }
  public static Object d(OfflineStore.SQLiteDatabaseCallable p0, ParseSQLiteDatabase p1, Task p2) { return null; }
  public static Object d0(OfflineStore p0, ParseObject p1, ParseQuery.State p2, ParseSQLiteDatabase p3, Task p4) { return null; }
  public static Object E(OfflineStore p0, List p1, ParseSQLiteDatabase p2, Task p3) { return null; }
  public static Object e(OfflineStore p0, String p1, ParseSQLiteDatabase p2, Task p3) { return null; }
  public static Object e0(OfflineStore p0, ParseSQLiteDatabase p1, Task p2) { return null; }
  public static Object F(OfflineStore p0, ParseObject p1, ParseSQLiteDatabase p2, Task p3) { return null; }
  public static Object f(OfflineStore p0, ParseObject p1, String p2, ParseSQLiteDatabase p3, Task p4) { return null; }
  public static Object G(OfflineStore p0, List p1, ParseQuery.State p2, boolean p3, ParseSQLiteDatabase p4, Task p5) { return null; }
  public static Object g(OfflineStore p0, ParseObject p1, ParseSQLiteDatabase p2, Task p3) { return null; }
  public static Object g0(Capture p0, ParseSQLiteDatabase p1, Task p2) { return null; }
  public static Object h(String p0, Capture p1, ParseSQLiteDatabase p2, Task p3) { return null; }
  public static Object h0(ParseQuery.State p0, ParseSQLiteDatabase p1, Task p2) { return null; }
  public static Object I(Capture p0, Task p1) { return null; }
  public static Object i(OfflineStore p0, ParseObject p1, Task p2) { return null; }
  public static Object i0(String p0, Task p1) { return null; }
  public static Object J(ParseSQLiteDatabase p0, Task p1) { return null; }
  public static Object j(OfflineStore p0, ParseQuery.State p1, ParseUser p2, ParseSQLiteDatabase p3, Task p4) { return null; }
  public static Object j0(TaskCompletionSource p0, ParseObject p1, Task p2) { return null; }
  public static Object K(ParseObject p0, JSONObject p1, String p2, ParseSQLiteDatabase p3, Task p4) { return null; }
  public static Object k(OfflineStore p0, ParseObject p1, Task p2) { return null; }
  public static Object k0(ParseObject p0, Task p1) { return null; }
  public static Object L(OfflineStore p0, ParseObject p1, ParseSQLiteDatabase p2, Task p3) { return null; }
  public static Object l(ParseSQLiteDatabase p0, Task p1) { return null; }
  public static Object l0(ParseSQLiteDatabase p0, Task p1) { return null; }
  public static Object M(ParseSQLiteDatabase p0, Task p1) { return null; }
  public static Object m(List p0, Task p1) { return null; }
  public static Object N(OfflineStore p0, Capture p1, ParseSQLiteDatabase p2, Task p3) { return null; }
  public static Object O(OfflineStore.SQLiteDatabaseCallable p0, Task p1) { return null; }
  public static Object o(OfflineStore p0, ParseObject p1, Task p2) { return null; }
  public static Object P(OfflineStore p0, Capture p1, ParseObject p2, ParseSQLiteDatabase p3, Task p4) { return null; }
  public static Object p(ParseObject p0, JSONObject p1, Map p2, Task p3) { return null; }
  public static Object Q(String p0, ParseSQLiteDatabase p1, Task p2) { return null; }
  public static Object q(List p0, Capture p1, Task p2) { return null; }
  public static Object R(OfflineStore p0, ParseObject p1, ParseSQLiteDatabase p2, Task p3) { return null; }
  public static Object r(OfflineStore p0, List p1, Task p2) { return null; }
  public static Object S(OfflineStore p0, ParseObject p1, ParseSQLiteDatabase p2, Task p3) { return null; }
  public static Object s(ParseSQLiteDatabase p0, Task p1) { return null; }
  public static Object T(Capture p0, OfflineQueryLogic.ConstraintMatcher p1, ParseSQLiteDatabase p2, Task p3) { return null; }
  public static Object t(OfflineStore p0, ParseSQLiteDatabase p1, Task p2) { return null; }
  public static Object U(OfflineStore p0, ParseObject p1, Task p2) { return null; }
  public static Object u(OfflineStore p0, List p1, ParseSQLiteDatabase p2, Task p3) { return null; }
  public static Object V(OfflineStore p0, ParseObject p1, ParseSQLiteDatabase p2, Task p3) { return null; }
  public static Object v(ParseSQLiteDatabase p0, Task p1) { return null; }
  public static Object W(TaskCompletionSource p0, String p1, Task p2) { return null; }
  public static Object X(OfflineStore p0, ParseObject p1, Task p2) { return null; }
  public static Object x(OfflineStore p0, List p1, ParseSQLiteDatabase p2, Task p3) { return null; }
  public static Object Y(OfflineStore p0, ParseSQLiteDatabase p1, Task p2) { return null; }
  public static Object y(OfflineStore p0, String p1, Task p2) { return null; }
  public static Object z(OfflineStore p0, List p1, ParseSQLiteDatabase p2, Task p3) { return null; }

  /**
   * Declares no method in this stub, unlike the SDK, where this callable is handed a
   * ParseSQLiteDatabase to run its work against.
   */
  public interface SQLiteDatabaseCallable {}
  public static class OfflineEncoder {
    public static Object a(JSONObject p0, Task p1) { return null; }
    public static Object b(OfflineStore.OfflineEncoder p0, Task p1) { return null; }
  }
}
