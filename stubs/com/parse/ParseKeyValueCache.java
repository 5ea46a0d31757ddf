// Stand-in for the Parse Android SDK (in-process, no network): an SDK internal that only the com.parse dispatchers call;
// nothing in the app reaches it, so its members only have to compile.
package com.parse;

import java.io.File;

public class ParseKeyValueCache {
  public static int a(File p0, File p1) { return 0; }
}
