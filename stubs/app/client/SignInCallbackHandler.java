// Stand-in for Google Play services' sign-in callbacks of an API client: responses are handled
// on its handler's thread.
package app.client;

import android.os.Handler;

import app.signin.BaseSignInCallbacks;

public final class SignInCallbackHandler extends BaseSignInCallbacks {
    public final Handler handler;

    public SignInCallbackHandler(Handler handler) {
        this.handler = handler;
    }
}
