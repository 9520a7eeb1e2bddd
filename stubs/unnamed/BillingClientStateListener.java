// Stand-in for Google Play Billing's BillingClientStateListener.
package unnamed;

/** Answer of the billing stand-in. */
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
