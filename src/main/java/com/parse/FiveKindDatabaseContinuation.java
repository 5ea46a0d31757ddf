/*
 * Packs a ParseSQLiteDatabase and an integer selector into one Bolts continuation type. When the
 * earlier task finishes, then uses the selector to pick one of five static handlers in
 * OfflineStore or ParseSQLiteDatabase and passes each the same database and task.
 */
package com.parse;

import bolts.Continuation;
import bolts.Task;

public final class FiveKindDatabaseContinuation implements Continuation {

  public final ParseSQLiteDatabase database;
  public final int selector;

  public FiveKindDatabaseContinuation(ParseSQLiteDatabase database, int selector) {
    this.selector = selector;
    this.database = database;
  }

  @Override public Object then(Task task) {
    switch (selector) {
      case 0:
        return OfflineStore.v(database, task);

      case 1:
        return OfflineStore.l(database, task);

      case 2:
        return ParseSQLiteDatabase.a (database, task);

      case 3:
        return ParseSQLiteDatabase.l(database, task);

        // Any selector outside 0 to 3, including negative values, falls through to
        // ParseSQLiteDatabase.g.
        default:
        return ParseSQLiteDatabase.g(database, task);
    }
  }
}
