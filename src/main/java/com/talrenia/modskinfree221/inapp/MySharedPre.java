/*
 * Stores purchase flags as booleans in a private SharedPreferences file, named from
 * PREFERENCE_NAME plus the app's package name.
 */
package com.talrenia.modskinfree221.inapp;

import android.content.Context;
import android.content.SharedPreferences;

public class MySharedPre {

    public static SharedPreferences getPreferenceObject(Context context) {
        // Mode 0 is MODE_PRIVATE; both helpers build the same file name, "MyPref" followed by the
        // package name.
        return context.getSharedPreferences(PREFERENCE_NAME + context.getPackageName(), 0);
    }

    public static SharedPreferences.Editor getPreferenceEditObject(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCE_NAME + context.getPackageName(), 0);
        return pref.edit();
    }

    public static final String PREFERENCE_NAME = "MyPref";

    public static boolean getPurchaseItemValueFromPref(Context context, String PURCHASE_KEY) {
        // A key that was never saved reads as false.
        return getPreferenceObject(context).getBoolean(PURCHASE_KEY, false);
    }

    public static void savePurchaseItemValueToPref(Context context, String PURCHASE_KEY, boolean value) {
        // commit writes synchronously, so the value is stored by the time this returns.
        getPreferenceEditObject(context).putBoolean(PURCHASE_KEY, value).commit();
    }
}
