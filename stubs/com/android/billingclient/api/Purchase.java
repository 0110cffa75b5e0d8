// Part of the Play Billing 3.x stand-in (see BillingClient.java).
// A purchase as the store reports it: its JSON (productId, purchaseState, acknowledged,
// purchaseToken) and the store's signature of that JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class Purchase {
    private final String originalJson;
    private final String signature;
    private final JSONObject json;

    public interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
        this.json = new JSONObject(jsonPurchaseInfo);
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    public String getSku() {
        return json.optString("productId");
    }

    /**
     * Returns the JSON's purchaseState as it stands, 0 when absent; the library instead maps the
     * store's code 4 to PENDING and any other to PURCHASED.
     */
    public int getPurchaseState() {
        return json.optInt("purchaseState", PurchaseState.UNSPECIFIED_STATE);
    }

    public boolean isAcknowledged() {
        return json.optBoolean("acknowledged");
    }

    public String getPurchaseToken() {
        return json.optString("purchaseToken");
    }

    public static class PurchasesResult {
        private final List<Purchase> purchasesList;

        public PurchasesResult(List<Purchase> purchasesList) {
            this.purchasesList = purchasesList;
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
