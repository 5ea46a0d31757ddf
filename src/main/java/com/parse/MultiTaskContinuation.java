/*
 * Holds four untyped arguments and a selector, so one Bolts continuation class can call four
 * static handlers with different signatures. When the earlier task finishes, then casts the
 * arguments to the types the chosen handler needs and forwards them with that task.
 */
package com.parse;

import bolts.Continuation;
import bolts.Task;

import java.util.Map;

import org.json.JSONObject;

public final class MultiTaskContinuation implements Continuation {
  public final int selector;
  /**
   * The declared type of each argument is Object, so the selector and the arguments must match; a
   * mismatch throws ClassCastException only when then runs, not at construction.
   */
  public final Object firstArg;
  public final Object secondArg;
  public final Object thirdArg;
  public final Object fourthArg;

  public MultiTaskContinuation(Object firstArg, Object secondArg, Object thirdArg, Object fourthArg, int selector) {
    this.selector = selector;
    this.firstArg = firstArg;
    this.secondArg = secondArg;
    this.thirdArg = thirdArg;
    this.fourthArg = fourthArg;
  }

  @Override public Object then(Task task) {
    switch (selector) {
      case 0:
        return NetworkUserController.c((NetworkUserController) firstArg, (ParseRESTUserCommand) secondArg, (String) thirdArg, (Map) fourthArg, task);

      case 1:
        return OfflineStore.K((ParseObject) firstArg, (JSONObject) secondArg, (String) thirdArg, (ParseSQLiteDatabase) fourthArg, task);

      case 2:
        return OfflineStore.j((OfflineStore) firstArg, (ParseQuery.State) secondArg, (ParseUser) thirdArg, (ParseSQLiteDatabase) fourthArg, task);

      // Here the order changes: fourthArg is the ProgressCallback, secondArg is a Task, the
      // finished task comes fourth and thirdArg goes last as a String.
      default:
        return ParseFile.n((ParseFile) firstArg, (ProgressCallback) fourthArg, (Task) secondArg, task, (String) thirdArg);
    }
  }
}
