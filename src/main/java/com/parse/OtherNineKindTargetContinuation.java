package com.parse;

import bolts.Capture;
import bolts.Continuation;
import bolts.Task;
import bolts.TaskCompletionSource;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Continuation holding one target whose type depends on the kind. Same shape as
 * NineKindTargetContinuation, but it runs other steps.
 */
public final class OtherNineKindTargetContinuation implements Continuation {
  // Selects which of the calls below then() makes.
  public final int kind;
  /**
   * May be a controller, capture, String, JSONObject, completion source, installation or flag, as
   * the cast for the kind requires.
   */
  public final Object b;
    @Override
    public final Object then(Task task) {
  // Every kind passes b and then the task.
  switch (kind) { case 0: return CachedCurrentInstallationController.a((CachedCurrentInstallationController)b,task);
case 1: return NetworkUserController.a((NetworkUserController)b,task);
case 2: return OfflineObjectStore.a((OfflineObjectStore)b,task);
case 3: return OfflineStore.I((Capture)b,task);
// Kinds 4 and 5 take plain values, a String and a JSONObject, rather than a controller. A null b
// passes the cast for every kind.
case 4: return OfflineStore.i0((String)b,task);
case 5: return OfflineStore.OfflineEncoder.a((JSONObject)b,task);
case 6: return ParseRequest.a((TaskCompletionSource)b,task);
case 7: return ParseInstallation.Z((ParseInstallation)b,task);
// Kind 8 and every unlisted kind expect an AtomicBoolean.
default: return ParseObject.n((AtomicBoolean)b,task); } }
  /**
   * Caller must pair kind and target; a mismatch fails only when then() runs.
   */
  public OtherNineKindTargetContinuation(int kind, Object target) {
    // Kind comes first and target second, the same order as NineKindTargetContinuation.
    this.kind = kind;
    this.b = target;
  }
}
