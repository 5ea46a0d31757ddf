/*
 * Bolts continuation pairing two untyped values with a kind. then() casts them for the matching
 * static helper and passes the completed task last. The helpers are in the installation and user
 * controllers, OfflineObjectStore, a subquery matcher, OfflineStore and ParseObject.
 */
package com.parse;

import bolts.Continuation;
import bolts.Task;
import bolts.TaskCompletionSource;

import java.util.List;

public final class NineKindPairContinuation implements Continuation {
  // Selects which of the calls below then() makes.
  public final int kind;
  public final Object b;
  public final Object c;
    @Override
    public final Object then(Task task) {
  switch (kind) { case 0: return CachedCurrentInstallationController.e((CachedCurrentInstallationController)b,(ParseInstallation)c,task);
case 1: return CachedCurrentUserController.f((CachedCurrentUserController)b,(ParseUser)c,task);
case 2: return OfflineObjectStore.e((OfflineObjectStore)b,(ParseObject)c,task);
case 3: return OfflineQueryLogic.SubQueryMatcher.a((OfflineQueryLogic.SubQueryMatcher)b,(ParseObject)c,task);
// In this kind b is a String, not the object that owns the helper.
case 4: return OfflineStore.a((String)b,(ParseSQLiteDatabase)c,task);
case 5: return OfflineStore.r((OfflineStore)b,(List)c,task);
case 6: return OfflineStore.j0((TaskCompletionSource)b,(ParseObject)c,task);
case 7: return ParseObject.H((ParseObject)b,(ParseOperationSet)c,task);
// Kind 8 lands here, and so does any kind outside 0 to 7. It expects b to be a ParseACL and c a
// ParseUser.
default: return ParseObject.x((ParseACL)b,(ParseUser)c,task); } }
  public NineKindPairContinuation(Object first, int kind, Object second) {
    this.kind = kind;
    this.b = first;
    this.c = second;
  }
}
