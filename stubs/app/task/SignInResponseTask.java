// Stand-in for Google Play services' handling of a sign-in response on the client's thread. No
// Play services process answers here, so there is nothing to connect.
package app.task;

import app.client.SignInCallbackHandler;
import app.signin.SignInResponse;

public final class SignInResponseTask implements Runnable {
    public SignInResponseTask(SignInCallbackHandler callbacks, SignInResponse response) {
    }

    @Override
    public final void run() {
    }
}
