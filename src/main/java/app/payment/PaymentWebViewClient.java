/*
 * Controls navigation inside the payment WebView. Links with the intent: scheme are parsed into an
 * Intent, limited to browsable activities and sent outside the app, with a toast when no app can
 * handle them. A link containing the shop's market address starts purchase-status polling instead
 * of loading. All other links load normally with the spinner shown, and the spinner is hidden when
 * a page finishes loading.
 */
package app.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.net.URISyntaxException;

public final class PaymentWebViewClient extends WebViewClient
{
    public final PaymentWebView controller;

    public PaymentWebViewClient(PaymentWebView controller) {
        super();
        this.controller = controller;
    }

    @Override
    public void onPageFinished(WebView view, String url)
    {
        super.onPageFinished(view, url);
        controller.progressBar.setVisibility(View.GONE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
    {
        PaymentWebView controller = this.controller;
        String link = request.getUrl().toString();
        if (link.startsWith("intent:")) {
            Context context = view.getContext();
            Activity activity = PaymentWebView.findActivity(context);

            try {
                Intent intent = Intent.parseUri(link, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // Clearing the explicit component and the selector leaves only action, category
                // and data matching, so the page cannot target a specific component directly.
                intent.setComponent(null);
                intent.setSelector(null);
                try {
                    activity.startActivity(intent);
                    return true;
                } catch (Exception e) { // ActivityNotFound
                    Toast.makeText(activity, "Не найдено приложение банка", Toast.LENGTH_SHORT).show();
                    return true;
                }
            } catch (URISyntaxException e) {
                // A malformed intent URI falls through to return true, so the navigation is
                // dropped without any message to the user.
                e.printStackTrace();
            }
        } else {
            controller.progressBar.setVisibility(View.VISIBLE);
            // Returning true stops the WebView from loading this address; the spinner stays
            // visible until polling ends in a reset.
            if (link.contains("https://shop.example/market")) {
                controller.scheduleRetry();
                return true;
            }
            controller.progressBar.setVisibility(View.VISIBLE);
            return false;
        }
        return true;
    }
}
