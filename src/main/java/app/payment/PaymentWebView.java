/*
 * Owns the payment UI inside a RelativeLayout: a full-size WebView and a centred spinner, both
 * hidden until an invoice page is loaded. The continuations and the WebViewClient in this package
 * hold a reference to it and use its listener, views and appId directly. When the client sees the
 * market address, scheduleRetry polls the cloud purchase list on the main looper and
 * PayStatusHandler feeds each result back. reset cancels pending polls and returns the views to
 * their hidden, blank state.
 */
package app.payment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import app.billing.BillingManager;

import com.braladex.polyglotenglishreading.activities.LessonLockedDialog;
import bolts.Task;

public final class PaymentWebView
{
    /**
     * Bound to the main looper so delayed polls run on the UI thread, and so reset can cancel all
     * of them with removeCallbacksAndMessages(null).
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public static final class PaymentException extends Exception {
        public PaymentException(String message) {
            super(message);
        }
    }

    public final BillingManager.BillingListener listener;
    public final WebView webView;
    public final ProgressBar progressBar;
    public final Context context;
    public final String appId;
    /**
     * Counts the polls scheduled since the last reset; scheduleRetry uses it both for the cap and
     * for the delay.
     */
    public int retryCount;

    @SuppressLint("SetJavaScriptEnabled")
    public PaymentWebView(RelativeLayout parent, String appId, LessonLockedDialog listener)
    {
        this.appId = appId;

        final Context context = parent.getContext();
        this.context = context;
        this.listener = listener;

        // WebView для показа формы оплаты
        WebView webView = new WebView(context);
        ViewGroup.LayoutParams webParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(webParams);
        webView.setVisibility(View.GONE);

        parent.addView(webView);
        this.webView = webView;

        // ProgressBar для отображения анимации
        ProgressBar pbar = new ProgressBar(context);
        RelativeLayout.LayoutParams pbarParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        pbarParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        pbar.setLayoutParams(pbarParams);
        pbar.setMax(3);
        pbar.setProgress(100);
        pbar.setVisibility(View.GONE);

        parent.addView(pbar);
        progressBar = pbar;


        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        webView.setWebViewClient(new PaymentWebViewClient(this));
    }

    /**
     * Unwraps ContextWrapper layers until an Activity is found. Returns null for a null context,
     * or when the chain reaches a non-wrapper context without finding an Activity.
     */
    public static Activity findActivity(Context context) {
        if (context == null) return null;
        if (!(context instanceof ContextWrapper)) return null;
        if (context instanceof Activity) return (Activity) context;
        return (findActivity(((ContextWrapper) context).getBaseContext()));
    }

    public void reset() {
        // Removes polls that are still waiting. A cloud query that has already started can still
        // complete and call PayStatusHandler afterwards.
        handler.removeCallbacksAndMessages(null);
        retryCount = 0;
        WebView webView = this.webView;
        webView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        webView.loadUrl( "about:blank" );
    }

    public void scheduleRetry()
    {
        // Allows five polls, for retryCount 0 through 4: the first after 100 ms and the rest 2 s
        // apart. A sixth call with no paid purchase resets the view instead.
        if (retryCount <= 4) {
            handler.postDelayed(() ->
            {
                // отправляем запрос к облаку на получение списка покупок
                Task<Boolean> task = PurchaseUtils.hasPurchases(appId);
                task.continueWith(new PayStatusHandler(this), Task.UI_THREAD_EXECUTOR);
            }, retryCount==0 ? 100:2000);
            // Incremented when the poll is scheduled, so the delay choice above sees 0 only for
            // the first poll after a reset.
            retryCount++;
        } else {
            reset();
        }
    }
}
