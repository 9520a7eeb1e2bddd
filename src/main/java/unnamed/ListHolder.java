/*
 * Pairs a BillingResult with an untyped List; both are fixed at construction and can be read as
 * public final fields or through the getters.
 */
package unnamed;

import java.util.List;

public final class ListHolder {

    public final List items;

    public final BillingResult primary;

    public ListHolder(BillingResult primary, List items) {
        this.items = items;
        this.primary = primary;
    }

    public final BillingResult getPrimary() {
        return this.primary;
    }

    public final List getItems() {
        return this.items;
    }
}
