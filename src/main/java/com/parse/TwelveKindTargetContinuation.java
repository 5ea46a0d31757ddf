/*
 * Bolts continuation holding a single untyped target whose type depends on the kind. then() casts
 * the target and calls the matching static helper with it and the completed task. Targets include
 * a query command delegate, the cached installation and user controllers, offline stores, an
 * operation set, a user state, a file, an installation, a flag and a task completion source.
 */
package com.parse;

import bolts.Continuation;
import bolts.Task;
import bolts.TaskCompletionSource;

import java.util.concurrent.atomic.AtomicBoolean;

public final class TwelveKindTargetContinuation implements Continuation {
  // Selects which of the calls below then() makes.
  public final int kind;
  public final Object b;
    @Override
    public final Object then(Task task) {
  switch (kind) { case 0: return CacheQueryController.d((CacheQueryController.CommandDelegate)b,task);
case 1: return CachedCurrentInstallationController.c((CachedCurrentInstallationController)b,task);
case 2: return CachedCurrentUserController.a((CachedCurrentUserController)b,task);
case 3: return OfflineObjectStore.d((OfflineObjectStore)b,task);
case 4: return OfflineStore.c((OfflineStore.SQLiteDatabaseCallable)b,task);
case 5: return ParseObject.M((ParseOperationSet)b,task);
case 6: return ParsePinningEventuallyQueue.n((ParsePinningEventuallyQueue)b,task);
case 7: return ParseUser.e0((ParseUser.State)b,task);
case 8: return ParseFile.b((ParseFile)b,task);
case 9: return ParseInstallation.Y((ParseInstallation)b,task);
case 10: return ParseObject.J((AtomicBoolean)b,task);
// Kind 11 lands here, and so does any kind outside 0 to 10.
default: return ParseObject.p((TaskCompletionSource)b,task); } }
  /**
   * The target is cast only in then(), so a kind paired with the wrong type fails there with
   * ClassCastException.
   */
  public TwelveKindTargetContinuation(int kind, Object target) {
    this.kind = kind;
    this.b = target;
  }
}
