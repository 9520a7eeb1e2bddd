// Stand-in for Google Play Billing's BillingFlowParams: what a purchase flow is to sell.
package unnamed;

import java.util.List;

/** The products of one purchase flow. */
public class BillingFlowParams {
    private final List<ProductDetailsParams> productDetailsParamsList;

    BillingFlowParams(List<ProductDetailsParams> productDetailsParamsList) {
        this.productDetailsParamsList = productDetailsParamsList;
    }

    public static BillingFlowParamsBuilder newBuilder() {
        return new BillingFlowParamsBuilder();
    }

    public static class BillingFlowParamsBuilder {
        private List<ProductDetailsParams> productDetailsParamsList;

        public BillingFlowParamsBuilder setProductDetailsParamsList(List<ProductDetailsParams> list) {
            this.productDetailsParamsList = list;
            return this;
        }

        /**
         * Neither build here checks its input, so a null or empty product list or null product
         * details is kept as given; the Play Billing builders throw instead.
         */
        public BillingFlowParams build() {
            return new BillingFlowParams(productDetailsParamsList);
        }
    }

    /** One product of the flow. */
    public static class ProductDetailsParams {
        private final ProductDetails productDetails;

        ProductDetailsParams(ProductDetails productDetails) {
            this.productDetails = productDetails;
        }

        public static ProductDetailsParamsBuilder newBuilder() {
            return new ProductDetailsParamsBuilder();
        }

        public static class ProductDetailsParamsBuilder {
            private ProductDetails productDetails;

            public ProductDetailsParamsBuilder setProductDetails(ProductDetails productDetails) {
                this.productDetails = productDetails;
                return this;
            }

            public ProductDetailsParams build() {
                return new ProductDetailsParams(productDetails);
            }
        }
    }
}
