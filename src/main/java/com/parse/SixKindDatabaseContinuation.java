/*
 * Passes the bound database and the finished task to one of six static methods picked by kind and
 * returns that method's result. Kinds 0 to 2 go to OfflineStore, 3 and 4 to ParseSQLiteDatabase.
 */
package com.parse;

import bolts.Continuation;
import bolts.Task;

public final class SixKindDatabaseContinuation implements Continuation {
  // Selects which of the calls below then() makes.
  public final int kind;
  public final ParseSQLiteDatabase database;
    @Override
    public final Object then(Task task) {
  switch (kind) { case 0: return OfflineStore.J(database,task);
case 1: return OfflineStore.b(database,task);
case 2: return OfflineStore.s(database,task);
case 3: return ParseSQLiteDatabase.q(database,task);
case 4: return ParseSQLiteDatabase.m(database,task);
// Any kind other than 0 to 4, negative values included, ends up here.
default: return ParseSQLiteDatabase.k(database,task); } }
  public SixKindDatabaseContinuation(ParseSQLiteDatabase database, int kind) {
    this.kind = kind;
    this.database = database;
  }
}
