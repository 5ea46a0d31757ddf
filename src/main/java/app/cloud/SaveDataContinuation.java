/*
 * Merges local data into the backup record. A fetched record is stored in the shared reference and
 * its data is passed to onDataLoaded; a failed fetch creates a new BackupObject for the current
 * user and app instead. In both cases the record's "data" is replaced with buildSyncData() and
 * saved, and the save task becomes the chain's next result.
 */
package app.cloud;

import com.parse.ParseUser;
import bolts.Continuation;
import bolts.Task;

import java.util.concurrent.atomic.AtomicReference;

import app.payment.BackupObject;
import app.payment.PurchaseUtils;

public final class SaveDataContinuation
implements Continuation {
    public final CloudSyncActivity syncActivity;
    public final AtomicReference<BackupObject> responseRef;

    public SaveDataContinuation(
            final CloudSyncActivity activity,
            final AtomicReference<BackupObject> response
    ) {
        super();

        syncActivity = activity;
        responseRef = response;
    }

    @Override
    public final Task then(
            final Task task
    ) {
        // Any fault counts here, not only a missing record, so a fetch that fails for another
        // reason also leads to a new record being created.
        boolean firstUse = task.isFaulted();

        if(!firstUse) {

            responseRef.set((BackupObject) task.getResult());
            syncActivity.onDataLoaded
            (
                responseRef.get().getJSONObject("data"),
                responseRef.get().getCreatedAt()
            );
        }
        else {
            responseRef.set(new BackupObject());

            responseRef.get().put("user", ParseUser.getCurrentUser());
            responseRef.get().put("app", PurchaseUtils.appId);
        }

        responseRef.get().put("data", syncActivity.buildSyncData());

        return responseRef.get().saveInBackground();
    }
}
