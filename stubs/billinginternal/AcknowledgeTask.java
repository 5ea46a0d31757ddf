// Stand-in for Play Billing's acknowledge-purchase call to the billing service. No service is
// reachable, so the listener hears "billing unavailable" and nothing is acknowledged.
package billinginternal;

import com.android.billingclient.api.a_2;
import com.android.billingclient.api.e_2;

import java.util.concurrent.Callable;

import billingtasks.BillingResultListener;

public final class AcknowledgeTask implements Callable {
    public final a_2 client;
    public final BillingResultListener listener;

    /**
     * params is ignored; Play Billing sends its token.
     */
    public AcknowledgeTask(a_2 client, AcknowledgeParams params, BillingResultListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public final Object call() {
        client.d.post(new Runnable() {
            @Override
            public final void run() {
                listener.onBillingResult(e_2.c);
            }
        });
        return null;
    }
}
