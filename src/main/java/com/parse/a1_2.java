package com.parse;

import bolts.Continuation;
import bolts.Task;

/**
 * Continuation bound to one database; the kind picks which database step runs when the task
 * completes.
 */
public final class a1_2 implements Continuation {
  // Selects which of the calls below then() makes.
  public final int a;
  public final ParseSQLiteDatabase b;
    @Override
    public final Object then(Task task) {
  switch (a) { case 0: return OfflineStore.J(b,task);
case 1: return OfflineStore.b(b,task);
case 2: return OfflineStore.s(b,task);
case 3: return ParseSQLiteDatabase.q(b,task);
case 4: return ParseSQLiteDatabase.m(b,task);
// Any kind other than 0 to 4 lands here, so an out-of-range kind never fails; it runs this call.
default: return ParseSQLiteDatabase.k(b,task); } }
  public a1_2(ParseSQLiteDatabase database, int kind) {
    this.a = kind;
    this.b = database;
  }
}
