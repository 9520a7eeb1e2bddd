// Stand-in for Google Play Billing's PurchasesResponseListener.
package unnamed;

import com.android.billingclient.api.Purchase;

import java.util.List;

/** Answer of the billing stand-in. */
public interface PurchasesListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
