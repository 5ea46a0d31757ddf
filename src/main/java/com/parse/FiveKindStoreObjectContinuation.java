/*
 * Carries an OfflineStore, a ParseObject and a selector into a Bolts continuation. When the
 * earlier task finishes, then hands all three, with the finished task, to one of five static
 * handlers that the selector picks.
 */
package com.parse;

import bolts.Continuation;
import bolts.Task;

public final class FiveKindStoreObjectContinuation implements Continuation {

  public final ParseObject object;
  public final int selector;
  public final OfflineStore store;

  /**
   * This constructor fixes the selector at 4, so then always takes the default branch and calls
   * ParseObject.E.
   */
  public FiveKindStoreObjectContinuation(OfflineStore store, ParseObject object) {
    this.object = object;
    this.selector = 4;
    this.store = store;
  }

  public FiveKindStoreObjectContinuation(OfflineStore store, ParseObject object, int selector) {
    this.selector = selector;
    this.store = store;
    this.object = object;
  }

  @Override public Object then(Task task) {
    switch (selector) {
      case 0:
        return OfflineStore.U(store, object, task);

      case 1:
        return OfflineStore.X(store, object,task);

      case 2:
        return OfflineStore.o(store, object,task);

      case 3:
        return OfflineStore.i(store, object, task);

      // Reached by selector 4 from the two-argument constructor, and by any other value above 3 or
      // below 0.
      default:
        return ParseObject.E(store, object, task);
    }
  }
}
