// Stand-in for the Parse Android SDK (in-process, no network): an SDK internal that only the com.parse dispatchers call;
// nothing in the app reaches it, so its members only have to compile.
package com.parse;

import bolts.Task;

public class ParseFile {
  public static Object a(ParseFile p0, ProgressCallback p1, Task p2, Task p3, String p4) { return null; }
  public static Object b(ParseFile p0, Task p1) { return null; }
  public static Object n(ParseFile p0, ProgressCallback p1, Task p2, Task p3, String p4) { return null; }
  public static class State {}
}
