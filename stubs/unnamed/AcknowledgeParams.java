// Stand-in for Google Play Billing's ConsumeParams, under the name Test gives it.
package unnamed;

/** Test's name for the params of BillingClient.acknowledge, which answers with the token. */
public class AcknowledgeParams extends AcknowledgePurchaseParams {
    AcknowledgeParams(String purchaseToken) {
        super(purchaseToken);
    }

    public static AcknowledgeParamsBuilder newBuilder() {
        return new AcknowledgeParamsBuilder();
    }

    public static class AcknowledgeParamsBuilder extends Builder {
        @Override
        public AcknowledgeParams build() {
            return new AcknowledgeParams(purchaseToken);
        }
    }
}
