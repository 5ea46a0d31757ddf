/*
 * Holds a Capture and a ParseSQLiteDatabase for a later Task step and forwards both, with the
 * antecedent task, to OfflineStore.D for kind 0 or OfflineStore.g0 for every other kind. The
 * Capture reference is handed on as is, so whatever the callback stores in it is seen by the code
 * that built this instance.
 */
package com.parse;

import bolts.Capture;
import bolts.Continuation;
import bolts.Task;

public final class CaptureDatabaseContinuation implements Continuation {
  public final Capture capture;
  public final ParseSQLiteDatabase database;
  public final int kind;

  public CaptureDatabaseContinuation(Capture capture, ParseSQLiteDatabase database, int kind) {
    this.kind = kind;
    this.capture = capture;
    this.database = database;
  }

  @Override
  public Object then(Task task) throws Exception {
    switch(this.kind) {
      case 0:
        return OfflineStore.D(this.capture, this.database, task);
      default:
        return OfflineStore.g0(this.capture, this.database, task);
    }
  }
}
