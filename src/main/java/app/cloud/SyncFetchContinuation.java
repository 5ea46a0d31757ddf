/*
 * Runs after the save. It clears syncInProgress, then either logs a failed chain or reports the
 * saved data through onDataFetched. It then asks PurchaseUtils.hasPurchases with the subclass's
 * sync key, and that Boolean task decides whether onSynced follows.
 */
package app.cloud;

import bolts.Continuation;
import bolts.Task;

import java.util.concurrent.atomic.AtomicReference;

import app.payment.BackupObject;
import app.payment.PurchaseUtils;
import app.util.AppLog;

public final class SyncFetchContinuation
implements Continuation {
    public final CloudSyncActivity syncActivity;
    public final AtomicReference<BackupObject> responseRef;

    public SyncFetchContinuation(
            final CloudSyncActivity activity,
            final AtomicReference<BackupObject> response
    ) {
        super();

        syncActivity = activity;
        responseRef = response;
    }

    @Override
    public final Task then(final Task task) {
        // Cleared first, whatever the outcome, so a later sign-in can start a new sync.
        syncActivity.syncInProgress = false;

        if(task.isFaulted())
            AppLog.logException(task.getError());
        else {
            syncActivity.onDataFetched(responseRef.get().getJSONObject("data"));
        }

        return PurchaseUtils.hasPurchases(syncActivity.getSyncKey());
    }
}
