/*
 * Bolts continuation that waits for the antecedent task to finish. It then passes one database, a
 * table name, a selection and a String array, plus the task, to a static ParseSQLiteDatabase
 * helper. The constructor used fixes the kind: the ContentValues overload leads to helper i, and
 * the String[] columns overload leads to helper e.
 */
package com.parse;

import android.content.ContentValues;

import bolts.Continuation;
import bolts.Task;

public final class DatabaseSelectionContinuation implements Continuation {
  // Selects which of the calls below then(); set by the chosen constructor.
  public final int kind;
  public final Object f;
  public final ParseSQLiteDatabase database;
  public final String table;
  public final String e;
  public final String[] d;
    @Override
    public final Object then(Task task) {
  switch (kind) { case 0: return ParseSQLiteDatabase.i(database,table,(ContentValues)f,e,d,task);
// Both constructors set kind to 0 or 1 and the field is final, so default covers exactly the
// columns form. In that form d carries the columns and f is cast back to String[].
default: return ParseSQLiteDatabase.e(database,table,d,e,(String[])f,task); } }
  public DatabaseSelectionContinuation(ParseSQLiteDatabase database, String table, ContentValues values, String selection, String[] selectionArgs) {
    this.kind = 0;
    this.database = database;
    this.table = table;
    this.f = values;
    this.e = selection;
    this.d = selectionArgs;
  }
  public DatabaseSelectionContinuation(ParseSQLiteDatabase database, String table, String[] columns, String selection, String[] selectionArgs) {
    this.kind = 1;
    this.database = database;
    this.table = table;
    this.d = columns;
    this.e = selection;
    // The selection arguments go into f, not d, so fields f and d swap roles between the two
    // forms.
    this.f = selectionArgs;
  }
}
