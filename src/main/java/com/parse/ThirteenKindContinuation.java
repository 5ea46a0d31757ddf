/*
 * Continuation with no state except its kind. It hands the finished task alone to one of thirteen
 * static helpers, four of them in ParseSQLiteDatabase.
 */
package com.parse;

import bolts.Continuation;
import bolts.Task;

public final class ThirteenKindContinuation implements Continuation {
  // Selects which of the calls below then() makes.
  public final int kind;
    @Override
    public final Object then(Task task) {
  switch (kind) { case 0: return AbstractQueryController.a(task);
case 1: return CachedCurrentUserController.i(task);
case 2: return EventuallyPin.Y(task);
case 3: return OfflineQueryLogic$4.a(task);
case 4: return ParseSQLiteDatabase.x(task);
case 5: return ParseSQLiteDatabase.n(task);
case 6: return ParseSQLiteDatabase.f(task);
case 7: return ParseSQLiteDatabase.u(task);
case 8: return TaskQueue.b(task);
case 9: return Parse.b(task);
case 10: return ParseObject.U(task);
case 11: return ParseObject.q(task);
// Kind 12 reaches ParseUser.v0, and so does any kind outside 0 to 11, negative ones included.
default: return ParseUser.v0(task); } }
  public ThirteenKindContinuation(int kind) {
    this.kind = kind;
  }
}
