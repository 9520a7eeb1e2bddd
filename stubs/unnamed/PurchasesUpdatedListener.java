// Stand-in for Google Play Billing's PurchasesUpdatedListener.
package unnamed;

import com.android.billingclient.api.Purchase;

import java.util.List;

/** Answer of the billing stand-in. */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
