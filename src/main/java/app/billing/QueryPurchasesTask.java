/*
 * Queries the purchases of one product type on the manager's billingClient and sends every outcome
 * through a single PurchaseQueryListener. Early failures call that listener directly with an error
 * result and b_2.f; otherwise QueryPurchasesCallable runs through c0, which also receives a
 * TimeoutFallbackListener wrapping the same listener. On a zero code the listener calls
 * manager.onPurchasesUpdated with a freshly built code-0 result and the purchase list.
 */
package app.billing;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.u_2;
import com.google.android.gms.internal.play_billing.x3_2;
import com.google.android.gms.internal.play_billing.z3_2;

public final class QueryPurchasesTask implements java.lang.Runnable {
    public final BillingManager manager;
    public final java.lang.String productType;

    public QueryPurchasesTask(BillingManager manager, java.lang.String productType) {
        this.manager = manager;
        this.productType = productType;
    }

    @Override
    public final void run() {
        // null is rejected with an exception before the client is read; an empty string passes and
        // is reported through the listener with e_2.g instead.
        if (productType == null) throw new IllegalArgumentException("Product type must be set");
        final String type = this.productType;
        com.android.billingclient.api.a_2 billingClient = manager.billingClient;
        final billingtasks.PurchaseQueryListener purchaseQueryListener = new billingtasks.PurchaseQueryListener() {
            @Override
            public final void onQueryPurchasesResponse(com.android.billingclient.api.c_2 billingResult, java.util.List<Purchase> list) {
                // Any nonzero result stops here, so manager.onPurchasesUpdated is only called for
                // zero-code results.
                if (billingResult.a != 0) {
                    return;
                }
                if (android.text.TextUtils.equals("subs", QueryPurchasesTask.this.productType)) {
                    java.util.List<String> emptyList = java.util.Collections.emptyList();
                    ((app.AppBillingManager) manager).getClass();
                    for (java.lang.String sku: emptyList) {
                        manager.savePurchase(sku, false);
                    }
                }
                com.android.billingclient.api.c_2.a_2 resultBuilder = com.android.billingclient.api.c_2.a();
                resultBuilder.a = 0;
                manager.onPurchasesUpdated(resultBuilder.a(), list);
            }
        };
        if (!billingClient.W()) {
            com.android.billingclient.api.c_2 notReadyResult = com.android.billingclient.api.e_2.l;
            x3_2 emptyListRef = z3_2.c;
            purchaseQueryListener.onQueryPurchasesResponse(notReadyResult, com.google.android.gms.internal.play_billing.b_2.f);
            return;
        }
        if (android.text.TextUtils.isEmpty(type)) {
            u_2.e("BillingClient", "Please provide a valid product type.");
            com.android.billingclient.api.c_2 invalidTypeResult = com.android.billingclient.api.e_2.g;
            x3_2 emptyListRef = z3_2.c;
            purchaseQueryListener.onQueryPurchasesResponse(invalidTypeResult, com.google.android.gms.internal.play_billing.b_2.f);
        } else {
            // Runs on billingClient.Y() with a 30000 ms limit; when c0 returns null, the listener
            // instead receives the result of a0() together with b_2.f.
            java.util.concurrent.Future future =
                billingClient.c0(new billingtasks.QueryPurchasesCallable(billingClient, type, purchaseQueryListener), 30000L, new billinginternal.TimeoutFallbackListener(1, purchaseQueryListener),
                                 billingClient.Y());
            if (future == null) {
                com.android.billingclient.api.c_2 failureResult = billingClient.a0();
                x3_2 emptyListRef = z3_2.c;
                purchaseQueryListener.onQueryPurchasesResponse(failureResult, com.google.android.gms.internal.play_billing.b_2.f);
            }
        }
    }
}
