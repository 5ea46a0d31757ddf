// Stand-in for Google Play services' ApiException (a failed call and its Status).
package c2;

import com.google.android.gms.common.api.Status;

public class b_2 extends Exception {
    public final Status b;

    public b_2(Status status) {
        super(status.c + ": ");
        b = status;
    }
}
