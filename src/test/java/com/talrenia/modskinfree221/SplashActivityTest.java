/*
 * Checks where the launcher screen leads. It resolves the launcher intent, starts SplashActivity
 * and checks that back is ignored. After the 5 s delay, the splash finishes and opens MainAward
 * when no purchase flag is set, or MainActivity once PRODUCT_ID_IAP_3 is marked purchased.
 */
package com.talrenia.modskinfree221;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.talrenia.modskinfree221.inapp.Config;
import com.talrenia.modskinfree221.inapp.MainAward;
import com.talrenia.modskinfree221.inapp.MySharedPre;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** Starts the launcher activity, waits out its 5 s and answers the screen it opened. */
    private String startFromLauncher() {
        Intent launch = LaunchApp.launcherIntent();
        // This confirms SplashActivity is the manifest's launcher, so the test starts the same
        // screen a home screen would.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        splash.onBackPressed();
        assertFalse(splash.isFinishing());
        // Waiting 4.9 s and then 0.2 s brackets the 5 s delay: nothing has started at 4.9 s, and
        // by 5.1 s the splash has finished and started the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void opensThePaywallWithoutAPurchaseAndTheCatalogWithOne() {
        assertEquals(MainAward.class.getName(), startFromLauncher());
        // The flag lives in the application's preferences, so the second start sees it and routes
        // differently.
        MySharedPre.savePurchaseItemValueToPref(RuntimeEnvironment.getApplication(), Config.PRODUCT_ID_IAP_3, true);
        assertEquals(MainActivity.class.getName(), startFromLauncher());
    }
}
