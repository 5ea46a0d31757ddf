/*
 * Binds a ParseObject and a selector into a Bolts continuation. When the earlier task finishes,
 * then uses the selector to choose one of five static handlers, one in OfflineStore and four in
 * ParseObject, and passes each the stored object and the finished task.
 */
package com.parse;

import bolts.Continuation;
import bolts.Task;

public final class FiveKindObjectContinuation implements Continuation {

  public final ParseObject target;
  public final int selector;

  public FiveKindObjectContinuation(ParseObject target, int selector) {
    this.selector = selector;
    this.target = target;
  }

  @Override public Object then(Task task) {

    switch (selector) {
      case 0:
        return OfflineStore.k0(target, task);

      case 1:
        return ParseObject.T(target, task);

      case 2:
        return ParseObject.K(target, task);

      case 3:
        return ParseObject.C(target, task);

      // Selector 4 and any other value not matched above reach this branch.
      default:
        return ParseObject.u(target, task);
    }
  }
}
