// Stand-in for Google Play Billing's ProductDetails: a product the store offers.
package unnamed;

/** Only passed along by the code; it names the product it describes. */
public class ProductDetails {
    private final String productId;

    public ProductDetails(String productId) {
        this.productId = productId;
    }
}
