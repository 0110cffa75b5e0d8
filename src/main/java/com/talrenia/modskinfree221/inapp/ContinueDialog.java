/*
 * Builds a full-screen purchase offer dialog entirely in code: a background panel, a description,
 * two purchase buttons and a close image, all loaded from the app's assets. Button taps are
 * forwarded to a Listener set by the caller and do not dismiss the dialog. Only the close image
 * dismisses it, and then it calls close. The close image starts hidden, and a Handler shows it
 * five seconds after construction. Back presses are ignored, so until then the dialog's own
 * controls offer no way out.
 */
package com.talrenia.modskinfree221.inapp;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ContinueDialog extends Dialog  {
    private Context mContext;
    /**
     * Prefix joined to every asset file name that initViewDialog opens.
     */
    private String path = "";
    private  LinearLayout rootView;
    private  LinearLayout popupBuy;
    private  TextView txtDes;
    private  LinearLayout ln_btn1;
    private  LinearLayout ln_btn2;
    private  ImageView btnClose;
    /**
     * Text of the description view. The newline splits it over two lines.
     */
    private String des  = "Robux mod,Roblox full skin \nUnlock Full Coins,Remove ADS";

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    Listener listener;

    /**
     * The first button calls buyM, the second calls buyY, and close is called after the close
     * image has dismissed the dialog. With no listener set, the buttons do nothing.
     */
    public interface  Listener{
        void buyM();
        void buyY();
        void  close();
    }

    public  ContinueDialog(Context context){
        // Views are built right away, so the dialog is complete before show is called.
        super(context, android.R.style.Theme_Dialog);
        mContext = context;
        // initViewDialog must run before the delayed task, because that task reads btnClose. The
        // no-argument Handler posts to the Looper of the constructing thread, so the dialog must
        // be created on a thread that has one, such as the main thread.
        initViewDialog(context);
        // The close button only appears after a delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                btnClose.setVisibility(View.VISIBLE);
            }
        },5000);
    }
    /**
     * Builds the tree from the top down: the root, then the panel, then the description and
     * buttons inside the panel, then the close image in the root below the panel. setContentView
     * runs last, on the finished tree.
     */
    private void initViewDialog(Context context){
        try{
            rootView = new LinearLayout(context);
            // The root fills the dialog and centers the panel.
            LinearLayout.LayoutParams root_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            rootView.setLayoutParams(root_params);
            rootView.setOrientation(LinearLayout.VERTICAL);
            rootView.setGravity(Gravity.CENTER);
            popupBuy = new LinearLayout(context);
            // The panel has a fixed size of 334 by 454 dp. Its children are placed against the
            // background image by fixed sizes and margins.
            LinearLayout.LayoutParams popupBuyParams = new LinearLayout.LayoutParams(Utils.dpToPx(context, 334), Utils.dpToPx(context, 454));
            popupBuy.setLayoutParams(popupBuyParams);
            popupBuy.setOrientation(LinearLayout.VERTICAL);
            // If an asset file is missing, open throws IOException, which the catch at the end of
            // this method receives.
            Drawable drawable = Drawable.createFromStream(context.getAssets().open(path+"popupwindow_buy_ad_bg.png"), null);
            popupBuy.setBackground(drawable);
            rootView.addView(popupBuy);
            txtDes = new TextView(context);
            LinearLayout.LayoutParams txtDesParams = new LinearLayout.LayoutParams(Utils.dpToPx(context, 297), Utils.dpToPx(context, 90));
            // Vertical space used: 215 dp margin + 90 dp text + 60 dp + 60 dp buttons = 425 dp of
            // the 454 dp panel height.
            txtDesParams.setMargins(0,Utils.dpToPx(context, 215),0,0);
            txtDesParams.gravity = Gravity.CENTER_HORIZONTAL;
            txtDes.setLayoutParams(txtDesParams);
            txtDes.setGravity(Gravity.CENTER);
            txtDes.setText(des);
            txtDes.setTextColor(Color.parseColor("#ff000000"));
            txtDes.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
            popupBuy.addView(txtDes);
            ln_btn1 = new LinearLayout(context);
            LinearLayout.LayoutParams ln_btn1_params = new LinearLayout.LayoutParams(Utils.dpToPx(context, 246), Utils.dpToPx(context, 60));
            ln_btn1_params.gravity = Gravity.CENTER_HORIZONTAL;
            ln_btn1.setLayoutParams(ln_btn1_params);
            ln_btn1.setOrientation(LinearLayout.VERTICAL);
            Drawable ln_btn1_drawable = Drawable.createFromStream(context.getAssets().open(path+"popupwindow_buy_ad_free_day_bg.png"), null);
            ln_btn1.setBackground(ln_btn1_drawable);
            // The labels inside the button have no listener of their own, so a tap anywhere on the
            // button, labels included, reaches this handler.
            ln_btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null){
                        listener.buyM();
                    }
                }
            });
            popupBuy.addView(ln_btn1);
            TextView tv_ln_btn1 = new TextView(context);
            LinearLayout.LayoutParams tv_ln_btn1Params = new LinearLayout.LayoutParams(Utils.dpToPx(context, 146), Utils.dpToPx(context, 28));
            tv_ln_btn1Params.gravity = Gravity.CENTER_HORIZONTAL;
            tv_ln_btn1Params.setMargins(0,Utils.dpToPx(context, 5),0,0);
            tv_ln_btn1.setLayoutParams(tv_ln_btn1Params);
            tv_ln_btn1.setGravity(Gravity.CENTER);
            tv_ln_btn1.setText("TRY FOR FREE");
            tv_ln_btn1.setTextColor(Color.parseColor("#ffffffff"));
            tv_ln_btn1.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
            ln_btn1.addView(tv_ln_btn1);
            TextView tv_ln_btn1_days = new TextView(context);
            LinearLayout.LayoutParams tv_ln_btn1_daysParams = new LinearLayout.LayoutParams(Utils.dpToPx(context, 53), Utils.dpToPx(context, 14));
            tv_ln_btn1_daysParams.gravity = Gravity.CENTER_HORIZONTAL;
            tv_ln_btn1_days.setLayoutParams(tv_ln_btn1_daysParams);
            tv_ln_btn1_days.setGravity(Gravity.CENTER);
            tv_ln_btn1_days.setText("3 days free");
            tv_ln_btn1_days.setTextColor(Color.parseColor("#ffffffff"));
            tv_ln_btn1_days.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
            ln_btn1.addView(tv_ln_btn1_days);
            ln_btn2 = new LinearLayout(context);
            LinearLayout.LayoutParams ln_btn2_params = new LinearLayout.LayoutParams(Utils.dpToPx(context, 246), Utils.dpToPx(context, 60));
            ln_btn2_params.gravity = Gravity.CENTER_HORIZONTAL;
            ln_btn2.setLayoutParams(ln_btn2_params);
            ln_btn2.setOrientation(LinearLayout.VERTICAL);
            Drawable ln_btn2_drawable = Drawable.createFromStream(context.getAssets().open(path+"popupwindow_buy_ad_month.png"), null);
            ln_btn2.setBackground(ln_btn2_drawable);
            // Neither button dismisses the dialog, so the listener decides whether to close it.
            ln_btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null){
                        listener.buyY();
                    }
                }
            });
            popupBuy.addView(ln_btn2);
            TextView tv_ln_btn2 = new TextView(context);
            LinearLayout.LayoutParams tv_ln_btn2Params = new LinearLayout.LayoutParams(Utils.dpToPx(context, 165), Utils.dpToPx(context, 28));
            tv_ln_btn2Params.gravity = Gravity.CENTER_HORIZONTAL;
            tv_ln_btn2Params.setMargins(0,Utils.dpToPx(context, 8),0,0);
            tv_ln_btn2.setLayoutParams(tv_ln_btn2Params);
            tv_ln_btn2.setGravity(Gravity.CENTER);
            tv_ln_btn2.setText("1 MONTH $14.99");
            tv_ln_btn2.setTextColor(Color.parseColor("#ffffffff"));
            tv_ln_btn2.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
            ln_btn2.addView(tv_ln_btn2);
            btnClose = new ImageView(context);
            // The close button takes the size of its image.
            LinearLayout.LayoutParams btnClose_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // It is added to the root, not the panel, so it sits 11 dp below the panel's bottom
            // edge.
            btnClose_params.setMargins(0,Utils.dpToPx(context, 11),0,0);
            btnClose.setLayoutParams(btnClose_params);
            Drawable btnClose_bg = Drawable.createFromStream(context.getAssets().open(path+"award_close.png"), null);
            btnClose.setBackground(btnClose_bg);
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   // The dialog is dismissed before listener.close runs.
                   dismiss();
                   if (listener != null){
                       listener.close();
                   }
                }
            });
            // GONE keeps it out of the layout entirely until the delayed task makes it VISIBLE.
            btnClose.setVisibility(View.GONE);
            rootView.addView(btnClose);
            setContentView(rootView);
        }catch (Exception e){
        }
    }

    /**
     * This empty override swallows the back key, so the dialog cannot be cancelled that way.
     */
    @Override
    public void onBackPressed() {

    }
}
