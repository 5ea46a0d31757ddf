// Stand-in for the Parse Android SDK (in-process, no network): ParseObject, and the process-wide in-memory
// store that stands in for the server. A save keeps a copy there; fetches and queries hand out copies of it.
package com.parse;

import bolts.Capture;
import bolts.Task;
import bolts.TaskCompletionSource;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps every saved object in process memory instead of sending it to a server, and the
 * single-letter statics at the end return null without doing anything.
 */
public class ParseObject {
  /** The server's tables: class name to object id to the saved copy; also the lock for all of them. */
  static final Map<String, Map<String, ParseObject>> tables = new HashMap<>();
  private static final Map<String, Class<? extends ParseObject>> subclasses = new HashMap<>();

  final String className;
  String objectId;
  Date createdAt;
  Date updatedAt;
  final Map<String, Object> values = new HashMap<>();

  public ParseObject() {
    ParseClassName name = getClass().getAnnotation(ParseClassName.class);
    // A subclass without @ParseClassName falls back to its simple class name here, whereas the SDK
    // refuses such a subclass with an IllegalArgumentException.
    className = name != null ? name.value() : getClass().getSimpleName();
  }

  public static void registerSubclass(Class<? extends ParseObject> type) {
    subclasses.put(type.getAnnotation(ParseClassName.class).value(), type);
  }

  static Map<String, ParseObject> table(String className) {
    return tables.computeIfAbsent(className, k -> new LinkedHashMap<>());
  }

  /** Objects are the same when they are the same saved object; other values when they are equal. */
  static boolean same(Object a, Object b) {
    if (a instanceof ParseObject && b instanceof ParseObject) {
      ParseObject x = (ParseObject) a, y = (ParseObject) b;
      return x.objectId != null && x.className.equals(y.className) && x.objectId.equals(y.objectId);
    }
    return Objects.equals(a, b);
  }

  /** A copy as the server hands it out, of the registered subclass; JSON values are copied, others shared. */
  ParseObject copy() {
    try {
      Class<? extends ParseObject> type = subclasses.get(className);
      ParseObject o = (type != null ? type : getClass()).getDeclaredConstructor().newInstance();
      o.objectId = objectId;
      o.createdAt = createdAt;
      o.updatedAt = updatedAt;
      for (Map.Entry<String, Object> e : values.entrySet()) {
        Object v = e.getValue();
        o.values.put(e.getKey(), v instanceof JSONObject ? new JSONObject(v.toString())
            : v instanceof JSONArray ? new JSONArray(v.toString()) : v);
      }
      return o;
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  public void put(String key, Object value) {
    if (value == null) throw new IllegalArgumentException("value may not be null.");
    values.put(key, value);
  }

  public Object get(String key) { return values.get(key); }

  public JSONObject getJSONObject(String key) {
    Object value = values.get(key);
    return value instanceof JSONObject ? (JSONObject) value : null;
  }

  public Date getCreatedAt() { return createdAt; }

  /**
   * The write happens at once under the tables lock and the returned task is already complete,
   * unlike the SDK, whose save finishes only after the server answers and also saves changed
   * objects held in its fields; here such values are stored as they are.
   */
  public Task<Void> saveInBackground() {
    synchronized (tables) {
      Date now = new Date();
      if (objectId == null) {
        objectId = UUID.randomUUID().toString().replace("-", "").substring(0, 10);
        createdAt = now;
      }
      updatedAt = now;
      table(className).put(objectId, copy());
    }
    return Task.forResult(null);
  }

  @SuppressWarnings("unchecked")
  public <T extends ParseObject> Task<T> fetchInBackground() {
    synchronized (tables) {
      ParseObject saved = objectId == null ? null : table(className).get(objectId);
      if (saved == null) {
        // A user that is gone from the server has no valid session left.
        return Task.forError(this instanceof ParseUser
            ? new ParseException(ParseException.INVALID_SESSION_TOKEN, "invalid session token")
            : new ParseException(ParseException.OBJECT_NOT_FOUND, "object not found for get"));
      }
      ParseObject fresh = saved.copy();
      values.clear();
      values.putAll(fresh.values);
      createdAt = fresh.createdAt;
      updatedAt = fresh.updatedAt;
    }
    return Task.forResult((T) this);
  }

  public static class State {}

  // SDK internals called only by the com.parse dispatchers; nothing in the app reaches them.
  public static Object A(ParseObject p0, Task p1) { return null; }
  public static Object b(ParseObject p0, Task p1) { return null; }
  public static Object C(ParseObject p0, Task p1) { return null; }
  public static Object c(ParseObject p0, String p1, Task p2) { return null; }
  public static Object D(Task p0, Task p1) { return null; }
  public static Object E(OfflineStore p0, ParseObject p1, Task p2) { return null; }
  public static Object F(ParseObject p0, String p1, Task p2) { return null; }
  public static Object G(ParseObject p0, ParseObject.State p1, ParseOperationSet p2, Task p3) { return null; }
  public static Object H(ParseObject p0, ParseOperationSet p1, Task p2) { return null; }
  public static Object I(OfflineStore p0, ParseObject p1, Task p2) { return null; }
  public static Object J(AtomicBoolean p0, Task p1) { return null; }
  public static Object K(ParseObject p0, Task p1) { return null; }
  public static Object L(String p0, List p1, Task p2) { return null; }
  public static Object M(ParseOperationSet p0, Task p1) { return null; }
  public static Object N(List p0, Task p1, Task p2) { return null; }
  public static Object n(AtomicBoolean p0, Task p1) { return null; }
  public static Object O(OfflineStore p0, ParseObject p1, Task p2) { return null; }
  public static Object o(ParseObject p0, Task p1) { return null; }
  public static Object P(ParseObject p0, ParseOperationSet p1, String p2, Task p3) { return null; }
  public static Object p(TaskCompletionSource p0, Task p1) { return null; }
  public static Object Q(Task p0) { return null; }
  public static Object q(Task p0) { return null; }
  public static Object R(ParseObject p0, ParseOperationSet p1, Task p2) { return null; }
  public static Object r(OfflineStore p0, ParseObject p1, Task p2) { return null; }
  public static Object S(ParseObject p0, ParseObject.State p1, Task p2) { return null; }
  public static Object s(ParseObject p0, String p1, Task p2) { return null; }
  public static Object T(ParseObject p0, Task p1) { return null; }
  public static Object t(OfflineStore p0, ParseObject p1, Task p2) { return null; }
  public static Object U(Task p0) { return null; }
  public static Object u(ParseObject p0, Task p1) { return null; }
  public static Object V(String p0, List p1, Task p2) { return null; }
  public static Object v(Task p0, Task p1) { return null; }
  public static Object W(Capture p0, AtomicBoolean p1, AtomicBoolean p2, String p3, Task p4) { return null; }
  public static Object w(OfflineStore p0, ParseObject p1, Task p2) { return null; }
  public static Object X(ParseOperationSet p0, Task p1) { return null; }
  public static Object x(ParseACL p0, ParseUser p1, Task p2) { return null; }
  public static Object y(String p0, List p1, Task p2) { return null; }
  public static Object z(Capture p0) { return null; }
}
