// Stand-in for the Parse Android SDK (in-process, no network): an SDK internal that only the com.parse dispatchers call;
// nothing in the app reaches it, so its members only have to compile.
package com.parse;

import bolts.Task;

public class CachedCurrentInstallationController {
  public static Object a(CachedCurrentInstallationController p0, Task p1) { return null; }
  public static Object b(CachedCurrentInstallationController p0, Task p1) { return null; }
  public static Object c(CachedCurrentInstallationController p0, Task p1) { return null; }
  public static Object d(CachedCurrentInstallationController p0, ParseInstallation p1, Task p2) { return null; }
  public static Object e(CachedCurrentInstallationController p0, ParseInstallation p1, Task p2) { return null; }
  public static Object f(CachedCurrentInstallationController p0, ParseInstallation p1, Task p2) { return null; }
}
