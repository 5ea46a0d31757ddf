// Stand-in for Play Billing's plain buy-intent request to the billing service. No service is
// reachable, so the answer is "billing unavailable" and no purchase screen.
package billingtasks;

import android.os.Bundle;

import com.android.billingclient.api.a_2;
import com.android.billingclient.api.e_2;

import java.util.concurrent.Callable;

public final class BuyIntentFallbackCallable implements Callable<Bundle> {
    /**
     * Arguments ignored; Play Billing sends them.
     */
    public BuyIntentFallbackCallable(a_2 client, String productId, String skuType) {
    }

    @Override
    public final Bundle call() {
        return unavailable();
    }

    static Bundle unavailable() {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", e_2.c.a);
        bundle.putString("DEBUG_MESSAGE", e_2.c.b);
        return bundle;
    }
}
