/*
 * Fills a list of wallpaper thumbnails from an array of image path strings, loading each with
 * Glide, and opens DetailWallpaperActivity when a loaded thumbnail is tapped. The tapped row's
 * position goes in the "posss" extra, so that value is an index into this adapter's array.
 */
package com.talrenia.modskinfree221.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talrenia.modskinfree221.R;
import com.talrenia.modskinfree221.wallpaper.DetailWallpaperActivity;

public class WallAdapter extends RecyclerView.Adapter<WallAdapter.WallHolder> {
    private Activity activity;
    private String[] listWall;

    public WallAdapter(Activity activity, String[] listWall) {
        this.activity = activity;
        this.listWall = listWall;
    }

    @Override
    public WallHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.wall_item, parent, false);
        return new WallHolder(view);
    }

    @Override
    public void onBindViewHolder(final WallHolder holder, final int position) {
        // The string goes straight to Glide, which resolves it as whatever model it recognises,
        // such as a URL or a file path.
        String path = listWall[position];
        Glide.with(activity)
                .load(path)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.imgWall);

        // A new listener is set on every bind. It replaces the one left from the view's previous
        // position and captures this bind's position.
        holder.imgWall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null drawable means no image has been put in the view yet, so the tap shows a
                // wait toast instead of opening the detail screen.
                if (holder.imgWall.getDrawable()!=null){
                activity.startActivity(new Intent(activity, DetailWallpaperActivity.class)
                        .putExtra("posss", position));
            }else {
                    Toast.makeText(activity, "Data is being loaded please wait!!", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return listWall.length;
    }

    class WallHolder extends RecyclerView.ViewHolder {
        private ImageView imgWall;

        public WallHolder(View itemView) {
            super(itemView);
            imgWall = itemView.findViewById(R.id.img_wall);
        }
    }
}
