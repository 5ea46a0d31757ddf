/*
 * Dispatches a Bolts continuation to one of seven static callbacks by kind, passing three untyped
 * slots in order plus the antecedent task. Each case casts the slots to its callback's types, so
 * an instance works only if its slots match what its kind expects.
 */
package com.parse;

import bolts.Capture;
import bolts.Continuation;
import bolts.Task;
import bolts.TaskCompletionSource;

public final class TripleArgsContinuation implements Continuation {
  public final int kind;
  public final Object target;
  /**
   * Despite its name, this slot holds a ParseObject.State, a String, a ConstraintMatcher or a
   * ParseOperationSet, depending on kind.
   */
  public final Object sessionToken;
  public final Object third;

  public TripleArgsContinuation(Object target, Object sessionToken, Object third, int kind) {
    this.kind = kind;
    this.target = target;
    this.sessionToken = sessionToken;
    this.third = third;
  }

  @Override
  public Object then(Task task) throws Exception {
    switch(this.kind) {
      case 0:
        return NetworkObjectController.a((NetworkObjectController)this.target, (ParseObject.State)this.sessionToken, (ParseDecoder)this.third, task);
      case 1:
        return OfflineQueryLogic.c((OfflineStore)this.target, (String)this.sessionToken, (ParseSQLiteDatabase)this.third, task);
      case 2:
        return OfflineStore.T((Capture)this.target, (OfflineQueryLogic.ConstraintMatcher)this.sessionToken, (ParseSQLiteDatabase)this.third, task);
      case 3:
        return ParseObject.P((ParseObject)this.target, (ParseOperationSet)this.sessionToken, (String)this.third, task);
      case 4:
        return ParsePinningEventuallyQueue.d((ParsePinningEventuallyQueue)this.target, (String)this.sessionToken, (TaskCompletionSource)this.third, task);
      case 5:
        return ParseUser.l0((ParseUser)this.target, (ParseOperationSet)this.sessionToken, (String)this.third, task);
      // Any kind outside 0 to 5 lands here and expects a ParseInstallation, a String and a Task in
      // the three slots.
      default:
        return ParseInstallation.a0((ParseInstallation)this.target, (String)this.sessionToken, (Task)this.third, task);
    }
  }
}
