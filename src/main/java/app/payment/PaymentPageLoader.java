/*
 * Continuation with two roles, chosen by mode. In mode 0 it takes the invoice Pair. With an
 * invoice, it shows the WebView and the spinner and POSTs the encoded invoice to the payment URL.
 * Without one, it checks the existing purchases and chains a mode-1 loader, which only tells the
 * listener that purchases were processed.
 */
package app.payment;

import android.util.Pair;
import android.view.View;
import android.webkit.WebView;

import bolts.Continuation;
import bolts.Task;

import java.nio.charset.StandardCharsets;

public final class PaymentPageLoader implements Continuation
{
    public final int mode;  // 0 - загрузка страницы оплаты, иначе - уведомление слушателя об оплате
    public final PaymentWebView controller;

    public PaymentPageLoader(PaymentWebView controller, int mode) {
        this.mode = mode;
        this.controller = controller;
    }

    @Override
    public Object then(Task data)
    {
        PaymentWebView controller = this.controller;
        switch (mode) {
            case 0:  // открываем страницу оплаты
                Pair<String,String> json = (Pair<String, String>) data.getResult();
                if (json == null) {
                    // счёт не получен, проверяем список покупок
                    Task<Boolean> task = PurchaseUtils.hasPurchases(controller.appId);
                    // The listener is notified even when the check returns false, because
                    // onSuccess only looks at whether the task succeeded. The UI-thread executor
                    // means the listener is called on the main thread.
                    task.onSuccess(new PaymentPageLoader(controller, 1), Task.UI_THREAD_EXECUTOR);
                } else {
                    WebView webView = controller.webView;
                    webView.setVisibility(View.VISIBLE);
                    controller.progressBar.setVisibility(View.VISIBLE);
                    String url = json.first;
                    String data2 = json.second;
                    // The invoice string is sent as the raw UTF-8 POST body, and the response
                    // becomes the displayed page.
                    webView.postUrl(url, data2.getBytes(StandardCharsets.UTF_8));
                }
                return null;

            default:
                // сообщаем слушателю об успехе
                controller.listener.onPurchasesProcessed();
                return null;
        }
    }
}
