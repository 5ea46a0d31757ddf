/*
 * Screen for a locked lesson that offers three premium products as radio buttons and runs the
 * purchase flow. It registers itself as listener of an AppBillingManager, which reports prices to
 * onSkuDetails, failures to onError and completed processing to onPurchasesProcessed; the last one
 * closes the screen once a purchase exists. Click handling comes from listener objects that are
 * given this activity, while getSelectedSku maps the checked radio to a product id and
 * updateRadioAlpha dims the unchecked ones. A PaymentWebView laid over the root layout serves
 * server-side purchases, and a back press closes it before leaving the screen. On resume it checks
 * server purchases, and on destroy it ends the billing connection.
 */
package com.braladex.polyglotenglishreading.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bolts.Task;

import kotlin.Lazy;

import kotlin.LazyKt;

import app.listeners.PriceClickListener;
import app.listeners.PurchaseClickListener;
import app.listeners.TaskContinuation;
import app.listeners.ViewClickListener;

import app.AppBillingManager;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import app.theme.ColorUtils;
import app.graphics.DrawableUtils;

import app.util.AppLog;

import kotlin.text.StringsKt;

import app.billing.BillingManager;

import app.payment.PaymentWebView;
import app.payment.PurchaseUtils;

public final class LessonLockedDialog extends DataUpdateActivity implements BillingManager.BillingListener {
    public static final int DEFAULT_STATE;
    /**
     * Stays null until onCreate assigns it, and stays null if the AppBillingManager constructor
     * throws; onDestroy checks for that.
     */
    public BillingManager purchaseManager;
    /**
     * Each view field resolves its view on the first getValue and keeps it, so it must not be read
     * before setContentView in onCreate.
     */
    public final Lazy activateButton;
    public final Lazy premium1RadioButton;
    public final Lazy premium2RadioButton;
    public final Lazy premium3RadioButton;
    public final Lazy alternativePayMessage;
    public final Lazy alternativePayAction;
    /**
     * Built on first use with the root layout, the server purchase app id string and this activity
     * as context; the first back press builds it even if payment was never shown.
     */
    public final Lazy purchaseHelper;

    public LessonLockedDialog() {
        this.activateButton = LazyKt.lazy(new Function0() {
            @Override
            public final Object invoke() {
                return (Button) findViewById(com.braladex.polyglotenglishreading.R.id.activateButton);
            }
        });
        this.premium1RadioButton = LazyKt.lazy(new Function0() {
            @Override
            public final Object invoke() {
                return (RadioButton) findViewById(com.braladex.polyglotenglishreading.R.id.premium1RadioButton);
            }
        });
        this.premium2RadioButton = LazyKt.lazy(new Function0() {
            @Override
            public final Object invoke() {
                return (RadioButton) findViewById(com.braladex.polyglotenglishreading.R.id.premium2RadioButton);
            }
        });
        this.premium3RadioButton = LazyKt.lazy(new Function0() {
            @Override
            public final Object invoke() {
                return (RadioButton) findViewById(com.braladex.polyglotenglishreading.R.id.premium3RadioButton);
            }
        });
        this.alternativePayMessage = LazyKt.lazy(new Function0() {
            @Override
            public final Object invoke() {
                return (TextView) findViewById(com.braladex.polyglotenglishreading.R.id.alternative_pay_message);
            }
        });
        this.alternativePayAction = LazyKt.lazy(new Function0() {
            @Override
            public final Object invoke() {
                return (Button) findViewById(com.braladex.polyglotenglishreading.R.id.alternative_pay_action);
            }
        });
        this.purchaseHelper = LazyKt.lazy(new Function0() {
            @Override
            public final Object invoke() {
                LessonLockedDialog dialog = LessonLockedDialog.this;
                return new PaymentWebView(
                        (RelativeLayout) dialog.findViewById(com.braladex.polyglotenglishreading.R.id.rootLayout),
                        dialog.getString(com.braladex.polyglotenglishreading.R.string.app_id_for_server_purchases),
                        dialog);
            }
        });
    }

    /**
     * Radios are checked in the order 1, 2, 3 and the first checked one wins; with none checked
     * the result is null, which callers must handle.
     */
    public final String getSelectedSku() {
        String sku;
        if (((RadioButton) this.premium1RadioButton.getValue()).isChecked()) {
            sku = "com.braladex.polyglotenglishreading.premium_1";
        } else if (((RadioButton) this.premium2RadioButton.getValue()).isChecked()) {
            sku = "com.braladex.polyglotenglishreading.premium_2";
        } else if (((RadioButton) this.premium3RadioButton.getValue()).isChecked()) {
            sku = "com.braladex.polyglotenglishreading.premium_3";
        } else {
            sku = null;
        }

        return sku;
    }

    /**
     * The checked option is fully opaque and the others are at half opacity; with premium 2
     * checked the alphas are 0.5, 1.0, 0.5.
     */
    public final void updateRadioAlpha() {
        RadioButton premium1 = (RadioButton) this.premium1RadioButton.getValue();
        Intrinsics.checkNotNullExpressionValue(premium1, "premium1RadioButton");
        premium1.setAlpha(premium1.isChecked() ? 1.0F : 0.5F);
        RadioButton premium2 = (RadioButton) this.premium2RadioButton.getValue();
        Intrinsics.checkNotNullExpressionValue(premium2, "premium2RadioButton");
        premium2.setAlpha(premium2.isChecked() ? 1.0F : 0.5F);
        RadioButton premium3 = (RadioButton) this.premium3RadioButton.getValue();
        Intrinsics.checkNotNullExpressionValue(premium3, "premium3RadioButton");
        premium3.setAlpha(premium3.isChecked() ? 1.0F : 0.5F);
    }

    @Override
    public final void onSkuDetails(String sku, String price, String currency) {
        Intrinsics.checkNotNullParameter(sku, "sku");
        Intrinsics.checkNotNullParameter(price, "price");
        Intrinsics.checkNotNullParameter(currency, "currency");
        if (TextUtils.equals("com.braladex.polyglotenglishreading.premium_1", sku)) {
            ((RadioButton) this.premium1RadioButton.getValue()).setText((CharSequence) price);
        }

        if (TextUtils.equals("com.braladex.polyglotenglishreading.premium_2", sku)) {
            ((RadioButton) this.premium2RadioButton.getValue()).setText((CharSequence) price);
        }

        if (TextUtils.equals("com.braladex.polyglotenglishreading.premium_3", sku)) {
            ((RadioButton) this.premium3RadioButton.getValue()).setText((CharSequence) price);
        }

        // This check ignores the sku, so any product priced in RUB (any case) reveals the
        // alternative payment views; nothing here hides them again.
        if (StringsKt.equals("RUB", currency, true)) {
            ((TextView) this.alternativePayMessage.getValue()).setVisibility(View.VISIBLE);
            ((Button) this.alternativePayAction.getValue()).setVisibility(View.VISIBLE);
        }

    }

    @Override
    public final void onError(String error) {
        Intrinsics.checkNotNullParameter(error, "error");
        // No message is shown once the activity is destroyed, since a late billing callback can
        // arrive after the screen is gone.
        if (!this.isDestroyed()) {
            AppLog.showMessage(this, this.getString(com.braladex.polyglotenglishreading.R.string.error), error);
        }

    }

    @Override
    public final void onBackPressed() {
        // Close the open payment view first instead of leaving the screen
        PaymentWebView helper = (PaymentWebView) this.purchaseHelper.getValue();
        boolean handled;
        // A visible payment view is reset and the back press consumed; because
        // onPurchasesProcessed also calls this, a purchase completing while that view is open
        // resets it and keeps the screen.
        if (helper.webView.getVisibility() == View.VISIBLE) {
            helper.reset();
            handled = true;
        } else {
            handled = false;
        }

        if (!handled) {
            super.onBackPressed();
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate, and the tinted backgrounds below read theme
        // colors that depend on it.
        ColorUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        this.setContentView(com.braladex.polyglotenglishreading.R.layout.lesson_locked);

        // If the billing manager cannot be created, its exception text is shown as an error and
        // the screen still builds, just without billing.
        try {
            this.purchaseManager = new AppBillingManager(this, this);
            if (savedInstanceState != null) {
                this.getIntent();
            }
        } catch (Exception e) {
            String message = e.toString();
            if (!this.isDestroyed()) {
                AppLog.showMessage(this, this.getString(com.braladex.polyglotenglishreading.R.string.error), message);
            }
        }

        Button activate = (Button) this.activateButton.getValue();
        activate.setOnClickListener(new PurchaseClickListener(this, 0));
        // Both action buttons use the badge_fill drawable tinted with the theme's 800 color
        // attribute, looked up from the current theme.
        activate.setBackground(DrawableUtils.getTintedDrawable(this,
                com.braladex.polyglotenglishreading.R.drawable.badge_fill,
                ColorUtils.getThemeColor(this, com.braladex.polyglotenglishreading.R.attr.theme_color_800)));
        Button alternativeAction = (Button) this.alternativePayAction.getValue();
        alternativeAction.setBackground(DrawableUtils.getTintedDrawable(this,
                com.braladex.polyglotenglishreading.R.drawable.badge_fill,
                ColorUtils.getThemeColor(this, com.braladex.polyglotenglishreading.R.attr.theme_color_800)));
        // Each radio button and the alternative payment button get their own listener instance,
        // each given this activity and a fixed integer.
        RadioButton radioButton = (RadioButton) this.premium1RadioButton.getValue();
        radioButton.setOnClickListener(new PriceClickListener(this, 0));
        radioButton = (RadioButton) this.premium2RadioButton.getValue();
        radioButton.setOnClickListener(new ViewClickListener(0, this));
        radioButton = (RadioButton) this.premium3RadioButton.getValue();
        radioButton.setOnClickListener(new PurchaseClickListener(this, 1));
        alternativeAction.setOnClickListener(new PriceClickListener(this, 1));
        // Sets the initial dimming to match whichever radio the layout checks at start.
        this.updateRadioAlpha();
    }

    @Override
    public final void onDestroy() {
        BillingManager manager = this.purchaseManager;
        if (manager != null) {
            // Closes the billing connection only if onCreate managed to create the manager.
            manager.endConnection();
        }
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The continuation runs on the UI thread only if the server purchase check succeeds, since
        // bolts onSuccess skips it for a failed or cancelled task.
        PurchaseUtils.hasPurchases(this.getString(com.braladex.polyglotenglishreading.R.string.app_id_for_server_purchases))
                .onSuccess(new TaskContinuation(0, this), Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public final void onPurchasesProcessed() {
        boolean purchased = BillingManager.isPurchased(this);
        // Nothing happens until a purchase is recorded; then an info message is shown and the
        // screen closes through onBackPressed.
        if (purchased) {
            AppLog.showInfo(this, this.getString(com.braladex.polyglotenglishreading.R.string.lessons_purchase_complete));
            this.onBackPressed();
        }

    }

    static {
        DEFAULT_STATE = 0;
    }
}
