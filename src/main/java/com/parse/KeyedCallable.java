/*
 * Wraps one of two static calls as a Callable with no antecedent task: kind 0 passes a
 * FileObjectStore and a ParseObject to FileObjectStore.b, and any other kind passes an
 * AuthenticationCallback and a Map to ParseAuthenticationManager.b.
 */
package com.parse;

import java.util.Map;
import java.util.concurrent.Callable;

public final class KeyedCallable implements Callable {
  public final Object first;
  public final int kind;
  public final Object second;

  /**
   * The kind sits between the two arguments here, so callers must not follow the kind-last order
   * of the continuation classes.
   */
  public KeyedCallable(Object first, int kind, Object second) {
    this.kind = kind;
    this.first = first;
    this.second = second;
  }

  @Override
  public Object call() throws Exception {
    switch(this.kind) {
      case 0:
        return FileObjectStore.b((FileObjectStore)this.first, (ParseObject)this.second);
      default:
        return ParseAuthenticationManager.b((AuthenticationCallback)this.first, (Map)this.second);
    }
  }
}
