// Stand-in for Google Sign-In's SignInResponse record (sent with a sign-in callback).
// No Play services process sends it here, so it carries no fields.
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

public final class SignInResponse implements Parcelable {
    public static final Creator<SignInResponse> CREATOR = new Creator<SignInResponse>() {
        @Override
        public SignInResponse createFromParcel(Parcel in) {
            return new SignInResponse();
        }

        @Override
        public SignInResponse[] newArray(int size) {
            return new SignInResponse[size];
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
