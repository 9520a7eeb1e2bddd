// Stand-in for Google Play Billing's QueryProductDetailsParams: the products to look up.
package unnamed;

import java.util.List;

/** A list of products, each an id and a type. */
public class QueryProductDetailsParams {
    private final List<Product> productList;

    QueryProductDetailsParams(List<Product> productList) {
        this.productList = productList;
    }

    public List<Product> getProductList() {
        return productList;
    }

    public static QueryProductDetailsParamsBuilder newBuilder() {
        return new QueryProductDetailsParamsBuilder();
    }

    public static class QueryProductDetailsParamsBuilder {
        private List<Product> productList;

        public QueryProductDetailsParamsBuilder setProductList(List<Product> productList) {
            this.productList = productList;
            return this;
        }

        /**
         * This stub builds even when no product list was set, unlike Google Play Billing, which
         * throws IllegalArgumentException for a missing or empty list.
         */
        public QueryProductDetailsParams build() {
            return new QueryProductDetailsParams(productList);
        }
    }

    /** One product asked for. */
    public static class Product {
        private final String productId;
        private final String productType;

        Product(String productId, String productType) {
            this.productId = productId;
            this.productType = productType;
        }

        public String getProductId() {
            return productId;
        }

        public static ProductBuilder newBuilder() {
            return new ProductBuilder();
        }

        public static class ProductBuilder {
            private String productId;
            private String productType;

            public ProductBuilder setProductId(String productId) {
                this.productId = productId;
                return this;
            }

            public ProductBuilder setProductType(String productType) {
                this.productType = productType;
                return this;
            }

            /**
             * This stub accepts an unset id or type, unlike Google Play Billing, whose build
             * throws IllegalArgumentException when either is missing.
             */
            public Product build() {
                return new Product(productId, productType);
            }
        }
    }
}
