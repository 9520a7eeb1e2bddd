// Stand-in for Google Play Billing's ProductDetailsResponseListener.
package unnamed;

import java.util.List;

/** Answer of the billing stand-in. */
public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList);
}
