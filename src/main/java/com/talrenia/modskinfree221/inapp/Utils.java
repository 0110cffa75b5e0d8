/*
 * Converts dp values to whole pixels for layouts built in code.
 */
package com.talrenia.modskinfree221.inapp;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class Utils {

	public static int dpToPx(Context cont, int dp) {
		return convertDpToPixel(cont,dp);
	}

	public static int convertDpToPixel(Context cont,int dp) {
		int px = dp;
		try {
			Resources resources = cont.getResources();
			DisplayMetrics metrics = resources.getDisplayMetrics();
			// Scales by densityDpi / 160 using integer math: 56dp at 480 dpi gives 480 * 56 / 160
			// = 168 px, and any fraction is dropped. If the lookup throws, dp is returned
			// unchanged.
			px = metrics.densityDpi * dp / DisplayMetrics.DENSITY_DEFAULT;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return px;
	}

}
