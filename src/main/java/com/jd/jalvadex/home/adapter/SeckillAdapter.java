/*
 * Turns a list of Sku items into seckill rows. createItemViewHolder inflates one row per holder,
 * and bind fills its image, title, prices, sold percentage and tags from the item. A tap on the
 * row opens a native detail screen or a web page, depending on the item's bizType. Taps do nothing
 * at all until setUrlPath has supplied a non-empty path, because onClick checks it before looking
 * at the item type.
 */
package com.jd.jalvadex.home.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jd.jalvadex.R;
import com.jd.jalvadex.detail_b2c.B2CDetailActivity;
import com.jd.jalvadex.utils.ImageUrlUtils;
import com.jd.jalvadex.view.TagView;
import com.jd.web.WebActivity;
import com.jalvadex.home.Sku;

import config.GlideConfig;
import config.ImageLoader;

import endpoints.UrlConstants;

import refreshfragment.CustomViewHolder;
import refreshfragment.RecyclerAdapter;

import util.DensityUtil;
import util.ViewUtil;

/**
 * 秒杀-适配器
 */
public class SeckillAdapter extends RecyclerAdapter<Sku, CustomViewHolder> {
    /**
     * The path placed between UrlConstants.httpPrefix and the item id for bizType 13 pages. While
     * it is null or empty, onClick ignores every item type, including 12.
     */
    private String urlPath;

    public void setUrlPath(String path) {
        this.urlPath = path;
    }

    public SeckillAdapter(Context context) {
        super(context);
    }

    @Override
    public CustomViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the RecyclerView supplies no layout params to the row
        // root at this point.
        View view = View.inflate(context, R.layout.item_seckill, null);
        return new RecycleViewHolder(view);
    }

    @Override
    public void bindItemViewHolder(CustomViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    public class RecycleViewHolder extends CustomViewHolder<Sku> {

        @BindView(R.id.pic)
        ImageView picView;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.sale_progress)
        TextView repertoryView;
        @BindView(R.id.price)
        TextView price;
        @BindView(R.id.price_unit)
        TextView priceUnit;
        @BindView(R.id.originalPrice)
        TextView originalPrice;
        @BindView(R.id.tagLayout)
        TagView tagLayout;

        public RecycleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(Sku item) {
            super.bind(item);
            // A null item writes nothing, so the row keeps whatever the recycled holder showed
            // last.
            if (item != null) {
                // img
                ImageLoader.with(context)
                        .load(ImageUrlUtils.toQualityImageUrl(item.mainPic, GlideConfig.b, GlideConfig.b, 70))
                        .centerCrop()
                        .placeholder(R.mipmap.default_pic)
                        .into(picView);
                // title
                if (!TextUtils.isEmpty(item.title)) {
                    title.setText(item.title);
                } else {
                    // Written as "" on purpose, so a recycled row does not keep the previous
                    // item's title.
                    title.setText("");
                }
                // ¥
                if (!TextUtils.isEmpty(item.price)) {
                    priceUnit.setText("¥");
                    price.setText(item.price);
                } else {
                    // The currency sign and the amount are blanked together, so a row with no
                    // price shows neither.
                    priceUnit.setText("");
                    price.setText("");
                }
                // Runs on whatever text was just set, even "". The width limit is 48 dp, converted
                // to pixels for this device's density.
                ViewUtil.shrinkTextToFit(price, DensityUtil.dpToPx(context, 48), price.getText().toString());
                // 原价
                if (TextUtils.isEmpty(item.originalPrice)) {
                    // GONE rather than INVISIBLE, so the original price gives up its space in the
                    // layout when there is none.
                    originalPrice.setVisibility(View.GONE);
                } else {
                    originalPrice.setVisibility(View.VISIBLE);
                    originalPrice.setText("¥" + item.originalPrice);
                    ViewUtil.shrinkTextToFit(originalPrice, DensityUtil.dpToPx(context, 43), originalPrice.getText().toString());
                    // OR-ing the strike-through flag into the current paint flags keeps every
                    // other flag already set on the view.
                    originalPrice.setPaintFlags(originalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }
                // seckill sale progress bar
                if (item.stockRate > 100) {
                    item.stockRate = 100;
                }
                repertoryView.setText("已售" + item.stockRate + "%");
                // tag
                tagLayout.setTags(item.tags, item.promos);

            }
        }

        @Override
        public void onClick(View view) {
            if (data != null && !TextUtils.isEmpty(urlPath)) {
                // Only bizType 12 and 13 react. With 12 the native B2C detail screen opens by
                // itemId; with 13 a web page opens; any other value does nothing.
                if (data.bizType == 12) {
                    B2CDetailActivity.launch(context, data.itemId);
                } else if (data.bizType == 13) {
                    // Plain concatenation: with urlPath "p/" and itemId 5 the URL is httpPrefix
                    // followed by "p/5". urlPath must therefore carry its own separators.
                    String url = UrlConstants.httpPrefix + urlPath + data.itemId;
                    WebActivity.startWithTitle(context, url, data.title, false);
                }
            }
        }
    }
}
