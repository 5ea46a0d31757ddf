/*
 * Callable that needs no task: kind 0 passes its target to ParseCurrentConfigController.a, and any
 * other kind passes it as a Capture to ParseObject.z.
 */
package com.parse;

import bolts.Capture;

import java.util.concurrent.Callable;

public final class TwoKindCallable implements Callable {
  // Selects which of the calls below call() makes.
  public final int kind;
  public final Object b;
    @Override
    public final Object call() {
  switch (kind) { case 0: return ParseCurrentConfigController.a((ParseCurrentConfigController)b);
default: return ParseObject.z((Capture)b); } }
  public TwoKindCallable(int kind, Object target) {
    this.kind = kind;
    this.b = target;
  }
}
