package com.parse;

import android.content.ContentValues;

import bolts.Continuation;
import bolts.Task;

/**
 * Continuation carrying arguments for one database call; the constructor used fixes the kind, so
 * it always matches the field types.
 */
public final class a2_2 implements Continuation {
  // Selects which of the calls below then(); set by the chosen constructor.
  public final int a;
  /**
   * Holds ContentValues for kind 0 and a String array for kind 1; then() casts by kind.
   */
  public final Object f;
  public final ParseSQLiteDatabase b;
  public final String c;
  public final String e;
  /**
   * Selection arguments for kind 0 but columns for kind 1; the roles swap with f.
   */
  public final String[] d;
    @Override
    public final Object then(Task task) {
  switch (a) { case 0: return ParseSQLiteDatabase.i(b,c,(ContentValues)f,e,d,task);
default: return ParseSQLiteDatabase.e(b,c,d,e,(String[])f,task); } }
  /**
   * Kind 0: values to write, with a selection clause and its arguments.
   */
  public a2_2(ParseSQLiteDatabase database, String table, ContentValues values, String selection, String[] selectionArgs) {
    this.a = 0;
    this.b = database;
    this.c = table;
    this.f = values;
    this.e = selection;
    this.d = selectionArgs;
  }
  /**
   * Kind 1: columns plus selection; the selection arguments are stored in f, not d.
   */
  public a2_2(ParseSQLiteDatabase database, String table, String[] columns, String selection, String[] selectionArgs) {
    this.a = 1;
    this.b = database;
    this.c = table;
    this.d = columns;
    this.e = selection;
    this.f = selectionArgs;
  }
}
