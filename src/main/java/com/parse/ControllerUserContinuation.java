/*
 * Binds a CachedCurrentUserController and a ParseUser to a Task continuation and forwards both,
 * with the antecedent task, to CachedCurrentUserController.b for kind 0 or
 * CachedCurrentUserController.c otherwise.
 */
package com.parse;

import bolts.Continuation;
import bolts.Task;

public final class ControllerUserContinuation implements Continuation {
  public final CachedCurrentUserController controller;
  public final int kind;
  /**
   * Captured when the instance is built rather than read from the antecedent task, so then()
   * always forwards this same ParseUser.
   */
  public final ParseUser user;

  public ControllerUserContinuation(CachedCurrentUserController controller, ParseUser user, int kind) {
    this.kind = kind;
    this.controller = controller;
    this.user = user;
  }

  @Override
  public Object then(Task task) throws Exception {
    switch(this.kind) {
      case 0:
        return CachedCurrentUserController.b(this.controller, this.user, task);
      default:
        return CachedCurrentUserController.c(this.controller, this.user, task);
    }
  }
}
