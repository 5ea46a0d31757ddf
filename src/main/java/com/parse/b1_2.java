package com.parse;

import bolts.Continuation;
import bolts.Task;

import java.util.Map;

/**
 * Continuation carrying a name and parameter map into the chosen call.
 */
public final class b1_2 implements Continuation {
  // Selects which of the calls below then() makes.
  public final int a;
  public final String b;
  public final Map c;
    @Override
    public final Object then(Task task) {
  switch (a) { case 0: return ParseCloud.a(b,c,task);
// Any kind other than 0 goes to the ParseUser call.
default: return ParseUser.i0(b,c,task); } }
  public b1_2(String name, Map params, int kind) {
    this.a = kind;
    this.b = name;
    this.c = params;
  }
}
