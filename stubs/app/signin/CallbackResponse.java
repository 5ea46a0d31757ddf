// Stand-in for Google Sign-In's recorded-consent response record (sent with a sign-in callback).
// No Play services process sends it here, so it carries no fields.
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

public final class CallbackResponse implements Parcelable {
    public static final Creator<CallbackResponse> CREATOR = new Creator<CallbackResponse>() {
        @Override
        public CallbackResponse createFromParcel(Parcel in) {
            return new CallbackResponse();
        }

        @Override
        public CallbackResponse[] newArray(int size) {
            return new CallbackResponse[size];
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
