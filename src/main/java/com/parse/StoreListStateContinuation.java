/*
 * Bundles an offline store, a result list, a query state, a boolean and a database for a single
 * callback, OfflineStore.G, which receives them in that order followed by the antecedent task.
 */
package com.parse;

import bolts.Continuation;
import bolts.Task;

import java.util.ArrayList;
import java.util.List;

public final class StoreListStateContinuation implements Continuation {
  public final OfflineStore store;
  public final List list;
  public final ParseQuery.State state;
  public final boolean flag;
  public final ParseSQLiteDatabase database;

  /**
   * The ArrayList is kept by reference, so the creator and the callback share it.
   */
  public StoreListStateContinuation(OfflineStore store, ArrayList list, ParseQuery.State state, boolean flag, ParseSQLiteDatabase database) {
    this.store = store;
    this.list = list;
    this.state = state;
    this.flag = flag;
    this.database = database;
  }

  @Override
  public Object then(Task task) throws Exception {
    return OfflineStore.G(this.store, this.list, this.state, this.flag, this.database, task);
  }
}
