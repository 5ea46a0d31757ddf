// Stand-in for the Parse Android SDK (in-process, no network): an SDK internal that only the com.parse dispatchers call;
// nothing in the app reaches it, so its members only have to compile.
package com.parse;

import bolts.Task;
import bolts.TaskCompletionSource;
import com.parse.http.ParseHttpRequest;

public class ParseRequest {
  public static Object a(TaskCompletionSource p0, Task p1) { return null; }
  public static Object c(ParseRequest p0, ParseHttpClient p1, ParseHttpRequest p2, ProgressCallback p3, Task p4) { return null; }
  public static Object e(ParseRequest p0, Task p1) { return null; }
}
