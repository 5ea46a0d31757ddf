// Stand-in for Play Billing's BillingFlowParams (purchase flow parameters).
package com.android.billingclient.api;

import java.util.ArrayList;

import com.google.android.gms.internal.play_billing.z3_2;

public final class b_2 {
    public boolean a;
    public String b;
    public String c;
    public b_3 d;
    public z3_2 e;
    public ArrayList<SkuDetails> f;
    public boolean g;

    /** ProductDetailsParams. */
    public static final class a_2 {
    }

    /** SubscriptionUpdateParams: old purchase token, original external transaction id, proration mode. */
    public static final class b_3 {
        public String a;
        public String b;
        public int c;
    }
}
