// Stand-in for Play Billing's SkuDetailsParams (product type and product ids of a details query).
package com.android.billingclient.api;

import java.util.List;

public final class d_2 {
    public String a;
    public List<String> b;

    /** Builder. */
    public static final class a_2 {
        public String a;
        public List<String> b;

        public final d_2 a() {
            d_2 params = new d_2();
            params.a = a;
            params.b = b;
            return params;
        }
    }
}
