/*
 * Holds the inputs for one of two callbacks and chooses the callback by which constructor built
 * the instance. The Task-first constructor sets kind 0 and targets ParsePinningEventuallyQueue.e;
 * the database-first one sets kind 1 and targets ParseSQLiteDatabase.s.
 */
package com.parse;

import android.content.ContentValues;

import bolts.Continuation;
import bolts.Task;

public final class OperationContinuation implements Continuation {
  /**
   * Typed Object because kind 0 stores a ParseObject here and a ParseOperationSet in values, while
   * kind 1 stores a String and ContentValues.
   */
  public final Object key;
  public final int kind;
  /**
   * Forwarded unchanged to either callback; it is the second parameter of the kind 0 constructor
   * and the last of the kind 1 constructor.
   */
  public final int option;
  public final Object target;
  public final Object values;

  public OperationContinuation(Task target, int option, ParseObject key, ParseOperationSet values) {
    this.kind = 0;
    this.target = target;
    this.option = option;
    this.key = key;
    this.values = values;
  }

  public OperationContinuation(ParseSQLiteDatabase target, String key, ContentValues values, int option) {
    this.kind = 1;
    this.target = target;
    this.key = key;
    this.values = values;
    this.option = option;
  }

  @Override
  public Object then(Task task) throws Exception {
    switch(this.kind) {
      case 0:
        return ParsePinningEventuallyQueue.e((Task)this.target, this.option, (ParseObject)this.key, (ParseOperationSet)this.values, task);
      default:
        return ParseSQLiteDatabase.s((ParseSQLiteDatabase)this.target, (String)this.key, (ContentValues)this.values, this.option, task);
    }
  }
}
