/*
 * Callable that runs one of three static calls on a single argument chosen by kind: a
 * FileObjectStore for 0, an AuthenticationCallback for 1, and an Android Context passed to Parse.a
 * for any other value.
 */
package com.parse;

import android.content.Context;

import java.util.concurrent.Callable;

public final class KindCallable implements Callable {
  public final Object argument;
  public final int kind;

  /**
   * Kind comes first in this constructor, before the argument.
   */
  public KindCallable(int kind, Object argument) {
    this.kind = kind;
    this.argument = argument;
  }

  @Override
  public Object call() throws Exception {
    switch(this.kind) {
      case 0:
        return FileObjectStore.c((FileObjectStore)this.argument);
      case 1:
        return ParseAuthenticationManager.a((AuthenticationCallback)this.argument);
      default:
        return Parse.a((Context)this.argument);
    }
  }
}
