// Stand-in for Google Play services' Status (its status code; 0 success, 4 sign-in required,
// 8 internal error).
package com.google.android.gms.common.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Only the status code is kept and parceled, as one int, while Google's Status also carries a
 * status message and a resolution intent.
 */
public final class Status implements Parcelable {
    public static final Status RESULT_SUCCESS = new Status(0);
    public static final Status RESULT_INTERNAL_ERROR = new Status(8);

    public final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public static final Creator<Status> CREATOR = new Creator<Status>() {
        @Override
        public Status createFromParcel(Parcel in) {
            return new Status(in.readInt());
        }

        @Override
        public Status[] newArray(int size) {
            return new Status[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(statusCode);
    }
}
