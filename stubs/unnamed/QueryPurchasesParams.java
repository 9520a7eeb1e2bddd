// Stand-in for Google Play Billing's QueryPurchasesParams: which kind of purchases to list.
package unnamed;

/**
 * MainActivity names the builder Builder and Test QueryPurchasesParamsBuilder; newBuilder gives a
 * Builder, which serves both names.
 */
public class QueryPurchasesParams {
    private final String productType;

    QueryPurchasesParams(String productType) {
        this.productType = productType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class QueryPurchasesParamsBuilder {
        private String productType;

        public QueryPurchasesParamsBuilder setProductType(String productType) {
            this.productType = productType;
            return this;
        }

        public QueryPurchasesParams build() {
            return new QueryPurchasesParams(productType);
        }
    }

    public static class Builder extends QueryPurchasesParamsBuilder {
    }
}
