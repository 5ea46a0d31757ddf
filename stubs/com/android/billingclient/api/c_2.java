// Stand-in for Play Billing's BillingResult (response code and debug message).
package com.android.billingclient.api;

public final class c_2 {
    public int a;
    public String b = "";

    public static a_2 a() {
        return new a_2();
    }

    /** Builder. */
    public static final class a_2 {
        public int a;

        public final c_2 a() {
            c_2 result = new c_2();
            result.a = a;
            return result;
        }
    }
}
