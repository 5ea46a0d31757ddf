/*
 * Binds a ParsePinningEventuallyQueue and forwards it, with the antecedent task, to
 * ParsePinningEventuallyQueue.c for kind 0 or ParsePinningEventuallyQueue.f for any other kind.
 */
package com.parse;

import bolts.Continuation;
import bolts.Task;

public final class QueueContinuation implements Continuation {
  public final int kind;
  public final ParsePinningEventuallyQueue queue;

  public QueueContinuation(ParsePinningEventuallyQueue queue, int kind) {
    this.kind = kind;
    this.queue = queue;
  }

  @Override
  public Object then(Task task) throws Exception {
    switch(this.kind) {
      case 0:
        return ParsePinningEventuallyQueue.c(this.queue, task);
      default:
        return ParsePinningEventuallyQueue.f(this.queue, task);
    }
  }
}
