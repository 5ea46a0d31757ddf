/*
 * Passes the bound user, its ParseOperationSet and the finished task to ParseUser.Y when kind is
 * 0, or to ParseUser.f0 for any other kind, and returns that call's result.
 */
package com.parse;

import bolts.Continuation;
import bolts.Task;

public final class UserOperationsContinuation implements Continuation {
  // Selects which of the calls below then() makes.
  public final int kind;
  public final ParseUser user;
  public final ParseOperationSet operations;
    @Override
    public final Object then(Task task) {
  switch (kind) { case 0: return ParseUser.Y(user,operations,task);
default: return ParseUser.f0(user,operations,task); } }
  public UserOperationsContinuation(ParseUser user, ParseOperationSet operations, int kind) {
    this.kind = kind;
    this.user = user;
    this.operations = operations;
  }
}
