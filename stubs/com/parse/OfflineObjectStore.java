// Stand-in for the Parse Android SDK (in-process, no network): an SDK internal that only the com.parse dispatchers call;
// nothing in the app reaches it, so its members only have to compile.
package com.parse;

import bolts.Task;

public class OfflineObjectStore {
  public static Object a(OfflineObjectStore p0, Task p1) { return null; }
  public static Object b(ParseObjectStore p0, ParseObjectStore p1, Task p2) { return null; }
  public static Object c(ParseObject p0, Task p1) { return null; }
  public static Object d(OfflineObjectStore p0, Task p1) { return null; }
  public static Object e(OfflineObjectStore p0, ParseObject p1, Task p2) { return null; }
  public static Object f(Task p0, Task p1) { return null; }
}
