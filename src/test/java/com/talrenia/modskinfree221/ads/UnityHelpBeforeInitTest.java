/*
 * Calls both show methods with a null activity before init and expects each to close at once. The
 * interstitial listener fires, the rewarded listener's onAdClosed fires, and onAdComplete never
 * fires.
 */
package com.talrenia.modskinfree221.ads;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs outside Robolectric, in a class loader where no test has initialized the ad service.
 */
public class UnityHelpBeforeInitTest {

    @Test
    public void bothShowCallsCloseAtOnceBeforeInit() {
        List<String> events = new ArrayList<>();
        UnityHelp.getInstance().showInterstitialAd(null, () -> events.add("interstitial closed"));
        UnityHelp.getInstance().showRewardedAd(null, new UnityHelp.AdRewardDoneListener() {
            @Override
            public void onAdComplete() {
                events.add("rewarded complete");
            }

            @Override
            public void onAdClosed() {
                events.add("rewarded closed");
            }
        });
        // This order shows both callbacks ran synchronously inside their own calls.
        assertEquals(List.of("interstitial closed", "rewarded closed"), events);
    }
}
