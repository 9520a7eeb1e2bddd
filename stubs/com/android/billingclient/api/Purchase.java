// Stand-in for Google Play Billing's Purchase: one in-app purchase as the billing service reports it.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

/**
 * A purchase of one product. State 1 is purchased, 2 pending. The one-letter names are the ones
 * Test calls, the long names the ones MainActivity calls.
 */
public class Purchase {
    private final String sku;
    private final int purchaseState;
    private final String purchaseToken;
    private boolean acknowledged;

    public Purchase(String sku, int purchaseState, String purchaseToken) {
        this.sku = sku;
        this.purchaseState = purchaseState;
        this.purchaseToken = purchaseToken;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public List<String> getSkus() {
        return Collections.singletonList(sku);
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    /** Marks the purchase acknowledged, as the billing service does on an acknowledge call. */
    public void acknowledge() {
        acknowledged = true;
    }

    public List<String> b() {
        return getSkus();
    }

    public int c() {
        return getPurchaseState();
    }

    public String d() {
        return getPurchaseToken();
    }

    public boolean f() {
        return isAcknowledged();
    }
}
