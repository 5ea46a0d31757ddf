/*
 * Passes the bound user and the finished task to ParseUser.Z when kind is 0, and to ParseUser.p0
 * for any other kind, returning that call's result.
 */
package com.parse;

import bolts.Continuation;
import bolts.Task;

public final class TwoKindUserContinuation implements Continuation {
  // Selects which of the calls below then() makes.
  public final int kind;
  public final ParseUser user;
    @Override
    public final Object then(Task task) {
  switch (kind) { case 0: return ParseUser.Z(user,task);
default: return ParseUser.p0(user,task); } }
  public TwoKindUserContinuation(ParseUser user, int kind) {
    this.kind = kind;
    this.user = user;
  }
}
