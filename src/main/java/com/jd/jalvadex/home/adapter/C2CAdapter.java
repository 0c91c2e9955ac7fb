/*
 * RecyclerAdapter for horizontal idle-goods category cards. Each CateGory is bound to an image, a
 * title and an optional description, and a tap opens its url in WebActivity with its title. The
 * adapter-level type, set through setType, is read by every holder at bind time to decide whether
 * the description shows.
 */
package com.jd.jalvadex.home.adapter;

import android.content.Context;
import android.text.TextUtils;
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
 * 首页-闲置横向卡片适配器; type 1 为低价闲置卡片(带说明).
 */
public class C2CAdapter extends RecyclerAdapter<CateGory, CustomViewHolder> {

    private int type;

    public C2CAdapter(Context context) {
        super(context);
    }

    /**
     * Does not refresh cards that are already bound; only binds after this call see the new type.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public CustomViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new C2CViewHolder(View.inflate(context, R.layout.item_c2c, null));
    }

    @Override
    public void bindItemViewHolder(CustomViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    public class C2CViewHolder extends CustomViewHolder<CateGory> {
        ImageView image;
        TextView title;
        TextView desc;

        public C2CViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.image);
            title = (TextView) view.findViewById(R.id.title);
            desc = (TextView) view.findViewById(R.id.desc);
        }

        @Override
        public void bind(CateGory category) {
            super.bind(category);
            ImageLoader.with(context).load(ImageUrlUtils.toImageUrl(category.img)).centerCrop()
                    .placeholder(R.mipmap.default_pic).into(image);
            title.setText(category.title);
            // The description shows only for type 1 with non-empty text; for example, type 0 hides
            // it even when desc is set. setText still runs, so a recycled view never keeps an old
            // desc.
            desc.setVisibility(type == 1 && !TextUtils.isEmpty(category.desc) ? View.VISIBLE : View.GONE);
            desc.setText(category.desc);
        }

        @Override
        public void onClick(View v) {
            // Rapid repeat taps and taps on a holder with no item are ignored.
            if (ViewUtil.isFastClick() || data == null) return;
            WebActivity.startWithTitle(context, data.url, data.title, false);
        }
    }
}
