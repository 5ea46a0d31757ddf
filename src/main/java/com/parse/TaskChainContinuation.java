/*
 * Keeps a task captured at construction next to a selector. When another task finishes, then
 * passes both tasks to one of four static handlers that the selector chooses.
 */
package com.parse;

import bolts.Continuation;
import bolts.Task;

public final class TaskChainContinuation implements Continuation {

  public final Task task;
  public final int selector;

  public TaskChainContinuation(Task task, int selector) {
    this.selector = selector;
    this.task = task;
  }

  @Override public Object then(Task task) {
    switch (selector) {
      case 0:
        // this.task is the captured task and task is the one that just finished; every branch
        // passes the captured one first.
        return OfflineObjectStore.f(this.task,task);

      case 1:
        return TaskQueue.a(this.task,task);

      case 2:
        return ParseObject.D(this.task, task);

      default:
        return ParseObject.v(this.task, task);
    }
  }
}
