// Part of the Play Billing 3.x stand-in (see BillingClient.java).
package com.android.billingclient.api;

/**
 * Response code only; the library also keeps a debug message.
 */
public class BillingResult {
    private int responseCode;

    public int getResponseCode() {
        return responseCode;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private int responseCode;

        public Builder setResponseCode(int responseCode) {
            this.responseCode = responseCode;
            return this;
        }

        public BillingResult build() {
            BillingResult result = new BillingResult();
            result.responseCode = responseCode;
            return result;
        }
    }
}
