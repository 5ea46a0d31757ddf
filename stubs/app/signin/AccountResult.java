// Stand-in for Google Sign-In's account-resolution result record (sent with a sign-in callback).
// No Play services process sends it here, so it carries no fields.
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

public final class AccountResult implements Parcelable {
    public static final Creator<AccountResult> CREATOR = new Creator<AccountResult>() {
        @Override
        public AccountResult createFromParcel(Parcel in) {
            return new AccountResult();
        }

        @Override
        public AccountResult[] newArray(int size) {
            return new AccountResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }
}
