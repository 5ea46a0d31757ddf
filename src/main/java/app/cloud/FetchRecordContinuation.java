/*
 * Looks up the user's backup record for this app: the first BackupObject whose "user" is the
 * current Parse user and whose "app" is PurchaseUtils.appId. When the user is not linked, it
 * returns a failed task instead.
 */
package app.cloud;

import android.util.Log;

import com.parse.ParseQuery;
import com.parse.ParseUser;
import bolts.Continuation;
import bolts.Task;

import app.payment.BackupObject;
import app.payment.PurchaseUtils;

public final class FetchRecordContinuation
implements Continuation {
    @Override
    public final Task then(final Task task) {
        Log.d("### Parse ###", "Connected");

        final Task fetchRecord;
        if (PurchaseUtils.isGoogleLinked()) {
            ParseQuery query = ParseQuery.getQuery(BackupObject.class);
            query.whereEqualTo("user", ParseUser.getCurrentUser());
            query.whereEqualTo("app", PurchaseUtils.appId);
            // If no record matches, the task fails, and SaveDataContinuation treats that as first
            // use.
            fetchRecord = query.getFirstInBackground();
        } else {
            fetchRecord = Task.forError(new RuntimeException("User not logged id"));
        }

        return fetchRecord;
    }
}
