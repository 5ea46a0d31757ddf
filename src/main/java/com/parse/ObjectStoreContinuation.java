/*
 * Binds a ParseObject and an OfflineStore to one of three ParseObject static callbacks chosen by
 * kind: w for 0, O for 1, and t for anything else.
 */
package com.parse;

import bolts.Continuation;
import bolts.Task;

public final class ObjectStoreContinuation implements Continuation {
  public final int kind;
  public final ParseObject object;
  public final OfflineStore store;

  public ObjectStoreContinuation(ParseObject object, OfflineStore store, int kind) {
    this.kind = kind;
    this.object = object;
    this.store = store;
  }

  @Override
  public Object then(Task task) throws Exception {
    switch(this.kind) {
      case 0:
        // The constructor takes the object first, but each callback receives the store first.
        return ParseObject.w(this.store, this.object, task);
      case 1:
        return ParseObject.O(this.store, this.object, task);
      default:
        return ParseObject.t(this.store, this.object, task);
    }
  }
}
