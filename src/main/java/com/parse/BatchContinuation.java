/*
 * Turns a stored item list and selector into a Bolts continuation; when the awaited task finishes,
 * then passes the selector, the list and that task to ParseRESTObjectBatchCommand.f and returns
 * its result.
 */
package com.parse;

import bolts.Continuation;
import bolts.Task;

import java.util.ArrayList;
import java.util.List;

public final class BatchContinuation implements Continuation {

  public final List items;
  public final int selector;
  public BatchContinuation(ArrayList items, int selector) {
    this.selector = selector;
    this.items = items;
  }

  @Override public Object then(Task task) {
    return ParseRESTObjectBatchCommand.f(selector, items, task);
  }
}
