// Stand-in for Google Sign-In's GoogleSignInOptionsExtensionParcelable (value type of the options'
// extension map).
package com.google.android.gms.auth.api.signin.internal;

public final class GoogleSignInOptionsExtensionParcelable {
}
