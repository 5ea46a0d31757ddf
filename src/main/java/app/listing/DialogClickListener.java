/*
 * Handles a dialog button press by action code. Code 0 opens the locked-lesson screen from a
 * LessonListFragment host; any other value starts account deletion for a CloudSettingsFragment
 * host. Which button was pressed is not read.
 */
package app.listing;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.braladex.polyglotenglishreading.activities.LessonLockedDialog;
import com.parse.ParseCloud;
import bolts.Task;

import app.cloud.CloudSettingsFragment;
import app.collections.CompactMap;
import app.listeners.TaskContinuation;
import app.payment.PurchaseUtils;
import app.payment.TrueResultHandler;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final Fragment host;

    /**
     * Selects the branch in onClick and so fixes the type host must have; a host of another type
     * fails its cast.
     */
    public final int action;

    public DialogClickListener(int action,
                        Fragment host) {
        this.action = action;
        this.host = host;
    }

    @Override public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0:
                LessonListFragment f = (LessonListFragment)this.host;
                Intent intent = new Intent(f.getActivity(), LessonLockedDialog.class);
                f.startActivity(intent);
                return;
            default:
                CloudSettingsFragment cloud = ((CloudSettingsFragment)this.host);
                Log.d("# Cloud", "deleteAccount");
                // When Google is not linked, the chain starts from a task already completed with
                // false, so the UI-thread continuation still runs without calling the cloud
                // function.
                Task initialTask = (PurchaseUtils.isGoogleLinked()) ? ParseCloud.callFunctionInBackground("deleteAccount", new CompactMap<>())
                        .onSuccessTask(new TrueResultHandler())
                        : Task.forResult(false);

                initialTask.onSuccessTask(new TaskContinuation(1, cloud), Task.UI_THREAD_EXECUTOR);
                return;
        }

    }
}
