// Stand-in for the Parse Android SDK (in-process, no network): this device's installation; its id is made once
// and kept in the device's preferences.
package com.parse;

import bolts.Task;

import java.util.UUID;

@ParseClassName("_Installation")
public class ParseInstallation extends ParseObject {
  static ParseInstallation current;

  public static synchronized ParseInstallation getCurrentInstallation() {
    if (current == null) {
      String id = Parse.prefs == null ? null : Parse.prefs.getString("installationId", null);
      if (id == null) {
        id = UUID.randomUUID().toString();
        if (Parse.prefs != null) Parse.prefs.edit().putString("installationId", id).apply();
      }
      current = new ParseInstallation();
      current.put("installationId", id);
    }
    return current;
  }

  public String getInstallationId() { return (String) get("installationId"); }

  // SDK internals called only by the com.parse dispatchers; nothing in the app reaches them.
  public static Object a0(ParseInstallation p0, String p1, Task p2, Task p3) { return null; }
  public static Object b0(ParseInstallation p0, String p1, Task p2, Task p3) { return null; }
  public static Object Y(ParseInstallation p0, Task p1) { return null; }
  public static Object Z(ParseInstallation p0, Task p1) { return null; }
}
