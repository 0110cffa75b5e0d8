/*
 * Holds the key string used for signature checks and the three product ids, in the order
 * BaseInappPurchase lists them.
 */
package com.talrenia.modskinfree221.inapp;

public class  Config {

    public static final String BASE64 = "YOUR_BASE64_PUBLIC_KEY";
    public static final String PRODUCT_ID_IAP = "iap.robloxmodskin.1";
    public static final String PRODUCT_ID_IAP_2 = "iap.robloxmodskin.2";
    public static final String PRODUCT_ID_IAP_3 = "iap.robloxmodskin.3";

}
