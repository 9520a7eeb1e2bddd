// Stand-in for Google Play Billing's AcknowledgePurchaseResponseListener (the name Test gives it).
package unnamed;

/** Answer of the billing stand-in. */
public interface ConsumeListener {
    void onConsumeResponse(BillingResult billingResult);
}
