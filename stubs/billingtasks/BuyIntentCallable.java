// Stand-in for Play Billing's buy-intent request (with extra parameters) to the billing service.
// No service is reachable, so the answer is "billing unavailable" and no purchase screen.
package billingtasks;

import android.os.Bundle;

import com.android.billingclient.api.a_2;
import com.android.billingclient.api.b_2;

import java.util.concurrent.Callable;

public final class BuyIntentCallable implements Callable<Bundle> {
    /**
     * Arguments ignored; Play Billing sends them.
     */
    public BuyIntentCallable(a_2 client, int apiVersion, String productId, String skuType, b_2 params, Bundle extras) {
    }

    @Override
    public final Bundle call() {
        return BuyIntentFallbackCallable.unavailable();
    }
}
