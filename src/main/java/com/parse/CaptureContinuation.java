/*
 * Passes a Capture fixed at construction, with the antecedent task, to OfflineStore.c0 for kind 0
 * or ParseCommandCache.d for any other kind, and returns that call's result.
 */
package com.parse;

import bolts.Capture;
import bolts.Continuation;
import bolts.Task;

public final class CaptureContinuation implements Continuation {
  public final Capture capture;
  public final int kind;

  public CaptureContinuation(Capture capture, int kind) {
    this.kind = kind;
    this.capture = capture;
  }

  @Override
  public Object then(Task task) throws Exception {
    switch(this.kind) {
      case 0:
        return OfflineStore.c0(this.capture, task);
      default:
        return ParseCommandCache.d(this.capture, task);
    }
  }
}
