// Stand-in for Play Billing's timeout answer: kind 0 answers an acknowledge listener, kind 1 a
// purchases-query listener (with no purchases), both with the timeout result.
package billinginternal;

import com.android.billingclient.api.e_2;
import com.google.android.gms.internal.play_billing.b_2;

import billingtasks.BillingResultListener;
import billingtasks.PurchaseQueryListener;

public final class TimeoutFallbackListener implements Runnable {
    public final int kind;
    public final Object listener;

    public TimeoutFallbackListener(int kind, Object listener) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            ((BillingResultListener) listener).onBillingResult(e_2.m);
        } else {
            ((PurchaseQueryListener) listener).onQueryPurchasesResponse(e_2.m, b_2.f);
        }
    }
}
