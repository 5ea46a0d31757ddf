/*
 * Sets the activity's sign-in client to null once sign-out completes, so the next onStart with
 * sync enabled builds a new one.
 */
package app.cloud;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class SignOutCallback
implements OnCompleteListener<Void> {
    public final CloudSyncActivity activity;

    public SignOutCallback(
            final CloudSyncActivity act
    ) { super(); activity = act; }


    @Override
    public final void onComplete(
            final Task<Void> task
    ) {
        activity.signInClient = null;
    }
}
