// Stand-in for Google Play services' SignInCoordinator, the sign-in callbacks of an API client:
// responses are handled on its handler's thread.
package com.google.android.gms.common.api.internal;

import android.os.Handler;

import com.google.android.gms.signin.internal.BaseSignInCallbacks;

public final class SignInCoordinator extends BaseSignInCallbacks {
    public final Handler handler;

    public SignInCoordinator(Handler handler) {
        this.handler = handler;
    }
}
