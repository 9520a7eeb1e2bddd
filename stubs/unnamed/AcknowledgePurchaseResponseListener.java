// Stand-in for Google Play Billing's AcknowledgePurchaseResponseListener.
package unnamed;

/** Answer of the billing stand-in. */
public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
