/*
 * Binds a store, an object and a database and forwards them, with the antecedent task, to
 * OfflineStore.S for kind 0 or OfflineStore.V for any other kind, in store, object, database order
 * in both calls.
 */
package com.parse;

import bolts.Continuation;
import bolts.Task;

public final class StoreObjectDatabaseContinuation implements Continuation {
  public final int kind;
  public final OfflineStore store;
  public final ParseObject object;
  public final ParseSQLiteDatabase database;

  public StoreObjectDatabaseContinuation(OfflineStore store, ParseObject object, ParseSQLiteDatabase database, int kind) {
    this.kind = kind;
    this.store = store;
    this.object = object;
    this.database = database;
  }

  @Override
  public Object then(Task task) throws Exception {
    switch(this.kind) {
      case 0:
        return OfflineStore.S(this.store, this.object, this.database, task);
      default:
        return OfflineStore.V(this.store, this.object, this.database, task);
    }
  }
}
