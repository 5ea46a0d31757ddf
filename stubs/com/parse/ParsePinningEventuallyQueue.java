// Stand-in for the Parse Android SDK (in-process, no network): an SDK internal that only the com.parse dispatchers call;
// nothing in the app reaches it, so its members only have to compile.
package com.parse;

import bolts.Task;
import bolts.TaskCompletionSource;

public class ParsePinningEventuallyQueue {
  public static Object a(ParsePinningEventuallyQueue p0, EventuallyPin p1, Task p2) { return null; }
  public static Object b(ParsePinningEventuallyQueue p0, EventuallyPin p1, Task p2) { return null; }
  public static Object c(ParsePinningEventuallyQueue p0, Task p1) { return null; }
  public static Object d(ParsePinningEventuallyQueue p0, String p1, TaskCompletionSource p2, Task p3) { return null; }
  public static Object e(Task p0, int p1, ParseObject p2, ParseOperationSet p3, Task p4) { return null; }
  public static Object f(ParsePinningEventuallyQueue p0, Task p1) { return null; }
  public static Object h(ParsePinningEventuallyQueue p0, EventuallyPin p1, String p2, Task p3) { return null; }
  public static Object i(ParsePinningEventuallyQueue p0, String p1, Task p2) { return null; }
  public static Object j(ParsePinningEventuallyQueue p0, EventuallyPin p1, ParseOperationSet p2, Task p3) { return null; }
  public static Object k(Task p0, Task p1) { return null; }
  public static Object l(ParsePinningEventuallyQueue p0, Task p1) { return null; }
  public static Object n(ParsePinningEventuallyQueue p0, Task p1) { return null; }
}
