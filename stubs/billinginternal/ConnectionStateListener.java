// Stand-in for Play Billing's BillingClientStateListener (setup result).
package billinginternal;

import com.android.billingclient.api.c_2;

/**
 * Lacks Play Billing's onBillingServiceDisconnected.
 */
public interface ConnectionStateListener {
    void onSetupFinished(c_2 billingResult);
}
