/*
 * Final error step of the invoice chain. On a faulted task it shows a PaymentException's message
 * unchanged to the listener, and prefixes any other error's message with a generic "could not
 * connect to the payment system" text. Successful tasks are ignored.
 */
package app.payment;

import bolts.Continuation;
import bolts.Task;

public final class PaymentErrorHandler implements Continuation
{
    public final PaymentWebView controller;

    public PaymentErrorHandler(PaymentWebView controller) {
        this.controller = controller;
    }

    @Override
    public Object then(Task task)
    {
        // если получить счёт не удалось, сообщаем об ошибке
        PaymentWebView controller = this.controller;
        if (task.isFaulted()) {
            Exception e = task.getError();
            if (e instanceof PaymentWebView.PaymentException) {
                controller.listener.onError(e.getMessage());
            } else {
                controller.listener.onError("Не удалось подключиться к платёжной системе:\n" + e.getMessage());
            }
        }
        return null;
    }
}
