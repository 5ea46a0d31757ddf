// Stand-in for the Parse Android SDK (in-process, no network): access lists. Kept as set; the in-process store
// has a single client, so nothing is refused.
package com.parse;

public class ParseACL {
  static ParseACL defaultACL;
  static boolean defaultWithCurrentUserAccess;
  boolean publicReadAccess;

  public void setPublicReadAccess(boolean allowed) { publicReadAccess = allowed; }

  public static void setDefaultACL(ParseACL acl, boolean withAccessForCurrentUser) {
    defaultACL = acl;
    defaultWithCurrentUserAccess = withAccessForCurrentUser;
  }
}
