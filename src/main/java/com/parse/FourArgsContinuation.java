/*
 * Bolts continuation that holds four untyped arguments. When the antecedent task completes, then()
 * casts them to the types one of eight static helpers expects and calls it with the task. The kind
 * chooses both the helper and how b, c, d and e are read. A mismatch between kind and argument
 * types fails with ClassCastException only when then() runs. Three constructors fill the fields in
 * different orders.
 */
package com.parse;

import android.os.Parcelable;

import bolts.Capture;
import bolts.Continuation;
import bolts.Task;
import com.parse.http.ParseHttpRequest;

import java.util.Map;

public final class FourArgsContinuation implements Continuation {
  // Selects which of the calls below then() makes.
  public final int kind;
  public final Object b;
  public final Object e;
  public final Object d;
  public final Object c;
    @Override
    public final Object then(Task task) {
  switch (kind) { case 0: return OfflineQueryLogic.h((OfflineStore)b,d,(String)e,(ParseSQLiteDatabase)c,task);
case 1: return OfflineStore.d0((OfflineStore)b,(ParseObject)d,(ParseQuery.State)e,(ParseSQLiteDatabase)c,task);
case 2: return OfflineStore.P((OfflineStore)b,(Capture)d,(ParseObject)e,(ParseSQLiteDatabase)c,task);
case 3: return OfflineStore.f((OfflineStore)b,(ParseObject)d,(String)e,(ParseSQLiteDatabase)c,task);
case 4: return ParseRequest.c((ParseRequest)b,(ParseHttpClient)d,(ParseHttpRequest)e,(ProgressCallback)c,task);
// Kind 5 is the one the ParseSQLiteDatabase constructor sets. Here c is the database, e the name,
// b the value and d the argument array.
case 5: return ParseSQLiteDatabase.b((ParseSQLiteDatabase)c,(String)e,(String)b,(String[])d,task);
// This is the only case that places the task before a field argument (e), not last.
case 6: return ParseFile.a((ParseFile)b,(ProgressCallback)d,(Task)c,task,(String)e);
default: return ParseUser.q0((ParseUser)b,(String)e,(Map)d,(Map)c,task); } }
  public FourArgsContinuation(ParseSQLiteDatabase database, String name, String value, String[] args) {
    this.kind = 5;
    this.c = database;
    this.e = name;
    this.b = value;
    this.d = args;
  }
  public FourArgsContinuation(Object first, Object second, Object third, Object fourth, int kind) {
    this.kind = kind;
    this.b = first;
    this.d = second;
    this.e = third;
    this.c = fourth;
  }
  /**
   * This overload fills b, e, d, c, whereas the general one fills b, d, e, c. The same argument
   * position therefore lands in a different field depending on the overload.
   */
  public FourArgsContinuation(Parcelable parcelable, String name, Object first, Object second, int kind) {
    this.kind = kind;
    this.b = parcelable;
    this.e = name;
    this.d = first;
    this.c = second;
  }
}
