/*
 * Feeds a RecyclerView grid from a list of Article objects. onCreateViewHolder inflates
 * item_article into an ArticleHolder, and onBindViewHolder loads that skin's asset image with
 * Glide and sets its title. The tap listener set there first calls the optional CalbackClick and
 * then starts the detail screen. The list is kept by reference rather than copied, so changes to
 * it appear only after the adapter is notified.
 */
package com.talrenia.modskinfree221.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talrenia.modskinfree221.DetailSkinsActivity;
import com.talrenia.modskinfree221.R;
import com.talrenia.modskinfree221.model.Article;

import java.util.ArrayList;

/**
 * One grid item per skin: its <id>/avata.png from assets and its title. A tap reports itemClick()
 * and opens DetailSkinsActivity with the Article under the extra "Article".
 */
public class ArticleAdapter extends RecyclerView.Adapter<ArticleAdapter.ArticleHolder> {
    /**
     * Serves both as Glide's lifecycle owner and as the context that starts the detail screen.
     */
    private Activity activity;
    private ArrayList<Article> listArticle;
    /**
     * Stays null until setCalbackClick is called; while it is null, a tap only opens the detail
     * screen.
     */
    private CalbackClick calbackClick;

    public interface CalbackClick {
        void itemClick();
    }

    public ArticleAdapter(Activity activity, ArrayList<Article> listArticle) {
        this.activity = activity;
        this.listArticle = listArticle;
    }

    public void setCalbackClick(CalbackClick calbackClick) {
        this.calbackClick = calbackClick;
    }

    @Override
    public ArticleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_article, parent, false);
        return new ArticleHolder(view);
    }

    @Override
    public void onBindViewHolder(final ArticleHolder holder, final int position) {
        final Article article = listArticle.get(position);
        Glide.with(activity)
                .load(Uri.parse("file:///android_asset/" + article.getId() + "/avata.png"))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.img_avata);
        holder.txt_title.setText(article.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before startActivity, so its work happens before the detail
                // screen is launched.
                if (calbackClick != null) {
                    calbackClick.itemClick();
                }
                activity.startActivity(new Intent(activity, DetailSkinsActivity.class)
                        .putExtra("Article", article));
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the list's current size, so an empty list shows no items.
        return listArticle.size();
    }

    class ArticleHolder extends RecyclerView.ViewHolder {
        private ImageView img_avata;
        private TextView txt_title;

        public ArticleHolder(View itemView) {
            super(itemView);
            img_avata = itemView.findViewById(R.id.img_avata);
            txt_title = itemView.findViewById(R.id.txt_title);
        }
    }
}
