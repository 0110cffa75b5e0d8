/*
 * Tests UnityHelp's single cooldown, which is shared by both ad kinds. Each listener records how
 * many shows had completed when it was called back, so "1 closed" means one show had completed
 * before the close. passes rewinds timeLoad to simulate elapsed time, and initAds zeroes timeLoad
 * so the first ad is free to show.
 */
package com.talrenia.modskinfree221.ads;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnityHelpTest {
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private UnityHelp ads;

    @Before
    public void initAds() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ads = UnityHelp.getInstance();
        ads.init(activity);
        UnityHelp.timeLoad = 0;
    }

    private void interstitial() {
        ads.showInterstitialAd(activity, () -> events.add(shows() + " closed"));
    }

    private void rewarded() {
        ads.showRewardedAd(activity, new UnityHelp.AdRewardDoneListener() {
            @Override
            public void onAdComplete() {
                events.add(shows() + " complete");
            }

            @Override
            public void onAdClosed() {
                events.add(shows() + " closed");
            }
        });
    }

    /** Moves the last ad's time back, as if this many milliseconds had passed since it. */
    private void passes(long millis) {
        UnityHelp.timeLoad -= millis;
    }

    /** How many ads the ad service showed to its end, counted from UnityHelp's log. */
    private long shows() {
        // Counting at callback time tells a close after a real show apart from a close while the
        // cooldown blocks a new show.
        return ShadowLog.getLogsForTag(ads.TAG).stream()
                .filter(log -> log.msg.endsWith("_onUnityAdsShowComplete")).count();
    }

    @Test
    public void interstitialShowsThenClosesAndOneCooldownHoldsBothKinds() {
        // The first interstitial shows. The next interstitial and the rewarded fall within
        // TimeReload and close without a show. After TimeReload + 1, a second show happens.
        interstitial();
        interstitial();
        rewarded();
        passes(UnityHelp.TimeReload + 1);
        interstitial();
        assertEquals(List.of("1 closed", "1 closed", "1 closed", "2 closed"), events);
    }

    @Test
    public void rewardedCompletesAfterItsShowAndClosesWithinTheCooldown() {
        rewarded();
        // Being 1000 ms short of TimeReload is still within the cooldown, so the second rewarded
        // closes with no new show and no reward.
        passes(UnityHelp.TimeReload - 1000);
        rewarded();
        interstitial();
        assertEquals(List.of("1 complete", "1 closed", "1 closed"), events);
    }

    @Test
    public void anAdThatFailsToShowClosesAndGivesNoReward() {
        // A finished activity makes the show fail, so both kinds close with zero completed shows
        // and no reward.
        activity.finish();
        interstitial();
        passes(UnityHelp.TimeReload + 1);
        rewarded();
        assertEquals(List.of("0 closed", "0 closed"), events);
    }
}
