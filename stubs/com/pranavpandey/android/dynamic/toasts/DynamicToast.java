// Stand-in for the DynamicToast library (com.pranavpandey.android:dynamic-toasts), which no registry
// reachable here serves. Only the calls the app makes; each gives a plain Toast of the text.
package com.pranavpandey.android.dynamic.toasts;

import android.content.Context;
import android.widget.Toast;

public class DynamicToast {

    public static Toast makeSuccess(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }

    public static Toast makeError(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }

    public static Toast makeWarning(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}
