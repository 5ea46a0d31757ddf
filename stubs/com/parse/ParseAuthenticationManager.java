// Stand-in for the Parse Android SDK (in-process, no network): an SDK internal that only the com.parse dispatchers call;
// nothing in the app reaches it, so its members only have to compile.
package com.parse;

import java.util.Map;

public class ParseAuthenticationManager {
  public static Object a(AuthenticationCallback p0) { return null; }
  public static Object b(AuthenticationCallback p0, Map p1) { return null; }
}
