// Stand-in for Play Billing's receiver of the store's purchase broadcasts. No store runs here, so
// a broadcast carries no purchase and nothing is delivered.
package billinginternal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class PurchaseBroadcastReceiver extends BroadcastReceiver {
    public final PurchaseBroadcastManager manager;
    public boolean registered;

    public PurchaseBroadcastReceiver(PurchaseBroadcastManager manager) {
        this.manager = manager;
    }

    /**
     * Never notifies listeners, unlike Play Billing.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
    }
}
