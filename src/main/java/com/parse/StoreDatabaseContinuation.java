/*
 * Pairs an OfflineStore with a ParseSQLiteDatabase and forwards both, plus the antecedent task, to
 * one of three OfflineStore callbacks: e0 for kind 0, Y for kind 1, and C for every other kind,
 * negatives included.
 */
package com.parse;

import bolts.Continuation;
import bolts.Task;

public final class StoreDatabaseContinuation implements Continuation {
  public final int kind;
  public final OfflineStore store;
  public final ParseSQLiteDatabase database;

  public StoreDatabaseContinuation(OfflineStore store, ParseSQLiteDatabase database, int kind) {
    this.kind = kind;
    this.store = store;
    this.database = database;
  }

  @Override
  public Object then(Task task) throws Exception {
    switch(this.kind) {
      case 0:
        return OfflineStore.e0(this.store, this.database, task);
      case 1:
        return OfflineStore.Y(this.store, this.database, task);
      default:
        return OfflineStore.C(this.store, this.database, task);
    }
  }
}
