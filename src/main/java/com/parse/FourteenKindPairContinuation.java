/*
 * Bolts continuation holding two untyped values, b and c, and a kind. When the antecedent task
 * finishes, then() casts b and c to what the chosen static helper expects and calls it with both
 * values and the task. The helpers are spread across the installation and user controllers,
 * offline stores, the command cache, the pinning queue, ParseObject, ParseQuery and ParseUser.
 */
package com.parse;

import bolts.Capture;
import bolts.Continuation;
import bolts.Task;
import bolts.TaskCompletionSource;

import java.util.List;

public final class FourteenKindPairContinuation implements Continuation {
  // Selects which of the calls below then() makes.
  public final int kind;
  public final Object b;
  public final Object c;
    @Override
    public final Object then(Task task) {
  switch (kind) { case 0: return CachedCurrentInstallationController.f((CachedCurrentInstallationController)b,(ParseInstallation)c,task);
case 1: return CachedCurrentUserController.h((CachedCurrentUserController)b,(ParseUser)c,task);
case 2: return OfflineObjectStore.b((ParseObjectStore)b,(ParseObjectStore)c,task);
// b is passed uncast, so only c must be a String for this kind.
case 3: return OfflineQueryLogic.d(b,(String)c,task);
case 4: return OfflineStore.q((List)b,(Capture)c,task);
case 5: return ParseCommandCache.c((ParseRESTCommand)b,(TaskCompletionSource)c,task);
case 6: return ParseObject.R((ParseObject)b,(ParseOperationSet)c,task);
case 7: return ParseObject.S((ParseObject)b,(ParseObject.State)c,task);
case 8: return ParsePinningEventuallyQueue.b((ParsePinningEventuallyQueue)b,(EventuallyPin)c,task);
case 9: return ParseObject.s((ParseObject)b,(String)c,task);
case 10: return ParseObject.N((List)b,(Task)c,task);
case 11: return ParseQuery.b((ParseQuery)b,(TaskCompletionSource)c,task);
case 12: return ParseUser.t0((Continuation)b,(ParseUser)c,task);
// Kind 13 ends here, and so does any kind outside 0 to 12.
default: return ParseUser.s0((ParseUser)b,(String)c,task); } }
  /**
   * Nothing is cast here. A value of the wrong type for its kind surfaces as ClassCastException
   * only when the task chain runs then().
   */
  public FourteenKindPairContinuation(Object first, int kind, Object second) {
    this.kind = kind;
    this.b = first;
    this.c = second;
  }
}
