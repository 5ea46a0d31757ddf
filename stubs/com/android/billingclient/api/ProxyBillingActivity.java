// Stand-in for Play Billing's ProxyBillingActivity, which would show the store's purchase screen.
// The stand-in service never hands out a purchase screen, so nothing starts it.
package com.android.billingclient.api;

import android.app.Activity;

public class ProxyBillingActivity extends Activity {
}
