package com.parse;

import bolts.Continuation;
import bolts.Task;

/**
 * Continuation carrying a user and an operation set into one of two steps.
 */
public final class e2_2 implements Continuation {
  // Selects which of the calls below then() makes.
  public final int a;
  public final ParseUser b;
  public final ParseOperationSet c;
    @Override
    public final Object then(Task task) {
  switch (a) { case 0: return ParseUser.Y(b,c,task);
// Any kind other than 0 runs this step with the same arguments.
default: return ParseUser.f0(b,c,task); } }
  public e2_2(ParseUser user, ParseOperationSet operations, int kind) {
    this.a = kind;
    this.b = user;
    this.c = operations;
  }
}
