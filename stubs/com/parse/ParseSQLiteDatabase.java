// Stand-in for the Parse Android SDK (in-process, no network): an SDK internal that only the com.parse dispatchers call;
// nothing in the app reaches it, so its members only have to compile.
package com.parse;

import android.content.ContentValues;
import android.database.sqlite.SQLiteOpenHelper;
import bolts.Task;

public class ParseSQLiteDatabase {
  public static Object a(ParseSQLiteDatabase p0, Task p1) { return null; }
  public static Object b(ParseSQLiteDatabase p0, String p1, String p2, String[] p3, Task p4) { return null; }
  public static Object c(Task p0) { return null; }
  public static Object d(Task p0) { return null; }
  public static Object e(ParseSQLiteDatabase p0, String p1, String[] p2, String p3, String[] p4, Task p5) { return null; }
  public static Object f(Task p0) { return null; }
  public static Object g(ParseSQLiteDatabase p0, Task p1) { return null; }
  public static Object h(ParseSQLiteDatabase p0, String p1, ContentValues p2, Task p3) { return null; }
  public static Object i(ParseSQLiteDatabase p0, String p1, ContentValues p2, String p3, String[] p4, Task p5) { return null; }
  public static Object j(Task p0) { return null; }
  public static Object k(ParseSQLiteDatabase p0, Task p1) { return null; }
  public static Object l(ParseSQLiteDatabase p0, Task p1) { return null; }
  public static Object m(ParseSQLiteDatabase p0, Task p1) { return null; }
  public static Object n(Task p0) { return null; }
  public static Object o(ParseSQLiteDatabase p0, SQLiteOpenHelper p1, Task p2) { return null; }
  public static Object p(ParseSQLiteDatabase p0, Task p1) { return null; }
  public static Object q(ParseSQLiteDatabase p0, Task p1) { return null; }
  public static Object r(ParseSQLiteDatabase p0, String p1, String[] p2, Task p3) { return null; }
  public static Object s(ParseSQLiteDatabase p0, String p1, ContentValues p2, int p3, Task p4) { return null; }
  public static Object t(Task p0) { return null; }
  public static Object u(Task p0) { return null; }
  public static Object v(Task p0) { return null; }
  public static Object w(Task p0) { return null; }
  public static Object x(Task p0) { return null; }
  public static Object y(Task p0) { return null; }
  public static Object z(Task p0) { return null; }
}
