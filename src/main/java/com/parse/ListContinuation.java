/*
 * Forwards a List fixed at construction, with the antecedent task, to EventuallyPin.Z for kind 0
 * or OfflineStore.m for any other kind; the stored reference itself is passed, not a copy.
 */
package com.parse;

import bolts.Continuation;
import bolts.Task;

import java.util.List;

public final class ListContinuation implements Continuation {
  public final List list;
  public final int kind;

  public ListContinuation(List list, int kind) {
    this.kind = kind;
    this.list = list;
  }

  @Override
  public Object then(Task task) throws Exception {
    switch(this.kind) {
      case 0:
        return EventuallyPin.Z(this.list, task);
      default:
        return OfflineStore.m(this.list, task);
    }
  }
}
