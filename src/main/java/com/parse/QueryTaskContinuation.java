/*
 * Captures a ParseQuery, its State, a TaskCompletionSource and a selector in a Bolts continuation.
 * When the earlier task finishes, then passes all of them with that task to ParseQuery.d for
 * selector 0, or to ParseQuery.a for any other value.
 */
package com.parse;

import bolts.Continuation;
import bolts.Task;
import bolts.TaskCompletionSource;

public final class QueryTaskContinuation implements Continuation {

  public final ParseQuery query;
  public final ParseQuery.State state;
  public final int selector;
  public final TaskCompletionSource source;

  public QueryTaskContinuation(ParseQuery query, ParseQuery.State state, TaskCompletionSource source, int selector) {
    this.selector = selector;
    this.query = query;
    this.state = state;
    this.source = source;
  }

  @Override public Object then(Task task) {
    switch (selector) {
      case 0:
        return ParseQuery.d(query, state,source,task);

      // Both branches get the same arguments in the same order; only the handler changes.
      default:
        return ParseQuery.a(query, state,source,task);
    }
  }
}
