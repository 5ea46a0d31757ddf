package com.parse;

import bolts.Continuation;
import bolts.Task;

/**
 * Continuation bound to one user; the kind picks between two steps. Same shape as
 * TwoKindUserContinuation, but it runs two other ParseUser steps.
 */
public final class OtherTwoKindUserContinuation implements Continuation {
  // Selects which of the calls below then() makes.
  public final int kind;
  public final ParseUser user;
    @Override
    public final Object then(Task task) {
  // Both steps receive the same user and the finished task.
  switch (kind) { case 0: return ParseUser.k0(user,task);
// Any kind other than 0 runs this step.
default: return ParseUser.r0(user,task); } }
  /**
   * User comes before kind, the reverse of the target continuations; any int is accepted.
   */
  public OtherTwoKindUserContinuation(ParseUser user, int kind) {
    this.kind = kind;
    this.user = user;
  }
}
