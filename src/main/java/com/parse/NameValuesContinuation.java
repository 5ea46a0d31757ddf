/*
 * Forwards a String and a List, with the antecedent task, to ParseObject.y or ParseObject.L; the
 * kind is set by which constructor runs rather than passed in.
 */
package com.parse;

import bolts.Continuation;
import bolts.Task;

import java.util.List;

public final class NameValuesContinuation implements Continuation {
  public final String name;
  public final int kind;
  public final List values;

  /**
   * Name first selects kind 1, which calls ParseObject.L.
   */
  public NameValuesContinuation(String name, List values) {
    this.kind = 1;
    this.name = name;
    this.values = values;
  }

  /**
   * List first selects kind 0 and ParseObject.y, so swapping the argument order at a call site
   * changes which callback runs.
   */
  public NameValuesContinuation(List values, String name) {
    this.kind = 0;
    this.values = values;
    this.name = name;
  }

  @Override
  public Object then(Task task) throws Exception {
    switch(this.kind) {
      case 0:
        return ParseObject.y(this.name, this.values, task);
      default:
        return ParseObject.L(this.name, this.values, task);
    }
  }
}
