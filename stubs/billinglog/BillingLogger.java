// Stand-in for Play Billing's internal usage logging of billing results (nothing is reported).
package billinglog;

import com.android.billingclient.api.c_2;

public final class BillingLogger {
    public static void log(int reason, int operation, c_2 result) {
    }
}
