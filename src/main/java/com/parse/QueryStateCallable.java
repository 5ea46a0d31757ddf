/*
 * Callable that hands a ParseQuery, its State and a TaskCompletionSource to ParseQuery.c for kind
 * 0 or ParseQuery.e otherwise, and returns that call's result.
 */
package com.parse;

import bolts.TaskCompletionSource;

import java.util.concurrent.Callable;

public final class QueryStateCallable implements Callable {
  /**
   * call() only passes this source on and never sets its result itself.
   */
  public final TaskCompletionSource source;
  public final int kind;
  public final ParseQuery query;
  public final ParseQuery.State state;

  public QueryStateCallable(ParseQuery query, ParseQuery.State state, TaskCompletionSource source, int kind) {
    this.kind = kind;
    this.query = query;
    this.source = source;
    this.state = state;
  }

  @Override
  public Object call() throws Exception {
    switch(this.kind) {
      case 0:
        return ParseQuery.c(this.query, this.state, this.source);
      default:
        return ParseQuery.e(this.query, this.state, this.source);
    }
  }
}
