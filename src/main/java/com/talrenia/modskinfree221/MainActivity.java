/*
 * Home screen that lists skins in a two-column grid loaded from one of two JSON asset files.
 * onCreate binds the views, wires the buttons in configView and loads the first list. The two
 * toggle buttons switch between the lists through initDataRecy, with isBoyActive and isGirlActive
 * keeping a repeated tap on the current list from reloading it. Item taps from the adapter arrive
 * in itemClick, which counts them to pace interstitial ads.
 */
package com.talrenia.modskinfree221;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrenia.modskinfree221.adapter.ArticleAdapter;
import com.talrenia.modskinfree221.ads.UnityHelp;
import com.talrenia.modskinfree221.guides.GuidesActivity;
import com.talrenia.modskinfree221.model.Article;
import com.talrenia.modskinfree221.wallpaper.WallpaperActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements ArticleAdapter.CalbackClick {
    public static final String MY_URL_MAN = "data/man/1.json";
    public static final String MY_URL_GIRL = "data/girl/1.json";
    private RecyclerView recycler;
    private ArticleAdapter articleAdapter;
    LinearLayout btn_boy_click;
    LinearLayout btn_girl_click;
    /**
     * At most one of these two flags is true after any toggle; onCreate starts with the first list
     * selected.
     */
    private boolean isBoyActive = false;
    private boolean isGirlActive = false;
    ImageView btn_guides ,btn_wallpaper;
    RelativeLayout bg_select_boy,bg_select_girl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_roblox);
        recycler =findViewById(R.id.recyler_category);
        btn_boy_click = findViewById(R.id.btn_boy_click);
        btn_girl_click= findViewById(R.id.btn_girl_click);
        bg_select_boy = findViewById(R.id.bg_select_boy);
        bg_select_girl= findViewById(R.id.bg_select_girl);
        btn_guides = findViewById(R.id.btn_guides);
        btn_wallpaper = findViewById(R.id.btn_wallpaper);
        configView();
        initDataRecy(MY_URL_MAN);
        isBoyActive = true;
        isGirlActive = false;
    }
    private void configView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recycler.hasFixedSize();
        recycler.setLayoutManager(gridLayoutManager);
        btn_guides.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, GuidesActivity.class);
                startActivity(intent);
            }
        });
        btn_wallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, WallpaperActivity.class);
                startActivity(intent);
            }
        });
        btn_boy_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isGirlActive = false;
                // The other flag is cleared before the early return, so tapping the already active
                // button still leaves the state consistent.
                if(isBoyActive){return;}
                isBoyActive = true;
                initDataRecy(MY_URL_MAN);
                // The selected side gets boy_bg and the other girl_bg; the girl handler swaps
                // these, so the drawables mark selection rather than the category.
                bg_select_boy.setBackgroundResource(R.drawable.boy_bg);
                bg_select_girl.setBackgroundResource(R.drawable.girl_bg);
            }
        });
        btn_girl_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isBoyActive=false;
                if(isGirlActive){return;}
                isGirlActive= true;
                initDataRecy(MY_URL_GIRL);
                bg_select_girl.setBackgroundResource(R.drawable.boy_bg);
                bg_select_boy.setBackgroundResource(R.drawable.girl_bg);
            }
        });
    }
    /**
     * Reads the whole asset as text and expects an object with a "listSkin" array; each entry's
     * id, title, price and included_items are copied only when present, so missing keys leave
     * those Article fields unset.
     */
    private void initDataRecy(String assetPath) {
        ArrayList<Article> list = new ArrayList<>();
        try {
            InputStream is = getAssets().open(assetPath);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
            reader.close();
            JSONObject json = new JSONObject(sb.toString());
            if (json.has("listSkin")) {
                JSONArray listSkin = json.getJSONArray("listSkin");
                for (int i = 0; i < listSkin.length(); i++) {
                    // A malformed entry is logged and skipped, so the remaining entries still
                    // reach the list.
                    try {
                        JSONObject skinJson = listSkin.getJSONObject(i);
                        Article article = new Article();
                        if (skinJson.has("id")) {
                            article.setID(skinJson.getString("id"));
                        }
                        if(skinJson.has("title")){
                            article.setTitle(skinJson.getString("title"));
                        }
                        if(skinJson.has("price")){
                            article.setPrice(skinJson.getString("price"));
                        }
                        if(skinJson.has("included_items")){
                            article.setIncludeItem(skinJson.getString("included_items"));
                        }
                        list.add(article);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // A new adapter replaces the old one on every load; if opening or parsing the file
            // fails, the catch skips this and the previous list stays on screen.
            articleAdapter = new ArticleAdapter(this,list);
            articleAdapter.setCalbackClick(this);
            recycler.setAdapter(articleAdapter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Running count of item taps over the activity's lifetime; it is never reset.
     */
    int count =0;
    @Override
    public void itemClick() {
        count++;
        // Shows an interstitial on every third tap, e.g. taps 3, 6 and 9; the empty closed
        // callback needs nothing done afterwards.
        if(count%3==0){
            UnityHelp.getInstance().showInterstitialAd(this, new UnityHelp.AdInterstitialListener() {
                @Override
                public void onAdClosed() {

                }
            });
        }
    }
}
