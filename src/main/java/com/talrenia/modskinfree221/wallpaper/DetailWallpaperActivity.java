/*
 * Shows one high-resolution wallpaper from the wallpaper_url_highres string array, starting at the
 * index passed in the "posss" extra, and lets the user fling left or right through the list with
 * wraparound. The download button first waits for an interstitial ad to close, then asks for
 * storage permissions through Dexter, and once both are granted saves the shown bitmap as a PNG.
 * On Android 10 and later the save goes through MediaStore; on older versions it writes a file in
 * the public DCIM folder. A toast reports the result either way.
 */
package com.talrenia.modskinfree221.wallpaper;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.talrenia.modskinfree221.R;
import com.talrenia.modskinfree221.ads.UnityHelp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

public class DetailWallpaperActivity extends AppCompatActivity {

    private ImageView btn_download;
    private ImageView img_wall_detail;
    private String[] listWall;
    ProgressDialog progressDialog;
    GestureDetector gestureDetector;
    /**
     * Index into listWall of the wallpaper on screen; flings change it and keep it within
     * 0..length-1.
     */
    int pos = 0;
    /**
     * Minimum fling distance (pixels) and speed (pixels per second) for a swipe to count.
     */
    int SWIPE_THRESHOLD = 100;
    int SWIPE_VELOCITY_THRESHOLD = 100;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_wallpaper_detail);

        img_wall_detail = findViewById(R.id.img_wall_detail);
        btn_download = findViewById(R.id.btn_download);

        listWall = getResources().getStringArray(R.array.wallpaper_url_highres);

        // Defaults to 0 when the caller sent no position; any value passed must be a valid index
        // into listWall.
        pos = getIntent().getIntExtra("posss", 0);
        // Glide loads asynchronously, so the ImageView may still be empty when the download button
        // is tapped.
        Glide.with(this).load(listWall[pos]).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(img_wall_detail);

        gestureDetector = new GestureDetector(this, new MyGesture());
        img_wall_detail.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                gestureDetector.onTouchEvent(motionEvent);
                // Returning true claims every touch, including the first down event, which the
                // gesture detector needs before it can report a fling.
                return true;
            }
        });

        btn_download.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null drawable means Glide has not finished loading, so there is nothing to
                // save yet.
                if (img_wall_detail.getDrawable() != null) {
                    UnityHelp.getInstance().showInterstitialAd(DetailWallpaperActivity.this, new UnityHelp.AdInterstitialListener() {
                        @Override
                        public void onAdClosed() {
                            // The permission check and the save run only after the ad's onAdClosed
                            // callback.
                            checkPermission();
                        }
                    });
                } else {
                    Toast.makeText(DetailWallpaperActivity.this, "Data is being loaded please wait!!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        progressDialog = new ProgressDialog(DetailWallpaperActivity.this);
    }

    /**
     * Turns horizontal flings into previous/next navigation over listWall.
     */
    class MyGesture extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            // Finger moved right by more than 100 px: show the previous wallpaper, wrapping from
            // the first to the last; for example, pos 0 in a list of 10 becomes 9.
            if (e2.getX() - e1.getX() > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                pos = pos - 1;
                if (pos < 0) {
                    pos = listWall.length - 1;
                }
                Glide.with(DetailWallpaperActivity.this).load(listWall[pos]).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(img_wall_detail);
            }

            // Finger moved left: show the next wallpaper, wrapping from the last back to 0. Only
            // one of the two checks can pass for a given fling.
            if (e1.getX() - e2.getX() > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                pos = pos + 1;
                if (pos > listWall.length - 1) {
                    pos = 0;
                }
                Glide.with(DetailWallpaperActivity.this).load(listWall[pos]).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(img_wall_detail);
            }

            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }

    /**
     * Writes the bitmap as a PNG into DCIM/folderName and returns its Uri, or shows the exception
     * text and returns null if any step fails.
     */
    public Uri saveImage(Bitmap bitmap, @NonNull String folderName, @NonNull String fileName) {
        OutputStream fos;
        File file;
        Uri imageUri = null;

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = getContentResolver();
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                // On API 29 and later MediaStore creates the entry under DCIM/folderName and hands
                // back a stream, so no file path or media scan is needed.
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator + folderName);
                imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                fos = resolver.openOutputStream(imageUri);
                file = null;
            } else {
                String imagesDir =
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() +
                                File.separator + folderName;
                File newDir = new File(imagesDir);
                if (!newDir.exists()) {
                    // mkdir creates only the last folder level; the DCIM directory itself has to
                    // exist already.
                    newDir.mkdir();
                }
                file = new File(imagesDir, fileName);
                fos = new FileOutputStream(file);

            }
            try {
                // The quality value 100 has no effect for lossless PNG. The finally block closes
                // the stream even if compressing or flushing throws.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
            if (file != null) {
                // Only the file-path branch needs a media scan so the gallery sees the new image;
                // its Uri is then built from the file.
                MediaScannerConnection.scanFile(this, new String[]{file.toString()}, null, null);
                imageUri = Uri.fromFile(file);
            }
            Toast.makeText(this, "Saved to photos successfully.", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
            return null;
        }
        return imageUri;
    }

    public static final int PERMISSION_WRITE = 0;

    private void checkPermission() {

        // Both storage permissions are requested together; the save runs only when all of them are
        // granted, and nothing is saved on denial.
        Dexter.withContext(this)
                .withPermissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                ).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {

                if (report.areAllPermissionsGranted()) {
                    // Saves the bitmap Glide placed in the view, already center-cropped, rather
                    // than the full source image.
                    Bitmap bitmap = ((BitmapDrawable) img_wall_detail.getDrawable()).getBitmap();

                    String applicationName = getString(R.string.app_name);
                    long time = System.currentTimeMillis();
                    // The current time in milliseconds gives each save a distinct file name.
                    String fileName = time + ".png";
                    saveImage(bitmap, applicationName, fileName);
                }
                report.isAnyPermissionPermanentlyDenied();
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                // Goes straight on to the system permission prompt without showing an explanation
                // first.
                token.continuePermissionRequest();
            }
        }).check();
    }
}
