/*
 * Exercises how BaseInappPurchase turns store results into MySharedPre purchase flags and toasts.
 * update builds a Purchase from JSON with a fixed signature string that does not verify. It then
 * passes that purchase to onPurchasesUpdated with the chosen response code. Each test checks the
 * latest toast and the flag afterwards. Building a BaseInappPurchase also syncs the flags with
 * what the store reports, and here the store reports no purchases.
 */
package com.talrenia.modskinfree221.inapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseInappPurchaseTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BaseInappPurchase purchases;

    @Before
    public void connect() {
        // Each test gets a fresh instance, and building it already runs the startup sync.
        purchases = new BaseInappPurchase(app);
    }

    private boolean flag(String id) {
        return MySharedPre.getPurchaseItemValueFromPref(app, id);
    }

    private void setFlag(String id, boolean value) {
        MySharedPre.savePurchaseItemValueToPref(app, id, value);
    }

    private void update(int responseCode, String id, int state) throws Exception {
        // Only productId and purchaseState vary between calls; acknowledged and purchaseToken stay
        // fixed.
        Purchase purchase = new Purchase("{\"productId\":\"" + id + "\",\"purchaseState\":" + state
                + ",\"acknowledged\":false,\"purchaseToken\":\"token\"}", "c2lnbmF0dXJl");
        purchases.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(responseCode).build(),
                List.of(purchase));
    }

    @Test
    public void startupSyncClearsTheFlagsThatTheStoreDoesNotReport() {
        for (String id : List.of(Config.PRODUCT_ID_IAP, Config.PRODUCT_ID_IAP_2, Config.PRODUCT_ID_IAP_3)) {
            setFlag(id, true);
        }
        // This second instance runs its startup sync after all three flags were set. The store
        // reports nothing, so all three flags are cleared.
        new BaseInappPurchase(app);
        assertFalse(flag(Config.PRODUCT_ID_IAP) || flag(Config.PRODUCT_ID_IAP_2) || flag(Config.PRODUCT_ID_IAP_3));
    }

    @Test
    public void purchasedWithAnInvalidSignatureLeavesTheFlag() throws Exception {
        // The signature does not verify, so PURCHASED is rejected with a toast and the flag stays
        // unset.
        update(BillingClient.BillingResponseCode.OK, Config.PRODUCT_ID_IAP, Purchase.PurchaseState.PURCHASED);
        assertEquals("Error : Invalid Purchase", ShadowToast.getTextOfLatestToast());
        assertFalse(flag(Config.PRODUCT_ID_IAP));
    }

    @Test
    public void pendingWarnsAndLeavesTheFlag() throws Exception {
        // Setting the flag first shows that PENDING leaves an existing value in place rather than
        // clearing it.
        setFlag(Config.PRODUCT_ID_IAP_2, true);
        update(BillingClient.BillingResponseCode.OK, Config.PRODUCT_ID_IAP_2, Purchase.PurchaseState.PENDING);
        assertEquals(Config.PRODUCT_ID_IAP_2 + " Purchase is Pending. Please complete Transaction",
                ShadowToast.getTextOfLatestToast());
        assertTrue(flag(Config.PRODUCT_ID_IAP_2));
    }

    @Test
    public void unknownStateClearsTheFlag() throws Exception {
        setFlag(Config.PRODUCT_ID_IAP_3, true);
        // An unspecified state clears a flag that was set before.
        update(BillingClient.BillingResponseCode.OK, Config.PRODUCT_ID_IAP_3, Purchase.PurchaseState.UNSPECIFIED_STATE);
        assertEquals(Config.PRODUCT_ID_IAP_3 + " Purchase Status Unknown", ShadowToast.getTextOfLatestToast());
        assertFalse(flag(Config.PRODUCT_ID_IAP_3));
    }

    @Test
    public void alreadyOwnedRestoresFromTheStoreAndCanceledAndErrorsAreToldApart() throws Exception {
        setFlag(Config.PRODUCT_ID_IAP, true);
        // ITEM_ALREADY_OWNED shows no toast and keeps the flag set.
        update(BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED, Config.PRODUCT_ID_IAP, Purchase.PurchaseState.PURCHASED);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(flag(Config.PRODUCT_ID_IAP));
        update(BillingClient.BillingResponseCode.USER_CANCELED, Config.PRODUCT_ID_IAP, Purchase.PurchaseState.PURCHASED);
        assertEquals("Purchase Canceled", ShadowToast.getTextOfLatestToast());
        // A general error gets a toast that differs from the one for a user cancel.
        update(6 /* ERROR */, Config.PRODUCT_ID_IAP, Purchase.PurchaseState.PURCHASED);
        assertEquals("Error !!!", ShadowToast.getTextOfLatestToast());
    }
}
