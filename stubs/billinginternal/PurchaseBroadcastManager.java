// Stand-in for Play Billing's broadcast manager: holds the purchases listener and the receiver of
// the store's purchase broadcasts.
package billinginternal;

import android.content.Context;

public final class PurchaseBroadcastManager {
    public final Context context;
    public final PurchaseBroadcastReceiver receiver;
    public final PurchaseUpdateListener listener;

    public PurchaseBroadcastManager(Context context, PurchaseUpdateListener listener) {
        this.context = context;
        this.listener = listener;
        this.receiver = new PurchaseBroadcastReceiver(this);
    }

    public final void release() {
        if (receiver.registered) {
            context.unregisterReceiver(receiver);
            receiver.registered = false;
        }
    }
}
