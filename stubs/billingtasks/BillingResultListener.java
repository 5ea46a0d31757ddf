// Stand-in for Play Billing's AcknowledgePurchaseResponseListener.
package billingtasks;

import com.android.billingclient.api.c_2;

public interface BillingResultListener {
    void onBillingResult(c_2 billingResult);
}
