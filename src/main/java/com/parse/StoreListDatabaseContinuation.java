/*
 * Binds an OfflineStore, a List and a database and hands them, with the antecedent task, to
 * OfflineStore.x for kind 0 or OfflineStore.z for any other value. The list is passed by
 * reference, so the callback works on the caller's own list.
 */
package com.parse;

import bolts.Continuation;
import bolts.Task;

import java.util.List;

public final class StoreListDatabaseContinuation implements Continuation {
  public final int kind;
  public final OfflineStore store;
  public final List list;
  public final ParseSQLiteDatabase database;

  public StoreListDatabaseContinuation(OfflineStore store, List list, ParseSQLiteDatabase database, int kind) {
    this.kind = kind;
    this.store = store;
    this.list = list;
    this.database = database;
  }

  @Override
  public Object then(Task task) throws Exception {
    switch(this.kind) {
      case 0:
        return OfflineStore.x(this.store, this.list, this.database, task);
      default:
        return OfflineStore.z(this.store, this.list, this.database, task);
    }
  }
}
