// Stand-in for the Parse Android SDK (in-process, no network): an SDK internal that only the com.parse dispatchers call;
// nothing in the app reaches it, so its members only have to compile.
package com.parse;

import java.util.concurrent.locks.Lock;

public class LockSet {
  public static int a(Lock p0, Lock p1) { return 0; }
}
