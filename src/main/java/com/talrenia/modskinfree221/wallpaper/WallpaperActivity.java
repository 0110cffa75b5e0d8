/*
 * Lists every wallpaper URL from wallpaper_url_highres in a two-column grid through WallAdapter.
 * The back key is ignored, so the close button, which finishes the activity, is the way out of
 * this screen.
 */
package com.talrenia.modskinfree221.wallpaper;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrenia.modskinfree221.R;
import com.talrenia.modskinfree221.adapter.WallAdapter;

public class WallpaperActivity extends AppCompatActivity {

    private ImageView btn_close;
    private String[] listWall;
    private RecyclerView recycler;
    private WallAdapter wallAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper);

        recycler = findViewById(R.id.recyler_wallpaper);
        btn_close = findViewById(R.id.btn_close);

        // DetailWallpaperActivity indexes this same array with its "posss" extra, so the two
        // screens must read the same resource.
        listWall = getResources().getStringArray(R.array.wallpaper_url_highres);
        configView();
    }
    /**
     * Empty body: the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() { }

    private void configView() {

        // Lays the grid out with two columns per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(WallpaperActivity.this,2);
        recycler.hasFixedSize();
        recycler.setLayoutManager(gridLayoutManager);
        // WallAdapter receives this activity as its context, along with the whole URL array.
        wallAdapter = new WallAdapter(WallpaperActivity.this,listWall);
        recycler.setAdapter(wallAdapter);

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
