package com.parse;

import bolts.Continuation;
import bolts.Task;

/**
 * Continuation holding one target of varying type; then() casts it by kind.
 */
public final class b_2 implements Continuation {
  // Selects which of the calls below then() makes.
  public final int a;
  /**
   * Its runtime type must match the cast for the chosen kind, or then() throws ClassCastException.
   */
  public final Object b;
    @Override
    public final Object then(Task task) {
  switch (a) { case 0: return CacheQueryController.c((CacheQueryController.CommandDelegate)b,task);
case 1: return CachedCurrentInstallationController.b((CachedCurrentInstallationController)b,task);
case 2: return CachedCurrentUserController.j((CachedCurrentUserController)b,task);
case 3: return OfflineStore.O((OfflineStore.SQLiteDatabaseCallable)b,task);
case 4: return OfflineStore.OfflineEncoder.b((OfflineStore.OfflineEncoder)b,task);
case 5: return ParseCloudCodeController.a((ParseCloudCodeController)b,task);
case 6: return ParseObject.X((ParseOperationSet)b,task);
case 7: return ParsePinningEventuallyQueue.l((ParsePinningEventuallyQueue)b,task);
// Kind 8 and every unlisted kind expect a ParseRequest target.
default: return ParseRequest.e((ParseRequest)b,task); } }
  /**
   * Caller must pair kind and target consistently; nothing here checks it.
   */
  public b_2(int kind, Object target) {
    this.a = kind;
    this.b = target;
  }
}
