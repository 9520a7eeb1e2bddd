// Stand-in for Google Play Billing's ConsumeResponseListener (the name Test gives it).
package unnamed;

/** Answer of the billing stand-in. */
public interface AcknowledgeResponseListener {
    void onAcknowledgeResponse(BillingResult billingResult, String purchaseToken);
}
