/*
 * Drives the wallpaper screens under Robolectric. The grid test opens WallpaperActivity from the
 * intent that MainActivity's wallpaper button starts, and holds Glide's loads so a tapped
 * thumbnail is still unloaded and only toasts. It then lets the load finish and checks that the
 * detail screen gets the tapped index. The detail test swipes from index 3, then taps download
 * once before the image loads and once after storage is granted.
 */
package com.talrenia.modskinfree221.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.talrenia.modskinfree221.CatalogTest;
import com.talrenia.modskinfree221.MainActivity;
import com.talrenia.modskinfree221.R;
import com.talrenia.modskinfree221.ads.UnityHelp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    /** Opens the grid from the catalog, with Glide's requests held back until resumeRequests. */
    private WallpaperActivity openGridWithImagesHeld() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_wallpaper).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityController<WallpaperActivity> controller =
                Robolectric.buildActivity(WallpaperActivity.class, intent).create().start();
        Glide.with(controller.get());
        // Idling runs what the first Glide.with posted, before its requests are paused.
        shadowOf(Looper.getMainLooper()).idle();
        // Requests stay paused through resume, so the grid's first thumbnails are asked for but
        // not loaded.
        Glide.with(controller.get()).pauseRequests();
        return controller.postCreate(null).resume().visible().get();
    }

    @Test
    public void gridOpensTheLoadedWallpaperAtItsIndexAndWaitsForOneNotLoaded() throws Exception {
        WallpaperActivity grid = openGridWithImagesHeld();
        RecyclerView list = grid.findViewById(R.id.recyler_wallpaper);
        String[] walls = grid.getResources().getStringArray(R.array.wallpaper_url_highres);
        assertEquals(walls.length, list.getAdapter().getItemCount());
        // Idling lets the list lay out, so position 2 has a view holder to look up.
        shadowOf(Looper.getMainLooper()).idle();
        ImageView third = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.img_wall);
        third.performClick();
        // With loads held, the third image is not ready, so the tap only shows this toast and
        // starts nothing.
        assertEquals("Data is being loaded please wait!!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(grid).getNextStartedActivity());
        Glide.with(grid).resumeRequests();
        CatalogTest.awaitImage(third);
        third.performClick();
        // The second tap, after the load, passes adapter position 2 in the "posss" extra; -1 would
        // mean the extra is absent.
        assertEquals(2, shadowOf(grid).getNextStartedActivity().getIntExtra("posss", -1));

        grid.onBackPressed();
        // Back press does not finish the grid; the close button does.
        assertFalse(grid.isFinishing());
        grid.findViewById(R.id.btn_close).performClick();
        assertTrue(grid.isFinishing());
    }

    /**
     * Sends down, move and up at y 100 over 20 ms, from fromX through the midpoint to toX; 250 to
     * 50 passes 150, a leftward swipe.
     */
    private static void fling(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 100, 0));
    }

    @Test
    public void detailFlingsWrapAroundAndDownloadSavesAfterTheInterstitial() throws Exception {
        UnityHelp.getInstance().init(RuntimeEnvironment.getApplication());
        UnityHelp.timeLoad = 0;
        DetailWallpaperActivity detail = Robolectric.buildActivity(DetailWallpaperActivity.class,
                new Intent().putExtra("posss", 3)).setup().get();
        ImageView image = detail.findViewById(R.id.img_wall_detail);
        fling(image, 250, 50);
        // From index 3 a leftward swipe gives 0, so the index wraps; a rightward swipe from 0
        // wraps back to 3, and another steps to 2.
        assertEquals(0, detail.pos);
        fling(image, 50, 250);
        assertEquals(3, detail.pos);
        fling(image, 50, 250);
        assertEquals(2, detail.pos);

        detail.findViewById(R.id.btn_download).performClick();
        // The detail image has not loaded yet, so this first download tap only toasts.
        assertEquals("Data is being loaded please wait!!", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        CatalogTest.awaitImage(image);
        detail.findViewById(R.id.btn_download).performClick();
        // Idling runs the work the tap posted; afterwards exactly one ad has been shown and the
        // save has toasted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, CatalogTest.adsShown());
        assertEquals("Saved to photos successfully.", ShadowToast.getTextOfLatestToast());
        // The saved entry's relative_path is DCIM plus the app_name string.
        assertEquals("DCIM/" + detail.getString(R.string.app_name),
                CatalogTest.savedImages(detail).get(0).getAsString("relative_path"));
    }
}
