/*
 * Bolts continuation pairing two untyped values with a kind. When the antecedent task finishes,
 * then() casts the pair for one static helper and passes the task last. Seven kinds target
 * OfflineStore. The rest reach the cached controllers, NetworkUserController,
 * ParsePinningEventuallyQueue, ParseSQLiteDatabase, ParseUser and ParseObject. The caller must
 * pair each kind with values of the types its case casts to.
 */
package com.parse;

import android.database.sqlite.SQLiteOpenHelper;

import bolts.Capture;
import bolts.Continuation;
import bolts.Task;
import bolts.TaskCompletionSource;

import java.util.List;

public final class SixteenKindPairContinuation implements Continuation {
  // Selects which of the calls below then() makes.
  public final int kind;
  public final Object b;
  public final Object c;
    @Override
    public final Object then(Task task) {
  switch (kind) { case 0: return CachedCurrentInstallationController.d((CachedCurrentInstallationController)b,(ParseInstallation)c,task);
case 1: return CachedCurrentUserController.d((CachedCurrentUserController)b,(Task)c,task);
case 2: return NetworkUserController.b((NetworkUserController)b,(ParseRESTUserCommand)c,task);
case 3: return OfflineStore.y((OfflineStore)b,(String)c,task);
// Kinds 4 and 9 carry a value other than the store in b, with the database in c.
case 4: return OfflineStore.Q((String)b,(ParseSQLiteDatabase)c,task);
case 5: return OfflineStore.W((TaskCompletionSource)b,(String)c,task);
case 6: return OfflineStore.A((Capture)b,(ParseSQLiteDatabase)c,task);
case 7: return OfflineStore.t((OfflineStore)b,(ParseSQLiteDatabase)c,task);
case 8: return OfflineStore.d((OfflineStore.SQLiteDatabaseCallable)b,(ParseSQLiteDatabase)c,task);
case 9: return OfflineStore.h0((ParseQuery.State)b,(ParseSQLiteDatabase)c,task);
case 10: return ParsePinningEventuallyQueue.i((ParsePinningEventuallyQueue)b,(String)c,task);
case 11: return ParsePinningEventuallyQueue.a((ParsePinningEventuallyQueue)b,(EventuallyPin)c,task);
// Here b is the ParseSQLiteDatabase and c the SQLiteOpenHelper.
case 12: return ParseSQLiteDatabase.o((ParseSQLiteDatabase)b,(SQLiteOpenHelper)c,task);
case 13: return ParseUser.c0((ParseUser)b,(ParseOperationSet)c,task);
// Kind 14 reverses the pair: c, cast to String, goes first, and b, cast to List, goes second.
case 14: return ParseObject.V((String)c,(List)b,task);
// Kind 15 and any kind outside 0 to 14 fall here.
default: return ParseUser.u0((ParseUser)b,(Task)c,task); } }
  public SixteenKindPairContinuation(Object first, int kind, Object second) {
    this.kind = kind;
    this.b = first;
    this.c = second;
  }
}
