/*
 * Handles one purchase-status poll for a PaymentWebView. A failed check reports a localized error.
 * A true result resets the view and notifies the listener. A false result asks the controller to
 * schedule another poll.
 */
package app.payment;

import com.braladex.polyglotenglishreading.R;
import bolts.Continuation;
import bolts.Task;

public final class PayStatusHandler implements Continuation
{
    public final PaymentWebView controller;

    public PayStatusHandler(PaymentWebView controller) {
        this.controller = controller;
    }

    @Override
    public Object then(Task task)
    {
        PaymentWebView controller = this.controller;
        if (task.isFaulted()) {
            controller.listener.onError(controller.context.getString(R.string.activation_check_pay_status_failed));
        } else {
            // Unboxing assumes a non-null Boolean; hasPurchases returns false, not null, for an
            // empty app id.
            boolean result = (Boolean) task.getResult();
            if (result) {
                controller.reset();
                controller.listener.onPurchasesProcessed();
            } else {
                controller.scheduleRetry();
            }
        }
        return null;
    }
}
