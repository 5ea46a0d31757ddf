/*
 * Carries only a kind and forwards the antecedent task alone to one of five static callbacks: two
 * on CachedCurrentUserController, two on ParseSQLiteDatabase, and ParseObject.Q for kind 4 or any
 * unlisted value.
 */
package com.parse;

import bolts.Continuation;
import bolts.Task;

public final class KindContinuation implements Continuation {
  public final int kind;

  public KindContinuation(int kind) {
    this.kind = kind;
  }

  @Override
  public Object then(Task task) throws Exception {
    switch(this.kind) {
      case 0:
        return CachedCurrentUserController.e(task);
      case 1:
        return CachedCurrentUserController.g(task);
      case 2:
        return ParseSQLiteDatabase.c(task);
      case 3:
        return ParseSQLiteDatabase.y(task);
      default:
        return ParseObject.Q(task);
    }
  }
}
