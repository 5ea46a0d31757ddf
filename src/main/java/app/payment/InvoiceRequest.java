/*
 * Bolts continuation that ignores its antecedent's value, checks the preconditions and then asks
 * the getInvoice cloud function for a payment invoice. A disabled sync setting or a user without a
 * linked Google account gives a faulted task with a user-facing PaymentException. An empty app id
 * gives a null result, which later steps treat as "no invoice". A successful cloud reply is turned
 * into a URL/body pair by InvoiceResultParser.
 */
package app.payment;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import app.collections.CompactMap;

import com.parse.ParseCloud;
import bolts.Continuation;
import bolts.Task;

public final class InvoiceRequest implements Continuation
{
    public final PaymentWebView controller;
    public final String purchaseId;
    public final Integer price;

    public InvoiceRequest(PaymentWebView controller, Integer price)
    {
        this.controller = controller;
        // The purchase id is a fixed non-empty string, so the emptiness check in step 3 can only
        // be triggered by the app id.
        this.purchaseId = "com.braladex.polyglotenglishreading.premium_1";
        this.price = price;
    }

    @Override
    public Object then(Task data)
    {
        PaymentWebView controller = this.controller;
        // 1: проверка разрешения на синхронизацию
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(controller.context);
        // Sync counts as enabled when the preference has never been set.
        if (!prefs.getBoolean("pref_sync_cloud", true)) {
            return Task.forError(new PaymentWebView.PaymentException("Включите синхронизацию данных в настройках приложения"));
        }

        // 2: проверка авторизации
        if (!PurchaseUtils.isGoogleLinked()) {
            return Task.forError(new PaymentWebView.PaymentException("Пользователь не зарегистрирован на сервере приложения"));
        }

        // 3: если идентификатор приложения или покупки пустой, возвращаем null
        if (TextUtils.isEmpty(controller.appId)
                || TextUtils.isEmpty(purchaseId))
        {
            return Task.forResult(null);
        }

        // 4: запрос на получение адреса оплаты
        CompactMap<String,Object> params = new CompactMap<>();
        params.put("appId", controller.appId);
        params.put("purchaseId", purchaseId);
        // A null price is left out of the parameters rather than sent as null.
        if (price != null) {
            params.put("price", price);
        }

        // onSuccessTask passes a failed cloud call through as a faulted task and does not invoke
        // the parser.
        return ParseCloud.callFunctionInBackground("getInvoice", params)
                .onSuccessTask(new InvoiceResultParser());
    }
}
