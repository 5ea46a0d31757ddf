/*
 * Binds a Task fixed at construction and passes it, followed by the antecedent task, to
 * ParsePinningEventuallyQueue.k for kind 0 or TaskQueue.c otherwise.
 */
package com.parse;

import bolts.Continuation;
import bolts.Task;

public final class TaskContinuation implements Continuation {
  public final int kind;
  public final Task task;

  public TaskContinuation(Task task, int kind) {
    this.kind = kind;
    this.task = task;
  }

  /**
   * The parameter shadows the field: this.task is the stored task, and bare task is the one this
   * continuation follows.
   */
  @Override
  public Object then(Task task) throws Exception {
    switch(this.kind) {
      case 0:
        return ParsePinningEventuallyQueue.k(this.task, task);
      default:
        return TaskQueue.c(this.task, task);
    }
  }
}
