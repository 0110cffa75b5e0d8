/*
 * Binds a RecyclerView list of asset image paths to rows inflated from skins_item_item, loading
 * each image with Glide into the row's ImageView. The list passed in is kept by reference, and its
 * current size is the item count.
 */
package com.talrenia.modskinfree221.adapter;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talrenia.modskinfree221.R;

import java.util.ArrayList;

/**
 * Shows one image per entry of listItem. Each entry is a path relative to the app's assets folder.
 */
public class SkinsDetailAdapter extends RecyclerView.Adapter<SkinsDetailAdapter.WallHolder> {
    private Activity activity;
    private ArrayList<String> listItem;

    public SkinsDetailAdapter(Activity activity, ArrayList<String> listItem) {
        this.activity = activity;
        this.listItem = listItem;
    }

    @Override
    public WallHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.skins_item_item, parent, false);
        return new WallHolder(view);
    }

    @Override
    public void onBindViewHolder(final WallHolder holder, final int position) {
        // Writes each bound path to the debug log under the tag SDK_TEST.
        Log.d("SDK_TEST",listItem.get(position));
        Glide.with(activity)
                .load(Uri.parse("file:///android_asset/"+listItem.get(position)))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.img_inclued_item);

    }

    @Override
    public int getItemCount() {
        return listItem.size();
    }

    class WallHolder extends RecyclerView.ViewHolder {
        private ImageView img_inclued_item;

        public WallHolder(View itemView) {
            super(itemView);
            img_inclued_item = itemView.findViewById(R.id.img_inclued_item);
        }
    }
}
