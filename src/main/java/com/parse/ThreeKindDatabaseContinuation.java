/*
 * Forwards a stored ParseSQLiteDatabase, with the antecedent task, to OfflineStore.l0 for kind 0,
 * OfflineStore.M for kind 1, and ParseSQLiteDatabase.p for every other kind.
 */
package com.parse;

import bolts.Continuation;
import bolts.Task;

public final class ThreeKindDatabaseContinuation implements Continuation {
  public final ParseSQLiteDatabase database;
  public final int kind;

  public ThreeKindDatabaseContinuation(ParseSQLiteDatabase database, int kind) {
    this.kind = kind;
    this.database = database;
  }

  @Override
  public Object then(Task task) throws Exception {
    switch(this.kind) {
      case 0:
        return OfflineStore.l0(this.database, task);
      case 1:
        return OfflineStore.M(this.database, task);
      default:
        return ParseSQLiteDatabase.p(this.database, task);
    }
  }
}
