// Stand-in for Google Play services' RecordConsentByConsentResultResponse record (sent with a
// sign-in callback).
// No Play services process sends it here, so it carries no fields.
package com.google.android.gms.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

public final class RecordConsentByConsentResultResponse implements Parcelable {
    public static final Creator<RecordConsentByConsentResultResponse> CREATOR = new Creator<RecordConsentByConsentResultResponse>() {
        @Override
        public RecordConsentByConsentResultResponse createFromParcel(Parcel in) {
            return new RecordConsentByConsentResultResponse();
        }

        @Override
        public RecordConsentByConsentResultResponse[] newArray(int size) {
            return new RecordConsentByConsentResultResponse[size];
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
