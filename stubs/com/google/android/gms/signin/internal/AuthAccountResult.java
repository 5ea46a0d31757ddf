// Stand-in for Google Play services' AuthAccountResult record (sent with a sign-in callback).
// No Play services process sends it here, so it carries no fields.
package com.google.android.gms.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

public final class AuthAccountResult implements Parcelable {
    public static final Creator<AuthAccountResult> CREATOR = new Creator<AuthAccountResult>() {
        @Override
        public AuthAccountResult createFromParcel(Parcel in) {
            return new AuthAccountResult();
        }

        @Override
        public AuthAccountResult[] newArray(int size) {
            return new AuthAccountResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, unlike the real record.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
    }
}
