/*
 * Wraps the Play Billing client to sell three one-time products and keeps a purchased flag for
 * each product through MySharedPre. Construction connects the client, and once setup succeeds
 * every flag is synced with the store's purchase list. paymentInapp checks the flag, then asks the
 * store for product details and launches the purchase screen. The store reports the outcome to
 * onPurchasesUpdated, which passes purchases to handlePurchases for signature checks,
 * acknowledgement and flag updates. All steps share the billingClient field, which paymentInapp
 * may replace when it is not ready, and onDestroy ends its connection.
 */
package com.talrenia.modskinfree221.inapp;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.pranavpandey.android.dynamic.toasts.DynamicToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BaseInappPurchase implements PurchasesUpdatedListener {

    Context context;
    /**
     * Product ids in a fixed order. A position passed to paymentInapp and each index found by
     * indexOf refer to this order, so 0, 1 and 2 map to PRODUCT_ID_IAP, PRODUCT_ID_IAP_2 and
     * PRODUCT_ID_IAP_3.
     */
    private static ArrayList<String> purchaseItemIDs = new ArrayList<String>(){{
        add(Config.PRODUCT_ID_IAP);
        add(Config.PRODUCT_ID_IAP_2);
        add(Config.PRODUCT_ID_IAP_3);
    }};
    private BillingClient billingClient;
    /**
     * The context must be an Activity for a purchase screen to open, because initiatePurchase
     * casts it. Connecting starts here, so the stored flags are synced soon after construction.
     */
    public BaseInappPurchase(Context context) {
        this.context =context;
        initBilling(context);
    }

    /**
     * position indexes purchaseItemIDs, and a value outside 0 to 2 makes get throw
     * IndexOutOfBoundsException. For example, position 1 with a stored true flag for
     * PRODUCT_ID_IAP_2 only shows a toast and never contacts the store.
     */
    public void paymentInapp(int position) {
        if (MySharedPre.getPurchaseItemValueFromPref(context, purchaseItemIDs.get(position))) {
            Toast.makeText(context, purchaseItemIDs.get(position) + " is Already Purchased", Toast.LENGTH_SHORT).show();
        }else{
            // A ready client starts the purchase at once. Otherwise a new client is built and
            // connected, and the purchase begins only if its setup returns OK.
            if (billingClient.isReady()) {
                initiatePurchase(purchaseItemIDs.get(position));
            }
            else{
                // The new client replaces the field, so later acknowledgements and queries go
                // through it, and it also reports purchases to this object.
                billingClient = BillingClient.newBuilder(context).enablePendingPurchases().setListener(this).build();
                    billingClient.startConnection(new BillingClientStateListener() {
                        @Override
                        public void onBillingServiceDisconnected() {

                        }
                        @Override
                        public void onBillingSetupFinished(BillingResult billingResult) {
                            if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                                initiatePurchase(purchaseItemIDs.get(position));
                            }else{
                                DynamicToast.makeError(context,"Error !!!",Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
    }

    private void initBilling(Context context) {
        billingClient = BillingClient.newBuilder(context).enablePendingPurchases().setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {

            }
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // queryPurchases returns its result directly, with no callback, so the list
                    // can be read on the next line.
                    Purchase.PurchasesResult queryAlreadyPurchasesResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
                    List<Purchase> alreadyPurchases = queryAlreadyPurchasesResult.getPurchasesList();
                    if (alreadyPurchases != null && alreadyPurchases.size() > 0) {
                        // handlePurchases runs first and may acknowledge purchases asynchronously.
                        // The loop below then writes flags straight from purchase state and
                        // signature.
                        handlePurchases(alreadyPurchases);
                    }
                    // Sync the stored purchase flags with the purchases known to the store
                    ArrayList<Integer> purchaseIndex = new ArrayList<Integer>();
                    if (alreadyPurchases != null && alreadyPurchases.size() > 0) {
                        for (Purchase purchase : alreadyPurchases) {
                            // Skus not in purchaseItemIDs give -1 and are ignored. purchaseIndex
                            // collects the positions of products the store returned.
                            int index = purchaseItemIDs.indexOf(purchase.getSku());
                            if (index > -1) {
                                purchaseIndex.add(index);
                                // Only a PURCHASED purchase with a valid signature sets true.
                                // Pending or unverified ones reset the flag to false.
                                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                                        && verifyValidSignature(purchase.getOriginalJson(), purchase.getSignature())) {
                                    MySharedPre.savePurchaseItemValueToPref(context, purchaseItemIDs.get(index), true);
                                } else {
                                    MySharedPre.savePurchaseItemValueToPref(context, purchaseItemIDs.get(index), false);

                                }
                            }
                        }

                        // Products the store did not return are reset to false. Example: the store
                        // returns only a signed PURCHASED PRODUCT_ID_IAP_3, so purchaseIndex is
                        // [2], index 2 is set true, and indexes 0 and 1 are set false.
                        for (int i = 0; i < purchaseItemIDs.size(); i++) {
                            if (purchaseIndex.indexOf(i) == -1) {
                                MySharedPre.savePurchaseItemValueToPref(context, purchaseItemIDs.get(i), false);

                            }
                        }
                    } else {
                        // When the list is null or empty, every flag is cleared.
                        for (String key : purchaseItemIDs) {
                            MySharedPre.savePurchaseItemValueToPref(context, key, false);

                        }
                    }
                }
            }
        });
    }

    /**
     * Asks the store for details of a single product and launches the purchase screen with the
     * first result. The outcome arrives later in onPurchasesUpdated, not here.
     */
    private void initiatePurchase(final String PRODUCT_ID) {
        List<String> skuList = new ArrayList<>();
        skuList.add(PRODUCT_ID);

        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult,
                                                     List<SkuDetails> skuDetailsList) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            if (skuDetailsList != null && skuDetailsList.size() > 0) {
                                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                        .setSkuDetails(skuDetailsList.get(0))
                                        .build();
                                 // The context given to the constructor must be an Activity, or
                                 // this cast throws ClassCastException.
                                 billingClient.launchBillingFlow((Activity) context, flowParams);
                            } else {
                                DynamicToast.makeError(context,"Purchase Item " + PRODUCT_ID + " not Found", Toast.LENGTH_SHORT).show();
                            }
                        }  else {
                            DynamicToast.makeError(context,"Error !!!",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Acts only on purchases whose sku is in purchaseItemIDs. It handles both fresh purchase
     * results and purchases that are already owned.
     */
    void handlePurchases(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            int index = purchaseItemIDs.indexOf(purchase.getSku());
            if (index > -1) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    // A PURCHASED entry with a bad signature gets an error toast and no flag
                    // change, and the loop moves on to the next purchase.
                    if (!verifyValidSignature(purchase.getOriginalJson(), purchase.getSignature())) {
                        DynamicToast.makeError(context,"Error : Invalid Purchase",Toast.LENGTH_SHORT).show();
                        continue;
                    }
                    // Unacknowledged purchases are acknowledged first. The flag becomes true only
                    // if the acknowledgement returns OK, so a failed acknowledgement leaves the
                    // flag unchanged.
                    if (!purchase.isAcknowledged()) {
                        AcknowledgePurchaseParams acknowledgePurchaseParams =
                                AcknowledgePurchaseParams.newBuilder()
                                        .setPurchaseToken(purchase.getPurchaseToken())
                                        .build();
                        billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                            @Override
                            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                    // The callback may run after the loop has moved on. Each
                                    // iteration has its own index variable, so the callback uses
                                    // the right product.
                                    MySharedPre.savePurchaseItemValueToPref(context, purchaseItemIDs.get(index), true);
                                    DynamicToast.makeSuccess(context,purchaseItemIDs.get(index) + " Item Purchased", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    } else {
                        // For an acknowledged purchase, the flag is written and the toast shown
                        // only when the flag is still false, so repeated syncs stay silent.
                        if (!MySharedPre.getPurchaseItemValueFromPref(context,purchaseItemIDs.get(index))) {
                            MySharedPre.savePurchaseItemValueToPref(context, purchaseItemIDs.get(index), true);
                            DynamicToast.makeSuccess(context,purchaseItemIDs.get(index) + " Item Purchased.", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                    // Pending purchases leave the flag untouched until a later update reports them
                    // as PURCHASED.
                    DynamicToast.makeWarning(context,purchaseItemIDs.get(index) + " Purchase is Pending. Please complete Transaction", Toast.LENGTH_SHORT).show();
                } else if (purchase.getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE) {
                    MySharedPre.savePurchaseItemValueToPref(context, purchaseItemIDs.get(index), false);
                    DynamicToast.makeSuccess(context,purchaseItemIDs.get(index) + " Purchase Status Unknown", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Any IOException from Security.verifyPurchase counts as an invalid signature.
     */
    private boolean verifyValidSignature(String signedData, String signature) {
        try {
            return Security.verifyPurchase(Config.BASE64, signedData, signature);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Ends the connection of whichever client the field holds now, including one rebuilt by
     * paymentInapp.
     */
    public void onDestroy() {
        if (billingClient != null) {
            billingClient.endConnection();
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {

        // OK with a null list matches none of the later codes and ends in the generic error toast.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            handlePurchases(purchases);
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // Owned purchases are reloaded from the client and handled here, which sets the flag
            // that paymentInapp checks.
            Purchase.PurchasesResult queryAlreadyPurchasesResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
            List<Purchase> alreadyPurchases = queryAlreadyPurchasesResult.getPurchasesList();
            if (alreadyPurchases != null) {
                handlePurchases(alreadyPurchases);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            // A cancel is reported with a success-style toast, not as an error.
            DynamicToast.makeSuccess(context,"Purchase Canceled", Toast.LENGTH_SHORT).show();
        } else {
            DynamicToast.makeError(context,"Error !!!", Toast.LENGTH_SHORT).show();
        }
    }

}
