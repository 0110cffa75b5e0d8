// Part of the Play Billing 3.x stand-in (see BillingClient.java).
package com.android.billingclient.api;

public class SkuDetails {
}
