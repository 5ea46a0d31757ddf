// Stand-in for Google Play services' ApiExceptionUtil (an ApiException from a failed Status).
package k2;

import com.google.android.gms.common.api.Status;

public final class a_2 {
    public static c2.b_2 p(Status status) {
        return new c2.b_2(status);
    }
}
