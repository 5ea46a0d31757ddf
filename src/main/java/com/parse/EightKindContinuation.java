/*
 * Bolts continuation with no state except its kind. then() passes only the finished task to one of
 * eight static helpers chosen by that kind.
 */
package com.parse;

import bolts.Continuation;
import bolts.Task;

public final class EightKindContinuation implements Continuation {
  // Selects which of the calls below then() makes.
  public final int kind;
    @Override
    public final Object then(Task task) {
  switch (kind) { case 0: return OfflineQueryLogic$2.a(task);
case 1: return ParseSQLiteDatabase.d(task);
case 2: return ParseSQLiteDatabase.v(task);
case 3: return ParseSQLiteDatabase.j(task);
case 4: return ParseSQLiteDatabase.t(task);
case 5: return ParseSQLiteDatabase.z(task);
case 6: return ParseSQLiteDatabase.w(task);
// Kind 7, and any kind above 7 or below 0, reaches ParseUser.a0.
default: return ParseUser.a0(task); } }
  public EightKindContinuation(int kind) {
    this.kind = kind;
  }
}
