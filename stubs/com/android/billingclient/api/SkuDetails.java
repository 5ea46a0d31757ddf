// Stand-in for Play Billing's SkuDetails (a product's details as the store's JSON).
package com.android.billingclient.api;

import org.json.JSONObject;

public final class SkuDetails {
    public JSONObject b;

    public final String a() {
        return b.optString("type");
    }
}
