// Stand-in for Google Play Billing's BillingClient: the connection to the store's billing service.
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers unpaid: setup succeeds, no purchase is owned, a product query answers the products asked
 * for, and a purchase flow answers that billing is unavailable (3). Answers come at once, on the
 * caller's thread. Only a test's own call to addOwnedPurchase makes a purchase owned.
 */
public class BillingClient {
    private static final List<Purchase> ownedPurchases = new ArrayList<>();

    private boolean ready;

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** For tests only: the store then reports this purchase as owned. */
    public static void addOwnedPurchase(Purchase purchase) {
        ownedPurchases.add(purchase);
    }

    /** For tests only: no purchase is owned any more. */
    public static void clearOwnedPurchases() {
        ownedPurchases.clear();
    }

    public void startConnection(BillingClientStateListener listener) {
        ready = true;
        listener.onBillingSetupFinished(new BillingResult(0));
    }

    public boolean isReady() {
        return ready;
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesListener listener) {
        listener.onQueryPurchasesResponse(new BillingResult(0), new ArrayList<>(ownedPurchases));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            details.add(new ProductDetails(product.getProductId()));
        }
        listener.onProductDetailsResponse(new BillingResult(0), details);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        return new BillingResult(3);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        listener.onAcknowledgePurchaseResponse(acknowledge(params));
    }

    /** Test's name for acknowledgePurchase. */
    public void consume(ConsumeParams params, ConsumeListener listener) {
        listener.onConsumeResponse(acknowledge(params));
    }

    /** Test's name for the consume call, which answers with the token. */
    public void acknowledge(AcknowledgeParams params, AcknowledgeResponseListener listener) {
        listener.onAcknowledgeResponse(acknowledge(params), params.getPurchaseToken());
    }

    /** 0 and the purchase acknowledged when an owned purchase has the token, else 8 (not owned). */
    private BillingResult acknowledge(AcknowledgePurchaseParams params) {
        for (Purchase purchase : ownedPurchases) {
            if (purchase.getPurchaseToken().equals(params.getPurchaseToken())) {
                purchase.acknowledge();
                return new BillingResult(0);
            }
        }
        return new BillingResult(8);
    }

    /** Builds the client; the listener would hear of purchases made in a flow, which never succeeds here. */
    public static class Builder {
        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            return this;
        }

        public BillingClient build() {
            return new BillingClient();
        }
    }
}
