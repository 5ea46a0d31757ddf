// Stand-in for the Parse Android SDK (in-process, no network): users. Logging in with auth data finds the saved
// user linked to that account id (or makes one) in the in-process store and makes it current; the current
// user's id is kept in the device's preferences.
package com.parse;

import bolts.Continuation;
import bolts.Task;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

@ParseClassName("_User")
public class ParseUser extends ParseObject {
  static ParseUser current;
  private static boolean automaticUser;

  public static void enableAutomaticUser() { automaticUser = true; }

  public static ParseUser getCurrentUser() {
    synchronized (tables) {
      if (current == null) {
        String id = Parse.prefs == null ? null : Parse.prefs.getString("currentUser", null);
        ParseObject saved = id == null ? null : table("_User").get(id);
        if (saved != null) current = (ParseUser) saved.copy();
        // An automatic user is anonymous and unsaved until something saves it.
        else if (automaticUser) current = new ParseUser();
      }
      return current;
    }
  }

  private static void setCurrent(ParseUser user) {
    current = user;
    if (Parse.prefs != null) Parse.prefs.edit().putString("currentUser", user == null ? null : user.objectId).apply();
  }

  /**
   * Here an authType key that is present but mapped to null still counts as linked, while the
   * SDK's isLinked also requires the entry to be non-null.
   */
  public boolean isLinked(String authType) {
    Object authData = get("authData");
    return authData instanceof Map && ((Map<?, ?>) authData).containsKey(authType);
  }

  @SuppressWarnings("unchecked")
  public static Task<ParseUser> logInWithInBackground(String authType, Map<String, String> authData) {
    synchronized (tables) {
      ParseUser user = null;
      for (ParseObject o : table("_User").values()) {
        Object links = o.get("authData");
        Object link = links instanceof Map ? ((Map<?, ?>) links).get(authType) : null;
        // The loop has no break, so the last saved user whose link under authType has the same
        // "id" wins, and only that key of authData is compared, where the SDK leaves the account
        // lookup to the Parse server.
        if (link instanceof Map && Objects.equals(((Map<?, ?>) link).get("id"), authData.get("id"))) user = (ParseUser) o.copy();
      }
      if (user == null) user = new ParseUser();
      Map<String, Object> links = user.get("authData") instanceof Map
          ? new HashMap<>((Map<String, Object>) user.get("authData")) : new HashMap<>();
      links.put(authType, new HashMap<>(authData));
      user.put("authData", links);
      user.saveInBackground();
      setCurrent(user);
      return Task.forResult(user);
    }
  }

  /**
   * Only drops the current user and the stored id; the SDK's log-out also ends the session on the
   * server.
   */
  public static void logOut() { setCurrent(null); }

  public static Task<Void> logOutInBackground() {
    logOut();
    return Task.forResult(null);
  }

  public static class State {}

  // SDK internals called only by the com.parse dispatchers; nothing in the app reaches them.
  public static Object a0(Task p0) { return null; }
  public static Object b0(ParseUser p0, Task p1) { return null; }
  public static Object c0(ParseUser p0, ParseOperationSet p1, Task p2) { return null; }
  public static Object d0(String p0, Map p1, Continuation p2, Task p3) { return null; }
  public static Object e0(ParseUser.State p0, Task p1) { return null; }
  public static Object f0(ParseUser p0, ParseOperationSet p1, Task p2) { return null; }
  public static Object g0(ParseUser p0, Task p1) { return null; }
  public static Object h0(ParseUser p0, String p1, Map p2, Task p3) { return null; }
  public static Object i0(String p0, Map p1, Task p2) { return null; }
  public static Object j0(ParseUser p0, String p1, Map p2, Task p3) { return null; }
  public static Object k0(ParseUser p0, Task p1) { return null; }
  public static Object l0(ParseUser p0, ParseOperationSet p1, String p2, Task p3) { return null; }
  public static Object m0(ParseUser p0, String p1, String p2, Map p3, Task p4) { return null; }
  public static Object n0(ParseUser p0, String p1, Map p2, Task p3) { return null; }
  public static Object p0(ParseUser p0, Task p1) { return null; }
  public static Object q0(ParseUser p0, String p1, Map p2, Map p3, Task p4) { return null; }
  public static Object r0(ParseUser p0, Task p1) { return null; }
  public static Object s0(ParseUser p0, String p1, Task p2) { return null; }
  public static Object t0(Continuation p0, ParseUser p1, Task p2) { return null; }
  public static Object u0(ParseUser p0, Task p1, Task p2) { return null; }
  public static Object v0(Task p0) { return null; }
  public static Object Y(ParseUser p0, ParseOperationSet p1, Task p2) { return null; }
  public static Object Z(ParseUser p0, Task p1) { return null; }
}
