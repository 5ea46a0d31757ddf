// Stand-in for Play Billing's AcknowledgePurchaseParams.
package billinginternal;

public final class AcknowledgeParams {
    public String purchaseToken;
}
