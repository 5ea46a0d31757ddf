/*
 * Receives the result of a purchase-related billing call: code 0 saves every SKU string from
 * purchase.a() through manager.savePurchase with true and then calls onPurchasesProcessed once;
 * any other code passes billingResult.b to listenerWrapper.onError and saves nothing.
 */
package app.billing;

import com.android.billingclient.api.Purchase;

import billingtasks.BillingResultListener;

public final class PurchaseAckListener implements BillingResultListener {
    public final BillingManager manager;
    public final com.android.billingclient.api.Purchase purchase;

    public PurchaseAckListener(BillingManager manager, com.android.billingclient.api.Purchase purchase) {
        this.manager = manager;
        this.purchase = purchase;
    }

    @Override
    public final void onBillingResult(com.android.billingclient.api.c_2 billingResult) {
        if (billingResult.a == 0) {
            for (String sku : purchase.a()) {
                manager.savePurchase(sku, true);
            }
            manager.listenerWrapper.onPurchasesProcessed();
        } else {
            manager.listenerWrapper.onError(billingResult.b);
        }
    }
}
