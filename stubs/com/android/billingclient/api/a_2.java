// Stand-in for the Play Billing client (BillingClientImpl). The Play billing service is never
// reachable here: connecting finds no service, and whatever reaches the "service" is answered as an
// unavailable billing service answers (no prices, no purchases).
package com.android.billingclient.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.play_billing.u_2;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import billinginternal.BillingServiceConnection;
import billinginternal.PurchaseBroadcastManager;
import billinginternal.PurchaseUpdateListener;
import billinginternal.SkuDetailsListener;

public final class a_2 {
    /** Connection state: 0 idle, 1 connecting, 2 connected, 3 closed. */
    public volatile int b;
    public final String c = "5.0.0";
    public final Handler d = new Handler(Looper.getMainLooper());
    public final PurchaseBroadcastManager e;
    public final Context f;
    public Object g;
    public BillingServiceConnection h;
    // Features the connected service supports; no service, so none.
    public boolean i, k, l, n, o, p, q, r, s, t, u;
    public ExecutorService v;

    public a_2(Context context, PurchaseUpdateListener listener, boolean enablePendingPurchases) {
        f = context.getApplicationContext();
        e = new PurchaseBroadcastManager(f, listener);
    }

    public final boolean W() {
        return b == 2 && g != null && h != null;
    }

    /** Product details query: no service to ask, so never any details. */
    public final void X(d_2 params, SkuDetailsListener listener) {
        listener.onSkuDetailsResponse(W() ? e_2.c : e_2.l, null);
    }

    public final Handler Y() {
        return Looper.myLooper() == null ? d : new Handler(Looper.myLooper());
    }

    /** Delivers the result of a purchase flow (never with purchases) to the purchases listener. */
    public final void Z(final c_2 result) {
        d.post(new Runnable() {
            @Override
            public final void run() {
                e.listener.onPurchasesUpdated(result, null);
            }
        });
    }

    public final c_2 a0() {
        return b == 0 || b == 3 ? e_2.l : e_2.j;
    }

    /** Runs the task on the client's executor; on timeout it is cancelled and onTimeout runs on handler. */
    public final Future c0(Callable task, long timeoutMs, final Runnable onTimeout, Handler handler) {
        if (v == null) {
            v = Executors.newSingleThreadExecutor();
        }
        try {
            final Future future = v.submit(task);
            handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    if (!future.isDone() && !future.isCancelled()) {
                        future.cancel(true);
                        u_2.e("BillingClient", "Async task is taking too long, cancel it!");
                        if (onTimeout != null) {
                            onTimeout.run();
                        }
                    }
                }
            }, (long) (timeoutMs * 0.95d));
            return future;
        } catch (Exception ex) {
            u_2.f("BillingClient", "Async task throws exception!", ex);
            return null;
        }
    }
}
