/*
 * Handles the completion of the silent sign-in started in CloudSyncActivity.onStart. A success
 * passes the account to signInWithAccount. Failure code 4 starts the interactive sign-in, whose
 * outcome returns to onActivityResult under REQUEST_SIGN_IN. Code 16 turns the sync flag off.
 */
package app.cloud;

import android.preference.PreferenceManager;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class SignInResultCallback
implements OnCompleteListener<GoogleSignInAccount> {
    public final CloudSyncActivity activity;

    public SignInResultCallback(
            final CloudSyncActivity act
    ) { super(); activity = act; }

    @Override
    public final void onComplete(
            final Task<GoogleSignInAccount> task
    ) {
        try {
            final GoogleSignInAccount account =
                    task.getResult(ApiException.class);

            activity.signInWithAccount(account);
        }
        catch(ApiException apiException) {
            int code = apiException.status.statusCode;
            // Any other code is ignored and leaves sync on, so the next onStart tries a silent
            // sign-in again.
            switch (code) {
                case 4: // sign-in required
                    try {
                        activity.startActivityForResult(activity.signInClient.getSignInIntent(), CloudSyncActivity.REQUEST_SIGN_IN);
                    }
                    catch (Exception exep) {
                        // A failure to launch the sign-in screen is only printed, and sync stays
                        // on.
                        exep.printStackTrace();
                    }

                    break;
                case 16: // canceled
                    PreferenceManager.getDefaultSharedPreferences(activity).edit().
                            putBoolean("pref_sync_cloud", false).apply();
                    break;
            }
        }
    }
}
