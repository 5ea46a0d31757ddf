/*
 * A bolts Continuation that, when its task completes, passes the stored name, parameter map and
 * the task to one of two static calls, chosen by kind.
 */
package com.parse;

import bolts.Continuation;
import bolts.Task;

import java.util.Map;

public final class NameParamsContinuation implements Continuation {
  // Selects which of the calls below then() makes.
  public final int kind;
  public final String name;
  public final Map params;
    @Override
    public final Object then(Task task) {
  switch (kind) { case 0: return ParseCloud.a(name,params,task);
// Any kind other than 0 takes this call.
default: return ParseUser.i0(name,params,task); } }
  public NameParamsContinuation(String name, Map params, int kind) {
    this.kind = kind;
    this.name = name;
    this.params = params;
  }
}
