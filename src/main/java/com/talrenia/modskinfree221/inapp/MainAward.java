/*
 * Builds a full-screen purchase screen in code: a white 218dp panel pinned to the bottom holds two
 * image buttons and a price line, a banner image fills the space above it, and a close button sits
 * in the top-left corner. Both buttons pass an index to BaseInappPurchase.paymentInapp, and that
 * helper is created first in onCreate. The close button appears only after a delay and the back
 * key is ignored. Closing goes through ContinueDialog, whose Listener callbacks either start a
 * purchase again or show an interstitial ad before MainActivity opens.
 */
package com.talrenia.modskinfree221.inapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrenia.modskinfree221.MainActivity;
import com.talrenia.modskinfree221.R;
import com.talrenia.modskinfree221.ads.UnityHelp;

public class MainAward extends Activity implements ContinueDialog.Listener {

    ImageView btnContinue, btnFreeview;
    RelativeLayout rootView, rl_bottom;
    LinearLayout ln_banner;
    TextView txtdes;
    ImageView btnClose;

    /**
     * Prefix put in front of every asset file name; when it is empty, the images are read from the
     * root of the assets folder.
     */
    String path = "";
    /**
     * Shown under the second button; the \n splits it into two lines inside the 28dp-high text
     * box.
     */
    String des = "3 days free, then $94.99/year,you may \nunsubscribe at anytime.";
    /**
     * Created in onCreate before any view exists, and released in onDestroy.
     */
    BaseInappPurchase pur;
    ContinueDialog dialogContinue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Made before initView, so it is already set when any button can be pressed.
        pur = new BaseInappPurchase(this);
        initView(this);
        // After 5000 ms the close button turns visible; until then, with back ignored, the screen
        // offers only the two purchase buttons.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                btnClose.setVisibility(View.VISIBLE);
            }
        },5000);
    }

    /**
     * Builds the view tree by hand. Assets are opened one after another, and a failure to open any
     * of them jumps to the empty catch, so the remaining views are not built and setContentView at
     * the end is skipped.
     */
    private void initView(Context con) {
        try {
            rootView = new RelativeLayout(con);
            RelativeLayout.LayoutParams rlrootView = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            rootView.setLayoutParams(rlrootView);

            rl_bottom = new RelativeLayout(con);
            RelativeLayout.LayoutParams rlbottom = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    Utils.dpToPx(con, 218));
            rlbottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            rl_bottom.setLayoutParams(rlbottom);
            rl_bottom.setBackgroundColor(Color.parseColor("#ffffffff"));
            // This id is what the banner's ABOVE rule points to, so the banner ends where this
            // panel starts.
            rl_bottom.setId(R.id.id30);
            rootView.addView(rl_bottom);

            btnContinue = new ImageView(con);
            RelativeLayout.LayoutParams rligbtn = new RelativeLayout.LayoutParams(
                    Utils.dpToPx(con, 246),
                    Utils.dpToPx(con, 56));
            rligbtn.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            // Offsets are inside the bottom panel: this button starts at 23dp and the next at
            // 88dp, so with 56dp heights the gap between them is 88 - (23 + 56) = 9dp.
            rligbtn.setMargins(0, Utils.dpToPx(con, 23), 0, 0);
            btnContinue.setId(R.id.id31);
            Drawable d = Drawable.createFromStream(getAssets().open(path + "award_continue.png"), null);
            btnContinue.setBackground(d);
            btnContinue.setLayoutParams(rligbtn);
            btnContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Index 0 is also what buyM sends, so the button and the dialog start the same
                    // purchase.
                    pur.paymentInapp(0);
                }
            });
            rl_bottom.addView(btnContinue);

            btnFreeview = new ImageView(con);
            RelativeLayout.LayoutParams rligfreeviewbtn = new RelativeLayout.LayoutParams(
                    Utils.dpToPx(con, 246), Utils.dpToPx(con, 56));
            rligfreeviewbtn.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            rligfreeviewbtn.setMargins(0, Utils.dpToPx(con, 88), 0, 0);
            btnFreeview.setId(R.id.id32);
            Drawable dfree = Drawable.createFromStream(getAssets().open(path + "award_preview.png"), null);
            btnFreeview.setBackground(dfree);
            btnFreeview.setLayoutParams(rligfreeviewbtn);
            btnFreeview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Index 1 is the same value buyY sends.
                    pur.paymentInapp(1);
                }
            });
            rl_bottom.addView(btnFreeview);

            txtdes = new TextView(con);
            RelativeLayout.LayoutParams rlTxtdes = new RelativeLayout.LayoutParams(
                    Utils.dpToPx(con, 274), Utils.dpToPx(con, 28));
            rlTxtdes.addRule(RelativeLayout.CENTER_HORIZONTAL,
                    RelativeLayout.TRUE);
            // Places the price text directly under the second button, so that button's id must be
            // set before layout.
            rlTxtdes.addRule(RelativeLayout.BELOW, R.id.id32);
            txtdes.setLayoutParams(rlTxtdes);
            txtdes.setGravity(Gravity.CENTER);
            txtdes.setText(des);
            txtdes.setTextColor(Color.parseColor("#ff929292"));
            txtdes.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            rl_bottom.addView(txtdes);

            RelativeLayout.LayoutParams rllnbanner = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            rllnbanner.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            // MATCH_PARENT together with ABOVE makes the banner fill everything from the top of
            // the screen down to the bottom panel.
            rllnbanner.addRule(RelativeLayout.ABOVE,R.id.id30);
            ln_banner = new LinearLayout(con);
            ln_banner.setLayoutParams(rllnbanner);
            Drawable dbanner = Drawable.createFromStream(getAssets().open(path + "banner.png"), null);
            ln_banner.setBackground(dbanner);
            rootView.addView(ln_banner);

            btnClose = new ImageView(con);
            RelativeLayout.LayoutParams rlclose = new RelativeLayout.LayoutParams(
                    Utils.dpToPx(con, 30), Utils.dpToPx(con, 30));
            rlclose.setMargins(Utils.dpToPx(con, 10), Utils.dpToPx(con, 10), 0, 0);
            btnClose.setLayoutParams(rlclose);
            Drawable dbtnclose = Drawable.createFromStream(getAssets().open(path + "award_close.png"), null);
            btnClose.setBackground(dbtnclose);
            // Starts GONE and is revealed by the runnable posted in onCreate; it is added to
            // rootView last so it draws over the banner.
            btnClose.setVisibility(View.GONE);
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitPay();
                }
            });
            rootView.addView(btnClose);
            setContentView(rootView);


        } catch (Exception ex) {

        }
    }

    /**
     * Empty body swallows the back key, so the screen can only be left through the close button
     * and its dialog.
     */
    @Override
    public void onBackPressed() { }

    @Override
    protected void onDestroy() {
        // Lets the purchase helper release its resources before the activity is torn down.
        pur.onDestroy();
        super.onDestroy();
    }

    private void showDialog() {
        // A new dialog is built on every close tap; outside touches don't dismiss it, so the user
        // has to pick one of its Listener actions.
        dialogContinue = new ContinueDialog(this);
        dialogContinue.setCanceledOnTouchOutside(false);
        dialogContinue.setListener(this);
        dialogContinue.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The transparent window background and the platform dialog animation leave only the
        // dialog's own layout visible.
        dialogContinue.getWindow().getAttributes().windowAnimations = android.R.style.Animation_Dialog;
        dialogContinue.show();
    }

    protected void exitPay() {
        showDialog();
    }

    @Override
    public void close() {
        // Leaving this screen waits for the ad listener's onAdClosed; only then is this activity
        // finished and MainActivity started.
        UnityHelp.getInstance().showInterstitialAd(this, new UnityHelp.AdInterstitialListener() {
            @Override
            public void onAdClosed() {
                finish();
                Intent intent = new Intent(MainAward.this, MainActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void buyM() {
        pur.paymentInapp(0);
    }

    @Override
    public void buyY() {
        pur.paymentInapp(1);
    }
}
