/*
 * Pairs a ParseObject with a selector in a Bolts continuation; when the earlier task finishes,
 * selector 0 calls OfflineObjectStore.c and any other value calls ParseObject.A, each with the
 * object and that task.
 */
package com.parse;

import bolts.Continuation;
import bolts.Task;

public final class ParseObjectContinuation implements Continuation {
  public final ParseObject object;
  public final int selector;

  public ParseObjectContinuation(ParseObject object, int selector) {
    this.selector = selector;
    this.object = object;
  }

  @Override public Object then(Task task) {
    switch (selector) {

      case 0:
        return OfflineObjectStore.c(object, task);

      // Covers every selector except 0, negatives included.
      default:
        return ParseObject.A(object, task);
    }
  }
}
