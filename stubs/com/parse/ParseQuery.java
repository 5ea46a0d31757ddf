// Stand-in for the Parse Android SDK (in-process, no network): queries on the in-process store (equality
// constraints; the first match in save order).
package com.parse;

import bolts.Task;
import bolts.TaskCompletionSource;

import java.util.LinkedHashMap;
import java.util.Map;

public class ParseQuery<T extends ParseObject> {
  private final String className;
  private final Map<String, Object> equalTo = new LinkedHashMap<>();

  ParseQuery(String className) { this.className = className; }

  public static <T extends ParseObject> ParseQuery<T> getQuery(Class<T> type) {
    return new ParseQuery<>(type.getAnnotation(ParseClassName.class).value());
  }

  public ParseQuery<T> whereEqualTo(String key, Object value) {
    equalTo.put(key, value);
    return this;
  }

  /**
   * The task is complete on return, unlike the SDK, whose query task finishes after the server
   * answers.
   */
  @SuppressWarnings("unchecked")
  public Task<T> getFirstInBackground() {
    synchronized (ParseObject.tables) {
      search:
      for (ParseObject o : ParseObject.table(className).values()) {
        for (Map.Entry<String, Object> e : equalTo.entrySet()) {
          if (!ParseObject.same(o.values.get(e.getKey()), e.getValue())) continue search;
        }
        return Task.forResult((T) o.copy());
      }
    }
    return Task.forError(new ParseException(ParseException.OBJECT_NOT_FOUND, "no results found for query"));
  }

  public static class State {}

  // SDK internals called only by the com.parse dispatchers; nothing in the app reaches them.
  public static Object a(ParseQuery p0, ParseQuery.State p1, TaskCompletionSource p2, Task p3) { return null; }
  public static Object b(ParseQuery p0, TaskCompletionSource p1, Task p2) { return null; }
  public static Object c(ParseQuery p0, ParseQuery.State p1, TaskCompletionSource p2) { return null; }
  public static Object d(ParseQuery p0, ParseQuery.State p1, TaskCompletionSource p2, Task p3) { return null; }
  public static Object e(ParseQuery p0, ParseQuery.State p1, TaskCompletionSource p2) { return null; }
}
