// Stand-in for Play Billing's owned-purchases query to the billing service. No service is
// reachable, so the listener hears "billing unavailable" with no purchases.
package billingtasks;

import com.android.billingclient.api.a_2;
import com.android.billingclient.api.e_2;
import com.google.android.gms.internal.play_billing.b_2;

import java.util.concurrent.Callable;

public final class QueryPurchasesCallable implements Callable {
    public final a_2 client;
    public final PurchaseQueryListener listener;

    /**
     * productType ignored; Play Billing queries by it.
     */
    public QueryPurchasesCallable(a_2 client, String productType, PurchaseQueryListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public final Object call() {
        client.d.post(new Runnable() {
            @Override
            public final void run() {
                listener.onQueryPurchasesResponse(e_2.c, b_2.f);
            }
        });
        return null;
    }
}
