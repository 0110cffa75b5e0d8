/*
 * Shows one skin's details and runs a staged unlock flow that ends in saving the skin's preview
 * image to the device gallery. onCreate fills the views from the Article extra and builds the
 * included-item list. A first press of the unlock button plays a timed progress dialog, relabels
 * the button "DOWNLOAD" and calls showInapp; later presses on "DOWNLOAD" call showInapp again.
 * showInapp either saves the image through checkPermission and saveBitmap when a purchase flag is
 * stored, or opens the purchase dialog, whose callbacks on this activity forward to
 * BaseInappPurchase.
 */
package com.talrenia.modskinfree221;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.pranavpandey.android.dynamic.toasts.DynamicToast;
import com.talrenia.modskinfree221.adapter.SkinsDetailAdapter;
import com.talrenia.modskinfree221.ads.UnityHelp;
import com.talrenia.modskinfree221.inapp.BaseInappPurchase;
import com.talrenia.modskinfree221.inapp.DialogInAppSkins;
import com.talrenia.modskinfree221.inapp.MySharedPre;
import com.talrenia.modskinfree221.model.Article;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DetailSkinsActivity extends AppCompatActivity implements DialogInAppSkins.Listener {
    ImageView img_detail;
    ImageView btn_close_detail;
    Button btn_unlock;
    TextView txt_title;
    TextView txt_price;
    private RecyclerView recycler;
    /**
     * Asset-relative paths of the form "<articleId>/<itemName>", built in onCreate and handed to
     * the horizontal adapter.
     */
    private ArrayList<String> listitemInclued;
    private SkinsDetailAdapter skinsDetailAdapter;
    DialogInAppSkins dialogInApp;
    BaseInappPurchase purchase;
    /**
     * Counts every unlock-button press; the download branch needs it above 1, so it can only fire
     * after the first press.
     */
    int clickDown =0;
    CountDownTimer countDownTimer;
    /**
     * The progress dialog of the current timer run, kept so onDestroy can dismiss it together with
     * cancelling the timer.
     */
    SweetAlertDialog loadingDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_article);
        purchase = new BaseInappPurchase(this);
        // The caller must pass a serialized Article under the "Article" key; its id is also the
        // asset folder for the preview and item images.
        Article article = (Article) getIntent().getSerializableExtra("Article");
        listitemInclued = new ArrayList<>();
        img_detail= findViewById(R.id.img_detail);
        btn_close_detail= findViewById(R.id.btn_close_detail);
        txt_title= findViewById(R.id.txt_title);
        txt_price=findViewById(R.id.txt_price);
        recycler = findViewById(R.id.rcy_inclued);
        btn_unlock= findViewById(R.id.btn_unlock);
        // Loads "<id>/avata.png" from the APK assets into the header image; checkPermission later
        // reads this same drawable as a BitmapDrawable to save it.
        Glide.with(this).load(Uri.parse("file:///android_asset/"+article.getId() + "/avata.png")).diskCacheStrategy(DiskCacheStrategy.ALL).into(img_detail);
        txt_title.setText(article.getTitle());
        txt_price.setText(article.getPrice());
        btn_unlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickDown++;
                // The label doubles as the flow's state: "HACK NOW" runs the timed dialog, and the
                // dialog's confirm handler switches it to "DOWNLOAD".
                if(btn_unlock.getText().equals("HACK NOW")){
                    SweetAlertDialog pDialog = new SweetAlertDialog(DetailSkinsActivity.this, SweetAlertDialog.PROGRESS_TYPE)
                            .setTitleText("Loading");
                    pDialog.show();
                    pDialog.setCancelable(false);
                    loadingDialog = pDialog;
                    // Runs for 4000 ms with a tick every 800 ms, so up to five ticks reach onTick,
                    // matching colour cases 0 to 4.
                    countDownTimer = new CountDownTimer(4000, 800) {
                        public void onTick(long millisUntilFinished) {
                            // you can change the progress bar color by ProgressHelper every 800 millis
                            colorIndex++;
                            switch (colorIndex) {
                                case 0:
                                    pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.blue_btn_bg_color));
                                    break;
                                case 1:
                                    pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.material_deep_teal_50));
                                    break;
                                case 2:
                                    pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.success_stroke_color));
                                    break;
                                case 3:
                                    pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.material_deep_teal_20));
                                    break;
                                case 4:
                                    pDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.material_blue_grey_80));
                                    break;
                            }

                        }

                        public void onFinish() {
                            // Resets the index so a later run of the timer starts again from the
                            // first colour.
                            colorIndex = -1;
                            pDialog.setTitleText("Hack Skin Done!")
                                    .setConfirmText("Download Now")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            pDialog.dismiss();
                                            showInapp();
                                            // Strikes through the displayed price once the flow
                                            // reaches the download stage.
                                            txt_price.setPaintFlags( txt_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                            btn_unlock.setText("DOWNLOAD");
                                        }
                                    })
                                    .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                        }
                    }.start();

                }
                // Checked after the first branch in the same press; on the first press the label
                // is still "HACK NOW", so only later presses on "DOWNLOAD" reach showInapp here.
                if(btn_unlock.getText().equals("DOWNLOAD") && clickDown>1){
                    showInapp();
                }
            }
        });
        // Splits the comma-separated item string and prefixes each name with the article id, e.g.
        // id "s1" with "a.png,b.png" gives "s1/a.png" and "s1/b.png".
        ArrayList<String> includedItems = new ArrayList<String>(Arrays.asList(article.getIncludeItem().split(",")));
        for(int i = 0;i<includedItems.size();i++){
            String str = article.getId()+"/" + includedItems.get(i);
            listitemInclued.add(str);
        }
        configView();
    }

    /**
     * Shared colour step for the timer's onTick; only the -1 reset in onFinish keeps successive
     * runs aligned.
     */
    private int colorIndex = -1;

    /**
     * Sets up a horizontal, non-reversed list for the included items and makes the close button
     * the way out, since back presses are ignored.
     */
    private void configView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recycler.hasFixedSize();
        recycler.setLayoutManager(linearLayoutManager);
        skinsDetailAdapter = new SkinsDetailAdapter(this, listitemInclued);
        recycler.setAdapter(skinsDetailAdapter);
        btn_close_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }
    /**
     * Any one of the three stored purchase flags unlocks saving; with none set, the purchase
     * dialog is shown instead.
     */
    private void showInapp() {
        if(MySharedPre.getPurchaseItemValueFromPref(this,"iap.robloxmodskin.1") ||
        MySharedPre.getPurchaseItemValueFromPref(this,"iap.robloxmodskin.2")||
        MySharedPre.getPurchaseItemValueFromPref(this,"iap.robloxmodskin.3")){
            checkPermission();
        }else{
            showDialog();
            Log.d( "SDK_TEST","Diaglogggg");
        }
    }

    /**
     * On API 29 and higher, inserts a MediaStore image row under DCIM/<albumName> and writes to
     * its content Uri; below that, writes a file in the public DCIM/<albumName> folder, creates
     * the folder when absent and has the media scanner index it. The PNG is written at quality 100
     * and the stream is closed in finally. It returns the content or file Uri, or null after
     * showing any exception text as a long toast.
     */
    public Uri saveBitmap(final Bitmap bitmap, final String albumName, final String fileName) {
        try {
            Uri uri = null;
            OutputStream fos = null;
            File file = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = getContentResolver();
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator + albumName);
                uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                fos = resolver.openOutputStream(uri);
            } else {
                String imagesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + File.separator + albumName;
                file = new File(imagesDir);
                if (!file.exists()) {
                    file.mkdir();
                }
                file = new File(imagesDir, fileName);
                fos = new FileOutputStream(file);
            }
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
            // file is only set on the pre-29 path, so only that path is scanned and turned into a
            // file Uri.
            if (file != null) {
                MediaScannerConnection.scanFile(this, new String[]{file.toString()}, null, null);
                uri = Uri.fromFile(file);
            }
            DynamicToast.makeSuccess(this, "Saved to photos successfully.", Toast.LENGTH_SHORT).show();
            return uri;
        } catch (Exception e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
        }
        return null;
    }

    /**
     * Requests both storage permissions through Dexter; only when all are granted is the header
     * image saved, into an album named after the app with the current millisecond time as its file
     * name, e.g. "1700000000000.png".
     */
    private void checkPermission(){
        Dexter.withContext(this)
                .withPermissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                ).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                if (report.areAllPermissionsGranted()) {
                    Bitmap bitmap = ((BitmapDrawable)img_detail.getDrawable()).getBitmap();
                    String albumName = getString(R.string.app_name);
                    long time = System.currentTimeMillis();
                    saveBitmap(bitmap, albumName, time+".png");
                }
                if (report.isAnyPermissionPermanentlyDenied()) {}
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
                // Continues the request at once instead of showing a rationale first, so the
                // system prompt still appears.
                token.continuePermissionRequest();
            }


        }).check();
    }
    /**
     * Builds a new purchase dialog on each call, blocks dismissal by outside taps, clears its
     * window background, gives it the standard dialog animation and routes its button callbacks to
     * this activity.
     */
    private void showDialog() {
        dialogInApp = new DialogInAppSkins(this);
        dialogInApp.setCanceledOnTouchOutside(false);
        dialogInApp.setListener(this);
        dialogInApp.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogInApp.getWindow().getAttributes().windowAnimations = android.R.style.Animation_Dialog;
        dialogInApp.show();
    }

    /**
     * Dismisses the purchase dialog only from the ad helper's closed callback, so the dialog stays
     * up until that callback arrives.
     */
    @Override
    public void close() {
        UnityHelp.getInstance().showInterstitialAd(this, new UnityHelp.AdInterstitialListener() {
            @Override
            public void onAdClosed() {
                dialogInApp.dismiss();
            }
        });
    }

    /**
     * buy1, buy2 and buy3 pass product indices 0, 1 and 2 to BaseInappPurchase.
     */
    @Override
    public void buy1() {
        purchase.paymentInapp(0);
    }

    @Override
    public void buy2() {
        purchase.paymentInapp(1);
    }

    @Override
    public void buy3() {
        purchase.paymentInapp(2);

    }

    @Override
    protected void onDestroy() {
        purchase.onDestroy();
        // loadingDialog is assigned in the same click as the timer, so a non-null timer means
        // there is a dialog to dismiss before the window goes away.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Left empty so the back key does nothing; the close button's finish() is the way to leave.
     */
    @Override
    public void onBackPressed() {
    }
}
