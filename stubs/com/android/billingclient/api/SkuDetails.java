// Part of the Play Billing 3.x stand-in (see BillingClient.java).
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;

    SkuDetails(String sku) {
        this.sku = sku;
    }
}
