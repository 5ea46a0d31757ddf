package app;

import android.app.Activity;

import app.billing.BillingManager;

/**
 * The app's billing manager: everything is in BillingManager, the product lists are in
 * ProductQueryTask and QueryPurchasesTask.
 */
public final class AppBillingManager extends BillingManager {
    /**
     * Adds nothing to BillingManager; the activity and listener go to it unchanged.
     */
    public AppBillingManager(Activity activity, BillingListener listener) {
        super(activity, listener);
    }
}
