// Stand-in for Google Play services' BaseSignInCallbacks, the base of the sign-in callbacks binder.
package com.google.android.gms.signin.internal;

import app.remote.SignInCallbackStub;

public abstract class BaseSignInCallbacks extends SignInCallbackStub {
}
