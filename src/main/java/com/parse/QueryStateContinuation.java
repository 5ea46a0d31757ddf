/*
 * Captures the context of an offline query step (store, query logic, query state, user, database
 * and result list) and forwards all six, with the antecedent task, to OfflineStore.B, its only
 * target.
 */
package com.parse;

import bolts.Continuation;
import bolts.Task;

import java.util.ArrayList;
import java.util.List;

public final class QueryStateContinuation implements Continuation {
  public final OfflineStore store;
  public final List results;
  public final ParseSQLiteDatabase database;
  public final ParseUser user;
  public final OfflineQueryLogic queryLogic;
  public final ParseQuery.State state;

  /**
   * The ArrayList is stored by reference, so the callback and the code that created this instance
   * share one list.
   */
  public QueryStateContinuation(OfflineStore store, OfflineQueryLogic queryLogic, ParseQuery.State state, ParseUser user, ParseSQLiteDatabase database, ArrayList results) {
    this.store = store;
    this.queryLogic = queryLogic;
    this.state = state;
    this.user = user;
    this.database = database;
    this.results = results;
  }

  @Override
  public Object then(Task task) throws Exception {
    return OfflineStore.B(this.store, this.queryLogic, this.state, this.user, this.database, this.results, task);
  }
}
