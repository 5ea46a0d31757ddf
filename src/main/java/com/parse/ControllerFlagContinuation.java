/*
 * Binds a CachedCurrentUserController and a boolean to a Task continuation; then() passes both,
 * plus the antecedent task, to CachedCurrentUserController.n for kind 0 and to
 * CachedCurrentUserController.m for any other kind.
 */
package com.parse;

import bolts.Continuation;
import bolts.Task;

public final class ControllerFlagContinuation implements Continuation {
  public final CachedCurrentUserController controller;
  /**
   * Fixed at construction, so the same value reaches whichever callback the kind selects, whatever
   * the antecedent task produced.
   */
  public final boolean flag;
  public final int kind;

  public ControllerFlagContinuation(CachedCurrentUserController controller, boolean flag, int kind) {
    this.kind = kind;
    this.controller = controller;
    this.flag = flag;
  }

  @Override
  public Object then(Task task) throws Exception {
    switch(this.kind) {
      case 0:
        return CachedCurrentUserController.n(this.controller, this.flag, task);
      default:
        return CachedCurrentUserController.m(this.controller, this.flag, task);
    }
  }
}
