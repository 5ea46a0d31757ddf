// Stand-in for Google Sign-In's GoogleSignInClient. No Google account service runs here: silent
// sign-in answers "sign-in required" (status 4); the sign-in intent's result carries whatever
// account the answering side put into the result Intent (read back by the caller from its extras);
// sign-out completes.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

import com.google.android.gms.tasks.Task;

public final class GoogleSignInClient {
    public GoogleSignInClient(Activity activity, GoogleSignInOptions options) {
    }

    /** The interactive sign-in screen's Intent. */
    public final Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    /** Sign-out: completed at once. */
    public final Task<Void> signOut() {
        return Task.completed(null, null);
    }

    /** Silent sign-in: no signed-in account is known, so it fails with "sign-in required". */
    public final Task<GoogleSignInAccount> silentSignIn() {
        // Always fails, even where Play services would return a cached account.
        return Task.completed(null, new ApiException(new Status(4)));
    }
}
