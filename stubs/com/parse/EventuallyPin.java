// Stand-in for the Parse Android SDK (in-process, no network): an SDK internal that only the com.parse dispatchers call;
// nothing in the app reaches it, so its members only have to compile.
package com.parse;

import bolts.Task;
import java.util.List;

public class EventuallyPin {
  public static Object Y(Task p0) { return null; }
  public static Object Z(List p0, Task p1) { return null; }
}
