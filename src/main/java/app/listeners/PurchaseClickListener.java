/*
 * Starts a Google Play purchase through BuyFlowTask for the SKU selected in a LessonLockedDialog.
 * It does nothing when no SKU is selected, the manager or its billing client is absent, the SKU is
 * empty, or its details are not loaded yet.
 */
package app.listeners;

import android.text.TextUtils;
import android.view.View;

import com.android.billingclient.api.SkuDetails;
import com.braladex.polyglotenglishreading.activities.LessonLockedDialog;

import app.billing.BillingManager;
import app.billing.BuyFlowTask;

/**
 * Action 0 starts the purchase flow for the selected SKU; any other value redraws the options
 * after a tap on one.
 */
public final class PurchaseClickListener implements View.OnClickListener {
    public final int action;

    public final LessonLockedDialog dialog;

    public PurchaseClickListener(final LessonLockedDialog dialog, final int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        switch (action) {
            case 0: {
                // The selection is read when the buy tap happens, so whatever option is selected
                // then is the one bought.
                final String sku = dialog.getSelectedSku();
                if (sku != null) {
                    final BillingManager manager = dialog.purchaseManager;
                    if (manager != null && manager.billingClient != null && !TextUtils.isEmpty(sku)) {
                        // Details come from the manager's cache keyed by SKU id, so a tap before
                        // those details are loaded does nothing.
                        final SkuDetails details = (SkuDetails) manager.skuDetailsById.get(sku);
                        if (details != null) {
                            final BuyFlowTask buyFlowTask = new BuyFlowTask(manager, details, dialog);
                            if (manager.billingClient != null) {
                                // run at once when connected, otherwise after connecting
                                if (manager.connected) {
                                    buyFlowTask.run();
                                } else {
                                    manager.startConnection(buyFlowTask);
                                }
                            }
                        }
                    }
                }
                return;
            }
            default: {
                dialog.updateRadioAlpha();
                return;
            }
        }
    }
}
