/*
 * Forwards an OfflineStore, a ParseObject and a database, with the antecedent task, to
 * OfflineStore.R for kind 0, OfflineStore.g for kind 1, or OfflineStore.L for anything else.
 */
package com.parse;

import bolts.Continuation;
import bolts.Task;

public final class StoreObjectDatabaseKindContinuation implements Continuation {
  public final int kind;
  public final OfflineStore store;
  public final ParseSQLiteDatabase database;
  public final ParseObject object;

  public StoreObjectDatabaseKindContinuation(OfflineStore store, ParseObject object, ParseSQLiteDatabase database, int kind) {
    this.kind = kind;
    this.store = store;
    this.object = object;
    this.database = database;
  }

  /**
   * Without a kind argument the instance gets kind 2, which falls to the default branch and calls
   * OfflineStore.L. Passing kind 2, or any value other than 0 and 1, to the other constructor does
   * the same.
   */
  public StoreObjectDatabaseKindContinuation(OfflineStore store, ParseObject object, ParseSQLiteDatabase database) {
    this.kind = 2;
    this.store = store;
    this.database = database;
    this.object = object;
  }

  @Override
  public Object then(Task task) throws Exception {
    switch(this.kind) {
      case 0:
        return OfflineStore.R(this.store, this.object, this.database, task);
      case 1:
        return OfflineStore.g(this.store, this.object, this.database, task);
      default:
        return OfflineStore.L(this.store, this.object, this.database, task);
    }
  }
}
