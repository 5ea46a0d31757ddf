/*
 * Adapts a Bolts Task continuation to one of twelve static callbacks, chosen by an integer kind
 * and fed three untyped argument slots plus the antecedent task. A caller builds one instance with
 * the arguments in slot order and a kind, then hands it to a Task continuation method. When the
 * task completes, then() casts each slot to the type the chosen callback expects and returns that
 * callback's result unchanged.
 */
package com.parse;

import bolts.Capture;
import bolts.Continuation;
import bolts.Task;

import java.io.File;
import java.util.List;
import java.util.Map;

public final class ArgsContinuation implements Continuation {
  /**
   * Picks the target in then(): values 0 to 10 select a case, and every other value, negatives
   * included, falls to the default branch.
   */
  public final int kind;
  public final Object first;
  public final Object second;
  public final Object third;

  public ArgsContinuation(Object first, Object second, Object third, int kind) {
    this.kind = kind;
    this.first = first;
    this.second = second;
    this.third = third;
  }

  @Override
  public Object then(Task task) throws Exception {
    // A slot holding the wrong type for its kind fails here with ClassCastException when the
    // antecedent task completes, not when the instance is built.
    switch(this.kind) {
      case 0:
        return NetworkObjectController.c((NetworkObjectController)this.first, (ParseObject.State)this.second, (ParseDecoder)this.third, task);
      case 1:
        return OfflineQueryLogic$6.a((OfflineQueryLogic.ConstraintMatcher)this.first, (ParseObject)this.second, (ParseSQLiteDatabase)this.third, task);
      case 2:
        return OfflineStore.e((OfflineStore)this.first, (String)this.second, (ParseSQLiteDatabase)this.third, task);
      case 3:
        return OfflineStore.E((OfflineStore)this.first, (List)this.second, (ParseSQLiteDatabase)this.third, task);
      case 4:
        return OfflineStore.h((String)this.first, (Capture)this.second, (ParseSQLiteDatabase)this.third, task);
      // Kind 5 reads the database from the second slot and the object from the third, unlike kinds
      // 1 to 4 where the database sits third, so callers must fill the slots in that order.
      case 5:
        return OfflineStore.F((OfflineStore)this.first, (ParseObject)this.third, (ParseSQLiteDatabase)this.second, task);
      case 6:
        return ParseFileController.a((ParseFileController)this.first, (ParseFile.State)this.second, (File)this.third, task);
      case 7:
        return ParsePinningEventuallyQueue.h((ParsePinningEventuallyQueue)this.first, (EventuallyPin)this.second, (String)this.third, task);
      case 8:
        return ParseSQLiteDatabase.r((ParseSQLiteDatabase)this.first, (String)this.second, (String[])this.third, task);
      case 9:
        return ParseInstallation.b0((ParseInstallation)this.first, (String)this.second, (Task)this.third, task);
      case 10:
        return ParseUser.d0((String)this.first, (Map)this.second, (Continuation)this.third, task);
      // Reached for kind 11 and for any unlisted value, so a mistyped kind routes here and fails
      // on the ParseUser cast unless the first slot holds a ParseUser or null.
      default:
        return ParseUser.n0((ParseUser)this.first, (String)this.second, (Map)this.third, task);
    }
  }
}
