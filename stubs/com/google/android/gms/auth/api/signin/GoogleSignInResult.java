// Stand-in for Google Sign-In's GoogleSignInResult (its status and signed-in account).
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Status;

public final class GoogleSignInResult {
    public final Status status;
    public final GoogleSignInAccount signInAccount;

    public GoogleSignInResult(GoogleSignInAccount account, Status status) {
        signInAccount = account;
        this.status = status;
    }
}
