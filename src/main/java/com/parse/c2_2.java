package com.parse;

import bolts.Continuation;
import bolts.Task;

/**
 * Continuation bound to one user; the kind picks between two steps.
 */
public final class c2_2 implements Continuation {
  // Selects which of the calls below then() makes.
  public final int a;
  public final ParseUser b;
    @Override
    public final Object then(Task task) {
  switch (a) { case 0: return ParseUser.k0(b,task);
// Any kind other than 0 runs this step.
default: return ParseUser.r0(b,task); } }
  public c2_2(ParseUser user, int kind) {
    this.a = kind;
    this.b = user;
  }
}
