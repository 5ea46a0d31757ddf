// Stand-in for the Parse Android SDK (in-process, no network): an SDK internal that only the com.parse dispatchers call;
// nothing in the app reaches it, so its members only have to compile.
package com.parse;

import bolts.Task;
import java.io.File;

public class ParseFileController {
  public static Object a(ParseFileController p0, ParseFile.State p1, File p2, Task p3) { return null; }
  public static Object b(ParseFileController p0, ParseFile.State p1, byte[] p2, Task p3) { return null; }
}
