// Stand-in for Google Play Billing's AcknowledgePurchaseParams: names the purchase to acknowledge.
package unnamed;

/**
 * The purchase token a billing call works on. Test's ConsumeParams and AcknowledgeParams are the
 * same thing under other names and extend this class.
 */
public class AcknowledgePurchaseParams {
    private final String purchaseToken;

    AcknowledgePurchaseParams(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        String purchaseToken;

        public Builder setPurchaseToken(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        public AcknowledgePurchaseParams build() {
            return new AcknowledgePurchaseParams(purchaseToken);
        }
    }
}
