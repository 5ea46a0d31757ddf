/*
 * Passes the bound user, key, map and finished task to ParseUser.h0 when kind is 0, or to
 * ParseUser.j0 otherwise. The constructor takes key before map, the same order both calls receive
 * them.
 */
package com.parse;

import bolts.Continuation;
import bolts.Task;

import java.util.Map;

public final class UserKeyMapContinuation implements Continuation {
  // Selects which of the calls below then() makes.
  public final int kind;
  public final ParseUser user;
  public final Map map;
  public final String key;
    @Override
    public final Object then(Task task) {
  switch (kind) { case 0: return ParseUser.h0(user,key,map,task);
default: return ParseUser.j0(user,key,map,task); } }
  public UserKeyMapContinuation(ParseUser user, String key, Map map, int kind) {
    this.kind = kind;
    this.user = user;
    this.key = key;
    this.map = map;
  }
}
