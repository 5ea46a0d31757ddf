/*
 * Binds an OfflineStore and a ParseObject to one of four callbacks: OfflineStore.k for kind 0,
 * OfflineStore.b0 for kind 1, ParseObject.I for kind 2, and ParseObject.r for anything else.
 */
package com.parse;

import bolts.Continuation;
import bolts.Task;

public final class StoreObjectContinuation implements Continuation {
  public final int kind;
  public final OfflineStore store;
  public final ParseObject object;

  public StoreObjectContinuation(OfflineStore store, ParseObject object, int kind) {
    this.kind = kind;
    this.store = store;
    this.object = object;
  }

  /**
   * Fills the same fields as the other constructor with the parameters swapped; argument order has
   * no effect on dispatch, which the explicit kind alone decides.
   */
  public StoreObjectContinuation(ParseObject object, OfflineStore store, int kind) {
    this.kind = kind;
    this.object = object;
    this.store = store;
  }

  @Override
  public Object then(Task task) throws Exception {
    switch(this.kind) {
      case 0:
        return OfflineStore.k(this.store, this.object, task);
      case 1:
        return OfflineStore.b0(this.store, this.object, task);
      case 2:
        return ParseObject.I(this.store, this.object, task);
      default:
        return ParseObject.r(this.store, this.object, task);
    }
  }
}
