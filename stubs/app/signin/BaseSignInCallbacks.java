// Stand-in for Google Play services' base of the sign-in callbacks binder.
package app.signin;

import app.remote.SignInCallbackStub;

public abstract class BaseSignInCallbacks extends SignInCallbackStub {
}
