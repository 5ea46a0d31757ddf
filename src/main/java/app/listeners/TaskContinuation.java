package app.listeners;

import android.content.Context;
import android.os.Handler;

import androidx.preference.Preference;

import com.braladex.polyglotenglishreading.activities.LessonLockedDialog;
import com.parse.ParseUser;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import app.cloud.CloudSettingsFragment;
import kotlin.Unit;
import app.payment.PurchaseUtils;

/**
 * what 0 notifies the locked-lesson dialog; any other value turns cloud sync off and logs out. The
 * payload must be of the type the branch casts to.
 */
public final class TaskContinuation implements Continuation {
    public final int what;
    public final Object payload;

    public TaskContinuation(final int what, final Object payload) {
        this.what = what;
        this.payload = payload;
    }

    @Override
    public final Object then(final Task task) {
        switch (what) {
            case 0: {
                final LessonLockedDialog dialog = (LessonLockedDialog) payload;
                dialog.onConnected();
                return Unit.INSTANCE;
            }
            default: {
                final CloudSettingsFragment fragment = (CloudSettingsFragment) payload;
                final Context context = fragment.n();
                // Mode 0 is private, and this is the default preferences file name, so preference
                // screens read the new value.
                context.getSharedPreferences(context.getPackageName() + "_preferences", 0).edit()
                        .putBoolean("pref_sync_cloud", false).apply();
                fragment.syncPreference.z(false);
                final Preference logOutPreference = fragment.logOutPreference;
                // hide the preference and let the adapter refresh the list
                if (logOutPreference.w) {
                    logOutPreference.w = false;
                    final Preference.c_2 listener = logOutPreference.G;
                    if (listener != null) {
                        final androidx.preference.c_2 adapter = (androidx.preference.c_2) listener;
                        final Handler handler = adapter.g;
                        final Runnable syncRunnable = adapter.h;
                        // Removing before posting keeps a single queued refresh.
                        handler.removeCallbacks(syncRunnable);
                        handler.post(syncRunnable);
                    }
                }
                // Both branches return a task so the chain continues; logout is skipped when
                // nobody is signed in.
                return !PurchaseUtils.isSignedIn() ? Task.forResult(null) : ParseUser.logOutInBackground();
            }
        }
    }
}
