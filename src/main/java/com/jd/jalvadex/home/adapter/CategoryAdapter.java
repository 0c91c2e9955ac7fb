/*
 * Grid adapter for the more-categories floor. Each CateGory becomes a cell with a center-cropped
 * image, shown with the default_pic placeholder while loading, and a title. Tapping the cell opens
 * the category url in WebActivity with its title as the page title.
 */
package com.jd.jalvadex.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.jalvadex.R;
import com.jd.jalvadex.utils.ImageUrlUtils;
import com.jd.web.WebActivity;
import com.jalvadex.home.CateGory;

import config.ImageLoader;
import refreshfragment.CustomViewHolder;
import refreshfragment.RecyclerAdapter;
import util.ViewUtil;

/**
 * 首页-更多分类 格子适配器.
 */
public class CategoryAdapter extends RecyclerAdapter<CateGory, CustomViewHolder> {

    public CategoryAdapter(Context context) {
        super(context);
    }

    @Override
    public CustomViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the item root's XML layout params are dropped and the
        // LayoutManager supplies default ones.
        return new CategoryViewHolder(View.inflate(context, R.layout.item_category, null));
    }

    @Override
    public void bindItemViewHolder(CustomViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    public class CategoryViewHolder extends CustomViewHolder<CateGory> {
        ImageView image;
        TextView title;

        public CategoryViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.image);
            title = (TextView) view.findViewById(R.id.title);
        }

        @Override
        public void bind(CateGory category) {
            super.bind(category);
            ImageLoader.with(context).load(ImageUrlUtils.toImageUrl(category.img)).centerCrop()
                    .placeholder(R.mipmap.default_pic).into(image);
            title.setText(category.title);
        }

        @Override
        public void onClick(View v) {
            // Rapid repeat taps and taps on a holder with no item are ignored before navigating.
            if (ViewUtil.isFastClick() || data == null) return;
            WebActivity.startWithTitle(context, data.url, data.title, false);
        }
    }
}
