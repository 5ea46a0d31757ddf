/*
 * The last step of the sync chain calls onSynced when the preceding Boolean task yields true. It
 * is attached with onSuccess on the UI thread, so a failed earlier step skips it.
 */
package app.cloud;

import bolts.Continuation;
import bolts.Task;

public final class OnSyncedContinuation
implements Continuation<Boolean, Object> {
    public final CloudSyncActivity syncActivity;

    public OnSyncedContinuation(
            final CloudSyncActivity syncActivityFrom
    ) {
        super();
        syncActivity = syncActivityFrom;
    }

    @Override
    public final Object then(final Task<Boolean> task) {
        if(task.getResult())
        syncActivity.onSynced();

        return null;
    }
}
