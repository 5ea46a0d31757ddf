// Stand-in for the Parse Android SDK (in-process, no network): an SDK internal that only the com.parse dispatchers call;
// nothing in the app reaches it, so its members only have to compile.
package com.parse;

import bolts.Task;

public class CachedCurrentUserController {
  public static Object a(CachedCurrentUserController p0, Task p1) { return null; }
  public static Object b(CachedCurrentUserController p0, ParseUser p1, Task p2) { return null; }
  public static Object c(CachedCurrentUserController p0, ParseUser p1, Task p2) { return null; }
  public static Object d(CachedCurrentUserController p0, Task p1, Task p2) { return null; }
  public static Object e(Task p0) { return null; }
  public static Object f(CachedCurrentUserController p0, ParseUser p1, Task p2) { return null; }
  public static Object g(Task p0) { return null; }
  public static Object h(CachedCurrentUserController p0, ParseUser p1, Task p2) { return null; }
  public static Object i(Task p0) { return null; }
  public static Object j(CachedCurrentUserController p0, Task p1) { return null; }
  public static Object k(ParseUser p0, Task p1) { return null; }
  public static Object m(CachedCurrentUserController p0, boolean p1, Task p2) { return null; }
  public static Object n(CachedCurrentUserController p0, boolean p1, Task p2) { return null; }
}
