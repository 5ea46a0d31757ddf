/*
 * Forwards a stored ParseUser and the antecedent task to CachedCurrentUserController.k for kind 0,
 * ParseUser.g0 for kind 1, and ParseUser.b0 for every other kind.
 */
package com.parse;

import bolts.Continuation;
import bolts.Task;

public final class ThreeKindUserContinuation implements Continuation {
  public final int kind;
  public final ParseUser user;

  public ThreeKindUserContinuation(ParseUser user, int kind) {
    this.kind = kind;
    this.user = user;
  }

  @Override
  public Object then(Task task) throws Exception {
    switch(this.kind) {
      case 0:
        return CachedCurrentUserController.k(this.user, task);
      case 1:
        return ParseUser.g0(this.user, task);
      default:
        return ParseUser.b0(this.user, task);
    }
  }
}
