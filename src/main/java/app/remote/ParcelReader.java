package app.remote;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a Parcelable written as a presence flag (0 = null) followed by the object.
 */
public final class ParcelReader {
    public static <T> T readTyped(Parcel parcel, Parcelable.Creator<T> creator) {
        // The flag is read either way. When it is 0, nothing more is read.
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }
}
