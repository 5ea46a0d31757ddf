// Stand-in for Google Play services' handling of a sign-in response on the client's thread. No
// Play services process answers here, so there is nothing to connect.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.signin.internal.SignInResponse;

public final class SignInResponseTask implements Runnable {
    public SignInResponseTask(SignInCoordinator coordinator, SignInResponse response) {
    }

    @Override
    public final void run() {
    }
}
