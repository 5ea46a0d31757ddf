// Stand-in for Play Billing's table of fixed BillingResults.
package com.android.billingclient.api;

public final class e_2 {
    public static final c_2 a = of(0, "");
    public static final c_2 b = of(-2, "Client does not support acknowledging purchases.");
    public static final c_2 c = of(3, "Billing service unavailable on device.");
    public static final c_2 d = of(5, "Client is already in the process of connecting to billing service.");
    public static final c_2 g = of(5, "Invalid product type.");
    public static final c_2 h = of(-2, "Client does not support extra params.");
    public static final c_2 i = of(5, "Invalid purchase token.");
    public static final c_2 j = of(6, "An internal error occurred.");
    public static final c_2 k = of(0, "");
    public static final c_2 l = of(-1, "Service disconnected.");
    public static final c_2 m = of(-3, "Timeout communicating with service.");
    public static final c_2 n = of(-2, "Client does not support subscriptions.");
    public static final c_2 o = of(-2, "Client does not support multi-item purchases.");
    public static final c_2 p = of(-2, "Client does not support offer id token.");
    public static final c_2 q = of(-2, "Client does not support ProductDetails.");

    private static c_2 of(int code, String message) {
        c_2 result = new c_2();
        result.a = code;
        result.b = message;
        return result;
    }
}
