// Stand-in for the Unity Ads SDK (com.unity3d.ads), an ad service that no registry reachable here
// serves. Only the members UnityHelp calls. It displays nothing: initialize completes at once, a
// placement is ready once initialized, and show reports an ad that started and completed, or a
// show failure when the activity is gone or finishing.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;

public class UnityAds {
    private static boolean initialized;
    private static IUnityAdsListener listener;

    public enum UnityAdsInitializationError { }

    public enum UnityAdsError { }

    public enum UnityAdsShowError { INVALID_ARGUMENT }

    public enum FinishState { COMPLETED }

    public enum UnityAdsShowCompletionState { COMPLETED }

    public static void initialize(Context context, String gameId, boolean testMode,
                                  IUnityAdsInitializationListener initializationListener) {
        initialized = true;
        initializationListener.onInitializationComplete();
    }

    public static void setListener(IUnityAdsListener adsListener) {
        listener = adsListener;
    }

    public static boolean isReady(String placementId) {
        return initialized;
    }

    public static void show(Activity activity, String placementId, IUnityAdsShowListener showListener) {
        if (activity == null || activity.isFinishing()) {
            showListener.onUnityAdsShowFailure(placementId, UnityAdsShowError.INVALID_ARGUMENT,
                    "No activity to show the ad in");
            return;
        }
        if (listener != null) {
            listener.onUnityAdsStart(placementId);
        }
        showListener.onUnityAdsShowStart(placementId);
        if (listener != null) {
            listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        }
        showListener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
    }
}
