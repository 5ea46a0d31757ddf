/*
 * Runs once the first billing connection succeeds and loads what the manager needs: details for
 * the three premium in-app products, then the current in-app and subscription purchases. Details
 * requests pass the manager as the details listener. Purchase queries run at once when the manager
 * is connected, otherwise after a new connection.
 */
package app.billing;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class ProductQueryTask implements Runnable {

    public final BillingManager manager;

    public ProductQueryTask(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        List<String> productIds = Arrays.asList(
                "com.braladex.polyglotenglishreading.premium_1",
                "com.braladex.polyglotenglishreading.premium_2",
                "com.braladex.polyglotenglishreading.premium_3"
        );
        if (!productIds.isEmpty()) {
            com.android.billingclient.api.d_2.a_2 builder = new com.android.billingclient.api.d_2.a_2();
            builder.b = new ArrayList<>(productIds);
            builder.a = "inapp";
            manager.billingClient.X(builder.a(), manager);
        }

        // The subscription list is empty, so the block below does not run; adding ids here enables
        // a subscription details query.
        List<String> subscriptionProductIds = Collections.emptyList();
        if (!subscriptionProductIds.isEmpty()) {
            com.android.billingclient.api.d_2.a_2 builder2 = new com.android.billingclient.api.d_2.a_2();
            builder2.b = new ArrayList<>(subscriptionProductIds);
            builder2.a = "subs";
            manager.billingClient.X(builder2.a(), manager);
        }

        QueryPurchasesTask inAppQuery = new QueryPurchasesTask(manager, "inapp");
        if (manager.billingClient != null) {
            // When this task runs as startConnection's success task, connected is already true, so
            // both queries run immediately.
            if (manager.connected) {
                inAppQuery.run();
            } else {
                manager.startConnection(inAppQuery);
            }
        }

        QueryPurchasesTask subsQuery = new QueryPurchasesTask(manager, "subs");
        if (manager.billingClient != null) {
            if (manager.connected) {
                subsQuery.run();
            } else {
                manager.startConnection(subsQuery);
            }
        }
    }
}
