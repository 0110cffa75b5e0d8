/*
 * Wraps Unity Ads as a lazily created singleton. init starts the SDK and installs a global
 * listener that only logs. The two show methods play the "video" or "rewardedVideo" placement and
 * report back through the small callback interfaces at the end. Both show methods share the static
 * timeLoad throttle, so with the default TimeReload at most one ad of either kind starts per
 * 15-second window. When a show is throttled, not ready or fails, the caller still gets
 * onAdClosed, so its flow can carry on.
 */
package com.talrenia.modskinfree221.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

public class UnityHelp {
    /**
     * The single shared instance, created on the first getInstance call.
     */
    private static UnityHelp instance;

    private UnityHelp() {
    }
    /**
     * These hold the listener from the latest show call, because the anonymous show callbacks read
     * these fields and not the method argument; a later call replaces the earlier listener.
     */
    private AdInterstitialListener adInterstitialListener;
    private AdRewardDoneListener adRewardDoneListener;
    /**
     * Passed to UnityAds.initialize as the test-mode flag; false requests real ads.
     */
    private boolean testMODE = false;
    private String idUnity = "YOUR_UNITY_GAME_ID";

    String TAG = "DDDDS";

    public static UnityHelp getInstance() {
        if (instance == null)
            instance = new UnityHelp();
        return instance;
    }

    /**
     * Wall-clock milliseconds of the last show request. It is 0 until the first request, so the
     * first call always passes the throttle check.
     */
    public static long timeLoad = 0;
    /**
     * Minimum gap between shows, 15000 ms. Example: a show at time 100000 blocks both ad kinds
     * until the clock passes 115000.
     */
    public static long TimeReload = 15 * 1000;

    public void init(Context context) {
        try {
            // Both initialization callbacks are empty, so the success or failure of setup is not
            // passed on.
            UnityAds.initialize(context, idUnity, testMODE, new IUnityAdsInitializationListener() {
                @Override
                public void onInitializationComplete() {

                }

                @Override
                public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {

                }
            });

            // This global listener only writes log lines. The per-show IUnityAdsShowListener in
            // each show method is what calls back to the caller.
            UnityAds.setListener(new IUnityAdsListener() {
                @Override
                public void onUnityAdsReady(String placementId) {
                    Log.d(TAG, "onUnityAdsReady");
                }

                @Override
                public void onUnityAdsStart(String placementId) {
                    Log.d(TAG, "onUnityAdsStart");
                }

                @Override
                public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                    Log.d(TAG, "onUnityAdsFinish");
                }

                @Override
                public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                    Log.d(TAG, "onUnityAdsError");
                }
            });
        } catch (Exception e) {
            // Any exception from the SDK calls is printed and swallowed, and init has no result to
            // return.
            e.printStackTrace();
        }

    }


    public void showInterstitialAd(Context activity, AdInterstitialListener adInterstitialListener) {
        try {
            // The ad is shown only when more than TimeReload ms have passed since timeLoad;
            // otherwise the else branch closes at once.
            if (timeLoad + TimeReload < System.currentTimeMillis()) {
                // show ad
                if (UnityAds.isReady("video")) {
                    this.adInterstitialListener = adInterstitialListener;
                    // The Context is cast to Activity, so callers must pass an Activity. Otherwise
                    // the cast throws, the catch below prints it, and no listener method is
                    // called.
                    UnityAds.show((Activity) activity, "video", new IUnityAdsShowListener() {
                        @Override
                        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                            Log.d(TAG, "inter_onUnityAdsShowFailure");
                            if (UnityHelp.this.adInterstitialListener != null)
                                UnityHelp.this.adInterstitialListener.onAdClosed();
                        }

                        @Override
                        public void onUnityAdsShowStart(String placementId) {
                            Log.d(TAG, "inter_onUnityAdsShowStart");
                        }

                        @Override
                        public void onUnityAdsShowClick(String placementId) {
                            Log.d(TAG, "inter_onUnityAdsShowClick");
                        }

                        @Override
                        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                            Log.d(TAG, "inter_onUnityAdsShowComplete");
                            if (UnityHelp.this.adInterstitialListener != null)
                                UnityHelp.this.adInterstitialListener.onAdClosed();
                        }
                    });
                    // Set right after the show request, so the gap is counted from the start of
                    // the ad and not from its close.
                    timeLoad = System.currentTimeMillis();
                } else {
                    // When no ad is ready, the listener is called synchronously, before this
                    // method returns.
                    adInterstitialListener.onAdClosed();
                }
            } else {
                adInterstitialListener.onAdClosed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showRewardedAd(Context activity, AdRewardDoneListener adRewardDoneListener) {
        try {
            // This uses the same timeLoad as interstitials, so a rewarded request within 15 s of
            // any shown ad is skipped.
            if (timeLoad + TimeReload < System.currentTimeMillis()) {
                // show ad
                if (UnityAds.isReady("rewardedVideo")) {
                    this.adRewardDoneListener = adRewardDoneListener;
                    UnityAds.show((Activity) activity, "rewardedVideo", new IUnityAdsShowListener() {
                        @Override
                        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                            Log.d(TAG, "reward_onUnityAdsShowFailure");
                            if (UnityHelp.this.adRewardDoneListener != null)
                                UnityHelp.this.adRewardDoneListener.onAdClosed();
                        }

                        @Override
                        public void onUnityAdsShowStart(String placementId) {
                            Log.d(TAG, "reward_onUnityAdsShowStart");
                        }

                        @Override
                        public void onUnityAdsShowClick(String placementId) {
                            Log.d(TAG, "reward_onUnityAdsShowClick");
                        }

                        @Override
                        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                            Log.d(TAG, "reward_onUnityAdsShowComplete");
                            // The completion state argument is not checked, so any completed show
                            // is reported as onAdComplete.
                            if (UnityHelp.this.adRewardDoneListener != null)
                                UnityHelp.this.adRewardDoneListener.onAdComplete();
                        }
                    });
                    timeLoad = System.currentTimeMillis();
                } else {
                    // A throttled or not-ready rewarded request resolves as onAdClosed, so the
                    // caller never receives onAdComplete for it.
                    adRewardDoneListener.onAdClosed();
                }
            } else {
                adRewardDoneListener.onAdClosed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Interstitial callers only learn that the ad flow has ended, whether the ad showed, failed or
     * was skipped.
     */
    public interface AdInterstitialListener {
        void onAdClosed();
    }

    /**
     * onAdComplete is sent only after a rewarded show completes. onAdClosed covers failure,
     * not-ready and throttled cases.
     */
    public interface AdRewardDoneListener {
        void onAdComplete();

        void onAdClosed();
    }
}
