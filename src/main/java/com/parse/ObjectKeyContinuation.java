/*
 * Binds a ParseObject and a String key; then() forwards both, plus the antecedent task, to
 * ParseObject.c for kind 0 and ParseObject.F for every other kind, returning that call's result.
 */
package com.parse;

import bolts.Continuation;
import bolts.Task;

public final class ObjectKeyContinuation implements Continuation {
  public final int kind;
  public final String key;
  public final ParseObject object;

  public ObjectKeyContinuation(ParseObject object, String key, int kind) {
    this.kind = kind;
    this.object = object;
    this.key = key;
  }

  @Override
  public Object then(Task task) throws Exception {
    switch(this.kind) {
      case 0:
        return ParseObject.c(this.object, this.key, task);
      default:
        return ParseObject.F(this.object, this.key, task);
    }
  }
}
