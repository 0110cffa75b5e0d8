/*
 * Walks GuidesActivity's five pages. In the first test, the guide is reached through
 * MainActivity's guides button. After each next or previous tap, assertPage checks the fragment in
 * the container, the "n/5" label, and the edge buttons, which are hidden on the first and last
 * pages. A second test checks that the page survives activity recreation.
 */
package com.talrenia.modskinfree221.guides;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.talrenia.modskinfree221.MainActivity;
import com.talrenia.modskinfree221.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GuidesActivityTest {
    /**
     * Index page - 1 gives the fragment class expected for a page; for example, page 3 maps to
     * Fragment3.
     */
    private static final List<Class<?>> PAGES =
            List.of(Fragment1.class, Fragment2.class, Fragment3.class, Fragment4.class, Fragment5.class);

    private GuidesActivity guide;

    private void assertPage(int page) {
        // Idling lets pending fragment transactions commit before findFragmentById is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PAGES.get(page - 1),
                guide.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
        assertEquals(page + "/5", ((TextView) guide.findViewById(R.id.pos_page)).getText().toString());
        // The edge buttons use INVISIBLE rather than GONE, so they keep their layout space on the
        // first and last pages.
        assertEquals(page == 1 ? View.INVISIBLE : View.VISIBLE, guide.findViewById(R.id.btn_pre).getVisibility());
        assertEquals(page == 5 ? View.INVISIBLE : View.VISIBLE, guide.findViewById(R.id.btn_next).getVisibility());
    }

    @Test
    public void pagesThroughTheFivePagesAndClosesOnlyByItsButton() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_guides).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        guide = Robolectric.buildActivity(GuidesActivity.class, intent).setup().get();
        assertPage(1);
        for (int page = 2; page <= 5; page++) {
            guide.findViewById(R.id.btn_next).performClick();
            assertPage(page);
        }
        for (int page = 4; page >= 1; page--) {
            guide.findViewById(R.id.btn_pre).performClick();
            assertPage(page);
        }
        // Back is ignored; only btn_close finishes the guide.
        guide.onBackPressed();
        assertFalse(guide.isFinishing());
        guide.findViewById(R.id.btn_close).performClick();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void keepsItsPageWhenTheScreenRotates() {
        ActivityController<GuidesActivity> controller = Robolectric.buildActivity(GuidesActivity.class).setup();
        guide = controller.get();
        guide.findViewById(R.id.btn_next).performClick();
        guide.findViewById(R.id.btn_next).performClick();
        // recreate() destroys and rebuilds the activity as a rotation does. After two taps the
        // guide must reopen on page 3, and two more taps reach page 5.
        guide = controller.recreate().get();
        assertPage(3);
        guide.findViewById(R.id.btn_next).performClick();
        guide.findViewById(R.id.btn_next).performClick();
        assertPage(5);
    }
}
