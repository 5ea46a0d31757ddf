// Stand-in for Play Billing's SkuDetailsResponseListener.
package billinginternal;

import com.android.billingclient.api.c_2;

import java.util.ArrayList;

/**
 * Unlike Play Billing's listener, which gets a List of SkuDetails, this stub's details list is a
 * raw ArrayList.
 */
@SuppressWarnings("rawtypes")
public interface SkuDetailsListener {
    void onSkuDetailsResponse(c_2 billingResult, ArrayList skuDetails);
}
