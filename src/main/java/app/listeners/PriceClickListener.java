/*
 * The payment path runs as a chain of bolts tasks. InternetChecker completes a
 * TaskCompletionSource, then an InvoiceRequest continuation receives the payment view and price. A
 * PaymentPageLoader follows on the UI thread, and PaymentErrorHandler ends the chain.
 */
package app.listeners;

import android.view.View;

import com.android.billingclient.api.SkuDetails;
import com.braladex.polyglotenglishreading.activities.LessonLockedDialog;
import bolts.Task;
import bolts.TaskCompletionSource;

import java.util.concurrent.Executor;

import app.payment.InternetChecker;
import app.payment.InvoiceRequest;
import app.payment.PaymentErrorHandler;
import app.payment.PaymentPageLoader;
import app.payment.PaymentWebView;
import app.billing.BillingManager;

/**
 * Action 0 redraws the options after a tap on one; any other value starts a web payment for the selected SKU and does
 * nothing when none is selected.
 */
public final class PriceClickListener implements View.OnClickListener {
    public final int action;
    public final LessonLockedDialog dialog;

    public PriceClickListener(final LessonLockedDialog dialog, final int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        switch (action) {
            case 0: {
                dialog.updateRadioAlpha();
                return;
            }
            default: {
                final String sku = dialog.getSelectedSku();
                if (sku != null) {
                    // The dialog's payment helper must hold a PaymentWebView, or this cast fails.
                    final PaymentWebView payment = (PaymentWebView) dialog.purchaseHelper.getValue();
                    final BillingManager manager = dialog.purchaseManager;
                    SkuDetails details;
                    Integer price;
                    // price_amount_micros counts millionths of the currency unit, so 4990000
                    // becomes 4 and any fraction is truncated. Without loaded SKU details, null is
                    // passed on as the price.
                    if (manager != null && (details = (SkuDetails) manager.skuDetailsById.get(sku)) != null) {
                        // price in whole currency units
                        price = (int) (details.b.optLong("price_amount_micros") / 1000000);
                    } else {
                        price = null;
                    }
                    // Each onSuccessTask step runs only if the one before it succeeded, so a
                    // failed check skips the invoice and the page load. continueWith runs the
                    // error handler whatever the outcome.
                    final TaskCompletionSource source = new TaskCompletionSource<>();
                    new InternetChecker(source).start();
                    final Task task = source.getTask().onSuccessTask(new InvoiceRequest(payment, price));
                    final PaymentPageLoader loader = new PaymentPageLoader(payment, 0);
                    final Executor executor = Task.UI_THREAD_EXECUTOR;
                    task.onSuccessTask(loader, executor).continueWith(new PaymentErrorHandler(payment), executor);
                }
                return;
            }
        }
    }
}
