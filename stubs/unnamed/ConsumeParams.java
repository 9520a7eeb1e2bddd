// Stand-in for Google Play Billing's AcknowledgePurchaseParams, under the name Test gives it.
package unnamed;

/** Test's name for AcknowledgePurchaseParams; BillingClient.consume acknowledges with it. */
public class ConsumeParams extends AcknowledgePurchaseParams {
    ConsumeParams(String purchaseToken) {
        super(purchaseToken);
    }

    public static ConsumeParamsBuilder newBuilder() {
        return new ConsumeParamsBuilder();
    }

    public static class ConsumeParamsBuilder extends Builder {
        @Override
        public ConsumeParams build() {
            return new ConsumeParams(purchaseToken);
        }
    }
}
