/*
 * Drives the MainAward paywall. Its two buttons try to buy PRODUCT_ID_IAP and PRODUCT_ID_IAP_2,
 * answering "Purchase Canceled" while a product is unowned and "Already Purchased" once its flag
 * is set. Its close view appears after 5 s and opens ContinueDialog, whose two product buttons
 * behave the same way and whose own close view appears after 5 s. Closing the dialog shows one
 * interstitial, finishes MainAward and starts MainActivity. Views are reached by position, so
 * reordering the layouts breaks the test.
 */
package com.talrenia.modskinfree221.inapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.talrenia.modskinfree221.CatalogTest;
import com.talrenia.modskinfree221.MainActivity;
import com.talrenia.modskinfree221.R;
import com.talrenia.modskinfree221.ads.UnityHelp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PaywallTest {

    /** Clicks the view and answers the one toast that the click showed. */
    static String toastOf(View button) {
        // Comparing toast counts proves the click produced exactly one new toast rather than
        // leaving a stale one from an earlier click.
        int before = ShadowToast.shownToastCount();
        button.performClick();
        assertEquals(before + 1, ShadowToast.shownToastCount());
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void paywallAndContinueDialogBuyProductsZeroAndOneThenCloseToTheCatalog() {
        MainAward award = Robolectric.buildActivity(MainAward.class).setup().get();
        UnityHelp.getInstance().init(award);
        // Zeroing timeLoad lets the interstitial at the end show instead of being held back by the
        // cooldown.
        UnityHelp.timeLoad = 0;
        View btnContinue = award.findViewById(R.id.id31);
        View btnPreview = award.findViewById(R.id.id32);
        assertEquals("Purchase Canceled", toastOf(btnContinue));
        assertEquals("Purchase Canceled", toastOf(btnPreview));
        MySharedPre.savePurchaseItemValueToPref(award, Config.PRODUCT_ID_IAP, true);
        MySharedPre.savePurchaseItemValueToPref(award, Config.PRODUCT_ID_IAP_2, true);
        assertEquals(Config.PRODUCT_ID_IAP + " is Already Purchased", toastOf(btnContinue));
        assertEquals(Config.PRODUCT_ID_IAP_2 + " is Already Purchased", toastOf(btnPreview));

        // The close view is the last child of the buttons' grandparent layout.
        ViewGroup paywall = (ViewGroup) btnContinue.getParent().getParent();
        View close = paywall.getChildAt(paywall.getChildCount() - 1);
        // Waiting 4.9 s and then 0.2 s brackets the 5 s delay before the close view becomes
        // visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertEquals(View.GONE, close.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();

        ContinueDialog dialog = (ContinueDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Inside the dialog, popup holds the two product buttons at indexes 1 and 2, and the close
        // view is root's second child.
        ViewGroup root = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup popup = (ViewGroup) root.getChildAt(0);
        assertEquals(Config.PRODUCT_ID_IAP + " is Already Purchased", toastOf(popup.getChildAt(1)));
        assertEquals(Config.PRODUCT_ID_IAP_2 + " is Already Purchased", toastOf(popup.getChildAt(2)));
        // Clearing the flag makes the same button attempt the purchase again, which shows
        // ownership is read on each click.
        MySharedPre.savePurchaseItemValueToPref(award, Config.PRODUCT_ID_IAP, false);
        assertEquals("Purchase Canceled", toastOf(popup.getChildAt(1)));

        View dialogClose = root.getChildAt(1);
        assertEquals(View.GONE, dialogClose.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.VISIBLE, dialogClose.getVisibility());
        dialogClose.performClick();
        assertFalse(dialog.isShowing());
        // Exactly one interstitial completed, the one triggered by closing the dialog.
        assertEquals(1, CatalogTest.adsShown());
        assertTrue(award.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(award).getNextStartedActivity().getComponent().getClassName());
    }
}
