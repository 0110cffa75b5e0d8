/*
 * Steps the user through a five-page guide inside one activity. pos holds the current page, from 1
 * to 5. The previous and next buttons shift it by one and swap the matching fragment into
 * R.id.container. hideshowButton keeps the button visibility and the "n/5" label in step with pos.
 * The first page is added only on a fresh start. After recreation the saved pos is read back so
 * the buttons and label match the restored fragment, and the close button is the only way out.
 */
package com.talrenia.modskinfree221.guides;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.talrenia.modskinfree221.R;

public class GuidesActivity extends AppCompatActivity implements View.OnClickListener {
    Button btnPre, btnNext;
    ImageView btn_close;
    TextView txt_pos_page;
    FragmentManager fragmentManager;
    /**
     * Starts at 1 to match the Fragment1 added in onCreate, and is restored after a configuration
     * change.
     */
    int pos = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guides);

        btnPre = findViewById(R.id.btn_pre);
        btnNext = findViewById(R.id.btn_next);
        txt_pos_page = findViewById(R.id.pos_page);
        btn_close = findViewById(R.id.btn_close);

        btnPre.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        btn_close.setOnClickListener(this);

        // add fragment1
        fragmentManager = getSupportFragmentManager();
        // Only a fresh start adds Fragment1. On recreation the container already holds the
        // restored fragment, and adding another would stack a second one on top.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.container, new Fragment1(), null);
            transaction.commit();
            // Page 1 has nothing before it. hideshowButton is not called here, so the page label
            // keeps whatever text the layout gives it.
            btnPre.setVisibility(View.INVISIBLE);
        } else {
            // After a configuration change the fragment manager restores the page that was shown.
            pos = savedInstanceState.getInt("pos");
            hideshowButton(pos);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under "pos" so that onCreate can rebuild the buttons and label when the activity
        // is recreated.
        outState.putInt("pos", pos);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id, because this single listener is shared by the three buttons.
        switch (v.getId()) {
            case R.id.btn_pre:
                preClick();
                break;

            case R.id.btn_next:
                nextClick();
                break;

            case R.id.btn_close:
                finish();
                break;
        }
    }

    /**
     * The empty body swallows the back key, so the activity does not finish and the fragment back
     * stack is not popped. pos therefore stays in step with the page shown.
     */
    @Override
    public void onBackPressed() {

    }

    private void nextClick() {
        // pos is advanced before use, so the buttons and label show the new page. Example: on page
        // 3, pos becomes 4, the label reads 4/5 and Fragment4 replaces Fragment3. Next is hidden
        // on page 5, so pos never goes above 5.
        hideshowButton(++pos);
        if (pos == 2) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.container, new Fragment2());
            // Each step is pushed onto the back stack. Nothing here pops it, so the stack grows by
            // one entry per click.
            transaction.addToBackStack(null);
            transaction.commit();
        }
        if (pos == 3) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.container, new Fragment3());
            transaction.addToBackStack(null);
            transaction.commit();
        }
        if (pos == 4) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.container, new Fragment4());
            transaction.addToBackStack(null);
            transaction.commit();
        }
        if (pos == 5) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.container, new Fragment5());
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    private void preClick() {
        // There is no branch for page 5 because decrementing cannot land on it. The previous
        // button is hidden on page 1, which keeps pos at 1 or more.
        hideshowButton(--pos);
        if (pos == 2) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.container, new Fragment2());
            transaction.addToBackStack(null);
            transaction.commit();
        }
        if (pos == 3) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.container, new Fragment3());
            transaction.addToBackStack(null);
            transaction.commit();
        }
        if (pos == 4) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.container, new Fragment4());
            transaction.addToBackStack(null);
            transaction.commit();
        }
        if (pos == 1) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.container, new Fragment1());
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    /**
     * The parameter shadows the field. Page 1 hides previous, pages 2 to 4 show both buttons, and
     * page 5 hides next. Going from 5 to 4 restores next, and going from 2 to 1 leaves next
     * visible because nothing hides it there.
     */
    private void hideshowButton(int pos) {
        if (pos == 1)
            btnPre.setVisibility(View.INVISIBLE);
        if (pos > 1 && pos < 5) {
            btnPre.setVisibility(View.VISIBLE);
            btnNext.setVisibility(View.VISIBLE);
        }
        if (pos == 5)
            btnNext.setVisibility(View.INVISIBLE);
        txt_pos_page.setText(pos + "/5");
    }
}
