/*
 * bolts continuation whose work is chosen by what, with payload cast to the type that case needs.
 * With 0 it tells a LessonLockedDialog that purchases were processed and returns Unit. Any other
 * value turns cloud sync off for a CloudSettingsFragment, hides its account preference and returns
 * a logout task. The finished task passed to then is not read.
 */
package app.listeners;

import android.content.Context;

import androidx.preference.Preference;

import com.braladex.polyglotenglishreading.activities.LessonLockedDialog;
import com.parse.ParseUser;
import bolts.Continuation;
import bolts.Task;

import app.cloud.CloudSettingsFragment;
import kotlin.Unit;
import app.payment.PurchaseUtils;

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
                dialog.onPurchasesProcessed();
                return Unit.INSTANCE;
            }
            default: {
                final CloudSettingsFragment fragment = (CloudSettingsFragment) payload;
                final Context context = fragment.getContext();
                // Writes into the app's default preference file name, the package name plus
                // "_preferences", so the stored flag and the checkbox both read off.
                context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                        .putBoolean("pref_sync_cloud", false).apply();
                fragment.syncCloudPreference.setChecked(false);
                final Preference logOutPreference = fragment.deleteAccountPreference;
                // hide the preference and let the adapter refresh the list
                if (logOutPreference.isVisible()) {
                    logOutPreference.setVisible(false);
                }
                // The returned task finishes at once with null unless isGoogleLinked is true, in
                // which case it is the background logout.
                return !PurchaseUtils.isGoogleLinked() ? Task.forResult(null) : ParseUser.logOutInBackground();
            }
        }
    }
}
