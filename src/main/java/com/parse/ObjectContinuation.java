/*
 * Binds a ParseObject and passes it, with the antecedent task, to ParseObject.o for kind 0 or
 * ParseObject.b for any other kind.
 */
package com.parse;

import bolts.Continuation;
import bolts.Task;

public final class ObjectContinuation implements Continuation {
  public final int kind;
  public final ParseObject object;

  public ObjectContinuation(ParseObject object, int kind) {
    this.kind = kind;
    this.object = object;
  }

  @Override
  public Object then(Task task) throws Exception {
    switch(this.kind) {
      case 0:
        return ParseObject.o(this.object, task);
      default:
        return ParseObject.b(this.object, task);
    }
  }
}
