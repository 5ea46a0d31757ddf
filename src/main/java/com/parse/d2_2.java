package com.parse;

import bolts.Continuation;
import bolts.Task;

import java.util.Map;

/**
 * Continuation carrying a user, key and map into one of two ParseUser steps.
 */
public final class d2_2 implements Continuation {
  // Selects which of the calls below then() makes.
  public final int a;
  public final ParseUser b;
  public final Map d;
  public final String c;
    @Override
    public final Object then(Task task) {
  switch (a) { case 0: return ParseUser.h0(b,c,d,task);
// Every kind other than 0 runs this step; both steps take the same arguments.
default: return ParseUser.j0(b,c,d,task); } }
  public d2_2(ParseUser user, String key, Map map, int kind) {
    this.a = kind;
    this.b = user;
    this.c = key;
    this.d = map;
  }
}
