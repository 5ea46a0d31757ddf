/*
 * A bolts Continuation that, when the prior task completes, passes its one target and the task to
 * one of nine static calls, casting target to the type that call expects.
 */
package com.parse;

import bolts.Continuation;
import bolts.Task;

public final class NineKindTargetContinuation implements Continuation {
  // Selects which of the calls below then() makes.
  public final int kind;
  public final Object target;
    @Override
    public final Object then(Task task) {
  switch (kind) { case 0: return CacheQueryController.c((CacheQueryController.CommandDelegate)target,task);
case 1: return CachedCurrentInstallationController.b((CachedCurrentInstallationController)target,task);
case 2: return CachedCurrentUserController.j((CachedCurrentUserController)target,task);
case 3: return OfflineStore.O((OfflineStore.SQLiteDatabaseCallable)target,task);
case 4: return OfflineStore.OfflineEncoder.b((OfflineStore.OfflineEncoder)target,task);
case 5: return ParseCloudCodeController.a((ParseCloudCodeController)target,task);
case 6: return ParseObject.X((ParseOperationSet)target,task);
case 7: return ParsePinningEventuallyQueue.l((ParsePinningEventuallyQueue)target,task);
// Every kind outside 0 to 7 takes this call, so target must then be a ParseRequest; a target of
// the wrong type for its kind fails the cast with ClassCastException.
default: return ParseRequest.e((ParseRequest)target,task); } }
  public NineKindTargetContinuation(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }
}
