/*
 * Drives the skin catalog under Robolectric. Each test starts MainActivity and reads its category
 * RecyclerView. Taps open DetailSkinsActivity by replaying the intent that the tap recorded, and
 * the tests follow the unlock, product-offer and download flows. Purchases are simulated by
 * writing flags through MySharedPre before the click that reads them. Completed interstitials are
 * counted from the log, and the static helpers awaitImage, adsShown and savedImages are shared
 * with other test classes.
 */
package com.talrenia.modskinfree221;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrenia.modskinfree221.ads.UnityHelp;
import com.talrenia.modskinfree221.inapp.Config;
import com.talrenia.modskinfree221.inapp.DialogInAppSkins;
import com.talrenia.modskinfree221.inapp.InAppScreen2;
import com.talrenia.modskinfree221.inapp.MySharedPre;
import com.talrenia.modskinfree221.model.Article;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CatalogTest {
    private MainActivity main;
    private RecyclerView list;

    @Before
    public void startCatalog() {
        // setup() runs the activity through create, start and resume, so the list is laid out
        // before the tests read it.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = main.findViewById(R.id.recyler_category);
        UnityHelp.getInstance().init(main);
        // Zero places the last ad far in the past, so the first ad a test triggers is not held
        // back by UnityHelp.TimeReload.
        UnityHelp.timeLoad = 0;
    }

    /** Idles the main looper until Glide has put an image into the view, for at most 5 s. */
    public static void awaitImage(ImageView view) throws InterruptedException {
        // The loop runs at most 500 rounds of idle plus a 10 ms sleep, which caps the wait at
        // about 5 s. Glide decodes off the main thread, so the loop both sleeps for real and idles
        // the looper to deliver the result.
        for (int i = 0; i < 500 && view.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull(view.getDrawable());
    }

    public static long adsShown() {
        // Only messages that equal this text exactly are counted, so the result is the number of
        // interstitial shows completed since the test began, not the number of show calls.
        return ShadowLog.getLogsForTag("DDDDS").stream()
                .filter(log -> log.msg.equals("inter_onUnityAdsShowComplete")).count();
    }

    private String title(int position) {
        // Idling lets RecyclerView finish pending layout; without it,
        // findViewHolderForAdapterPosition can return null right after the list was swapped.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.txt_title))
                .getText().toString();
    }

    /** Taps the skin at this position and starts the detail screen that the tap asked for. */
    private DetailSkinsActivity openSkin(int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Robolectric only records the started intent. Replaying that intent, with its Article
        // extra, builds the detail screen the tap asked for.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(DetailSkinsActivity.class, intent).setup().get();
    }

    /** HACK NOW, the 4 s progress, then the done state's confirm. */
    private void hackAndConfirm(DetailSkinsActivity detail) {
        Button unlock = detail.findViewById(R.id.btn_unlock);
        assertEquals("HACK NOW", unlock.getText().toString());
        unlock.performClick();
        SweetAlertDialog progress = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Loading", progress.getTitleText());
        // Advancing the clock 4 s runs the delayed step that turns the progress dialog into its
        // done state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("Hack Skin Done!", progress.getTitleText());
        progress.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertFalse(progress.isShowing());
        assertEquals("DOWNLOAD", unlock.getText().toString());
        TextView price = detail.findViewById(R.id.txt_price);
        // After the hack flow, the price is shown with the strike-through paint flag.
        assertTrue((price.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
    }

    @Test
    public void listsBoysFirstAndTheButtonsSwapListAndBackgrounds() {
        View boy = main.findViewById(R.id.bg_select_boy);
        View girl = main.findViewById(R.id.bg_select_girl);
        // Equal ConstantState objects mean the same background drawable, so this records which
        // look is "selected" while the boy button holds it at start.
        Object selected = boy.getBackground().getConstantState();
        Object other = girl.getBackground().getConstantState();
        assertNotEquals(selected, other);
        // The test expects 3 boy skins and 2 girl skins in the catalog data.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Blue Knight", title(0));

        main.findViewById(R.id.btn_girl_click).performClick();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Rose Dancer", title(0));
        // Choosing girls swaps the two backgrounds, and choosing boys again swaps them back.
        assertEquals(selected, girl.getBackground().getConstantState());
        assertEquals(other, boy.getBackground().getConstantState());

        main.findViewById(R.id.btn_boy_click).performClick();
        assertEquals("Blue Knight", title(0));
        assertEquals(selected, boy.getBackground().getConstantState());
        assertEquals(other, girl.getBackground().getConstantState());
    }

    @Test
    public void aTapOpensTheSkinsDetailAndEveryThirdTapRunsTheInterstitial() throws Exception {
        DetailSkinsActivity detail = openSkin(1);
        assertEquals("Forest Ranger", ((Article) detail.getIntent().getSerializableExtra("Article")).getTitle());
        assertEquals("Forest Ranger", ((TextView) detail.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("$2.49", ((TextView) detail.findViewById(R.id.txt_price)).getText().toString());
        RecyclerView items = detail.findViewById(R.id.rcy_inclued);
        assertEquals(2, items.getAdapter().getItemCount());
        awaitImage(detail.findViewById(R.id.img_detail));
        // Idling lets the included-items list lay out before its holder at position 1 is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        awaitImage(items.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_inclued_item));
        detail.findViewById(R.id.btn_close_detail).performClick();
        assertTrue(detail.isFinishing());

        // openSkin(1) was the first tap. The second tap shows no ad and the third shows exactly
        // one, matching an ad on every third tap.
        openSkin(0);
        assertEquals(0, adsShown());
        openSkin(2);
        assertEquals(1, adsShown());
    }

    @Test
    public void unlockWithoutAPurchaseOffersTheThreeProducts() {
        DetailSkinsActivity detail = openSkin(0);
        // With no purchase flag set, confirming the done state opens DialogInAppSkins instead of
        // enabling the download.
        hackAndConfirm(detail);
        DialogInAppSkins offer = (DialogInAppSkins) ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        // The flags for products 1 and 3 are written after the dialog opened, which shows the
        // buttons read them at click time. Product 2 stays unowned, and its attempt ends in
        // Purchase Canceled here.
        MySharedPre.savePurchaseItemValueToPref(detail, Config.PRODUCT_ID_IAP, true);
        MySharedPre.savePurchaseItemValueToPref(detail, Config.PRODUCT_ID_IAP_3, true);
        offer.findViewById(R.id.btn_1).performClick();
        assertEquals(Config.PRODUCT_ID_IAP + " is Already Purchased", ShadowToast.getTextOfLatestToast());
        offer.findViewById(R.id.btn_2).performClick();
        assertEquals("Purchase Canceled", ShadowToast.getTextOfLatestToast());
        offer.findViewById(R.id.btn_3).performClick();
        assertEquals(Config.PRODUCT_ID_IAP_3 + " is Already Purchased", ShadowToast.getTextOfLatestToast());
        offer.findViewById(R.id.txt_continue).performClick();
        // Continue both shows one interstitial and dismisses the dialog.
        assertEquals(1, adsShown());
        assertFalse(offer.isShowing());
    }

    @Test
    public void downloadWithAPurchaseSavesTheSkinUnderDcim() throws Exception {
        DetailSkinsActivity detail = openSkin(0);
        // Product 2 is owned before the hack flow, so confirming saves the image straight away
        // instead of offering products.
        MySharedPre.savePurchaseItemValueToPref(detail, Config.PRODUCT_ID_IAP_2, true);
        // Granting both storage permissions up front lets the save path run without a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        awaitImage(detail.findViewById(R.id.img_detail));
        hackAndConfirm(detail);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Saved to photos successfully.", ShadowToast.getTextOfLatestToast());
        // A second tap, now on DOWNLOAD, saves again, which makes two inserted images in total.
        detail.findViewById(R.id.btn_unlock).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<ContentValues> saved = savedImages(detail);
        assertEquals(2, saved.size());
        assertEquals("DCIM/" + detail.getString(R.string.app_name), saved.get(0).getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertEquals("image/png", saved.get(0).getAsString(MediaStore.MediaColumns.MIME_TYPE));
    }

    public static List<ContentValues> savedImages(android.app.Activity activity) {
        // Reads the insert statements that Robolectric's content resolver recorded and keeps only
        // those aimed at the external images table.
        return shadowOf(activity.getContentResolver()).getInsertStatements().stream()
                .filter(insert -> insert.getUri().equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI))
                .map(insert -> insert.getContentValues()).collect(java.util.stream.Collectors.toList());
    }

    @Test
    public void offerScreenShowsTheProductsAndItsContinueLinkFinishesIt() {
        InAppScreen2 screen = Robolectric.buildActivity(InAppScreen2.class).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_3).getVisibility());
        // Back is ignored on this screen; only the continue link finishes it.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.txt_continue).performClick();
        assertTrue(screen.isFinishing());
    }
}
