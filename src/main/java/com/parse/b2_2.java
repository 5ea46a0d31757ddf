package com.parse;

import bolts.Continuation;
import bolts.Task;

/**
 * Continuation bound to one user; the kind picks which of two steps runs.
 */
public final class b2_2 implements Continuation {
  // Selects which of the calls below then() makes.
  public final int a;
  public final ParseUser b;
    @Override
    public final Object then(Task task) {
  switch (a) { case 0: return ParseUser.Z(b,task);
default: return ParseUser.p0(b,task); } }
  public b2_2(ParseUser user, int kind) {
    this.a = kind;
    this.b = user;
  }
}
