/*
 * Shows a comment's image URL strings, one image per cell, and opens the comment's web page when a
 * cell's click handler runs. Items are stored untyped and read back by casting to String, so only
 * strings may be added.
 */
package com.jd.jalvadex.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jd.jalvadex.R;
import com.jd.jalvadex.mine.PersonSettingActivity;
import com.jd.jalvadex.utils.ImageUrlUtils;
import com.jd.jalvadex.utils.UrlUtils;
import com.jd.web.WebActivity;

import config.ImageLoader;

import java.util.ArrayList;

import refreshfragment.CustomViewHolder;
import refreshfragment.RecyclerAdapter;

public class CommonImageAdapter extends RecyclerAdapter {

    /**
     * Supplies commentId for the page address; only the two-argument constructor sets it.
     */
    com.jd.jalvadex.model.Object commentInfo;

    @Override
    public Object getItem(int position) {
        // Returns the URL string itself rather than a model object.
        return getUrl(position);
    }

    public CommonImageAdapter(Context context) {
        super(context);
    }

    public CommonImageAdapter(Context context, com.jd.jalvadex.model.Object commentInfo) {
        this(context);
        this.commentInfo = commentInfo;
    }

    @Override
    public CustomViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new RecycleViewHolder(View.inflate(context, R.layout.item_common_image, null));
    }

    @Override
    public void bindItemViewHolder(CustomViewHolder holder, int position) {
        holder.bind(getUrl(position));
    }

    @Override
    public int getItemCount() {
        return getItems().size();
    }

    public String getUrl(int p) {
        return (String) getItems().get(p);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public class RecycleViewHolder extends CustomViewHolder<String> {

        ImageView imageView;

        public RecycleViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.pic);
        }

        @Override
        public void bind(String url) {
            // A null URL leaves the image view as it was.
            if (url != null) {
                ImageLoader.with(context).load(ImageUrlUtils.toImageUrl(url.toString())).applyDefaults()
                        .into(imageView);
            }
        }

        @Override
        public void onClick(View v) {
            ArrayList<String> picOfGroupIds = new ArrayList<>();
            picOfGroupIds.addAll(getItems());
            // The context must be a PersonSettingActivity, since the base address is read through
            // this cast; after normalizing, commentId is appended and the page opens with an empty
            // title.
            String baseUrl = ((PersonSettingActivity)context).getCommentBaseUrl();
            baseUrl = UrlUtils.normalizeUrl(baseUrl);
            WebActivity.startWithTitle(context, baseUrl+commentInfo.commentId, "", false);
        }
    }
}
