/*
 * Turns a list of Shop items into home-page shop rows. Each row gets a background from a fixed
 * cycle of five images, the shop logo, name and score, and up to three product thumbnails with
 * prices. Every product thumbnail opens that product's B2C detail screen, while a tap on the row
 * opens the shop detail screen by venderId. formatPrice normalises product prices to two decimals
 * for display, falling back to the raw string.
 */
package com.jd.jalvadex.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jd.jalvadex.R;
import com.jd.jalvadex.config.UrlConfig;
import com.jd.jalvadex.detail_b2c.B2CDetailActivity;
import com.jd.jalvadex.utils.ImageUrlUtils;
import com.jalvadex.home.Shop;
import com.jalvadex.home.Sku;
import com.jalvadex.shop_detail.ShopDetailActivity;

import config.GlideConfig;
import config.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;

import refreshfragment.CustomViewHolder;
import refreshfragment.RecyclerAdapter;

import util.ViewUtil;

/**
 * 首页-店铺-适配器
 */
public class ShopAdapter extends RecyclerAdapter<Shop, CustomViewHolder> {

    /**
     * Five background drawables, picked in bind by row position modulo 5. That index math only
     * stays in range while the list holds exactly five entries.
     */
    private ArrayList<Integer> backgroundResIds=new ArrayList<Integer>();
    public ShopAdapter(Context context) {
        super(context);

        backgroundResIds.clear();
        backgroundResIds.add(R.mipmap.shop_bg_1);
        backgroundResIds.add(R.mipmap.shop_bg_2);
        backgroundResIds.add(R.mipmap.shop_bg_3);
        backgroundResIds.add(R.mipmap.shop_bg_4);
        backgroundResIds.add(R.mipmap.shop_bg_5);
    }

    @Override
    public CustomViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_shop, null);
        return new ShopViewHolder(view);
    }

    @Override
    public void bindItemViewHolder(CustomViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    public class ShopViewHolder extends CustomViewHolder<Shop> {

        @BindView(R.id.background)
        RelativeLayout background;
        @BindView(R.id.shop_logo)
        ImageView shopLogo;
        @BindView(R.id.shop_name)
        TextView shopName;
        @BindView(R.id.shop_score)
        TextView shopScore;
        @BindView(R.id.sku1)
        ImageView sku1;
        @BindView(R.id.sku2)
        ImageView sku2;
        @BindView(R.id.sku3)
        ImageView sku3;
        @BindView(R.id.price1)
        TextView price1;
        @BindView(R.id.price2)
        TextView price2;
        @BindView(R.id.price3)
        TextView price3;

        public ShopViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(final Shop item) {
            super.bind(item);
            if (item != null) {
                // background image
                final int index=getAdapterPosition()%5;
                background.setBackgroundResource(backgroundResIds.get(index));
                // logo
                final String url = UrlConfig.httpsScheme + "m.360buyimg.com/n3/" + item.logoUri;
                ImageLoader.with(context)
                        .load(url)
                        .centerCrop()
                        .placeholder(R.mipmap.default_pic)
                        .into(shopLogo);
                // shop name
                shopName.setText(item.title);
                // shop score
                shopScore.setText("评分 " + item.shopScore);
                // products icon, with slots cleared first so a recycled row shows nothing stale
                final ImageView[] skuViews = {sku1, sku2, sku3};
                final TextView[] priceViews = {price1, price2, price3};
                // setClickable(false) follows removing the listener because setOnClickListener
                // marks a view clickable even when it is given null. Without this, an empty slot
                // would still take taps.
                for (int i = 0; i < skuViews.length; i++) {
                    skuViews[i].setImageDrawable(null);
                    skuViews[i].setOnClickListener(null);
                    skuViews[i].setClickable(false);
                    priceViews[i].setText("");
                }
                // A null or empty product list leaves all three slots blank after the reset above.
                if (item.productS != null) {
                    if (!item.productS.isEmpty()) {
                        // Only indices 0 to 2 have views. Products after the third are iterated
                        // but never shown.
                        for (int i = 0; i < item.productS.size(); i++) {
                            Sku sku = item.productS.get(i);
                            if (i == 0) {
                                ImageLoader.with(context)
                                        .load(ImageUrlUtils.toQualityImageUrl(sku.img, GlideConfig.c, GlideConfig.c, 70))
                                        .centerCrop()
                                        .placeholder(R.mipmap.default_pic)
                                        .into(sku1);
                                // For example, a price of "12.5" is shown as ¥12.50. An unparsable
                                // price is shown as given, after the ¥ sign.
                                price1.setText("¥" + formatPrice(sku.price));
                                // The listener captures this slot's Sku, so a tap opens the
                                // product bound here, even after the list object changes.
                                sku1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!ViewUtil.isFastClick()) {
                                            B2CDetailActivity.launch(context, sku.skuId);
                                        }
                                    }
                                });
                            } else if (i == 1) {
                                // Same steps as the first slot, applied to the second views.
                                // Setting the price before loading the image does not change the
                                // result.
                                price2.setText("¥" + formatPrice(sku.price));
                                ImageLoader.with(context)
                                        .load(ImageUrlUtils.toQualityImageUrl(sku.img, GlideConfig.c, GlideConfig.c, 70))
                                        .centerCrop()
                                        .placeholder(R.mipmap.default_pic)
                                        .into(sku2);
                                sku2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!ViewUtil.isFastClick()) {
                                            B2CDetailActivity.launch(context, sku.skuId);
                                        }
                                    }
                                });
                            } else if (i == 2) {
                                price3.setText("¥" + formatPrice(sku.price));
                                ImageLoader.with(context)
                                        .load(ImageUrlUtils.toQualityImageUrl(sku.img, GlideConfig.c, GlideConfig.c, 70))
                                        .centerCrop()
                                        .placeholder(R.mipmap.default_pic)
                                        .into(sku3);
                                sku3.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!ViewUtil.isFastClick()) {
                                            B2CDetailActivity.launch(context, sku.skuId);
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onClick(View view) {
            // The row tap passes the shop's venderId under the extra key "venderId" for
            // ShopDetailActivity to read.
            final Intent intent = new Intent(context, ShopDetailActivity.class);
            intent.putExtra("venderId", data.venderId);
            context.startActivity(intent);
        }
    }

    /**
     * Leaves null, empty or non-numeric input unchanged. Other input is parsed as a float and
     * formatted with ".00", which always keeps two decimals, rounds half-even and allows no
     * integer digit. So "12.5" gives "12.50", "3.456" gives "3.46" and "0.5" gives ".50".
     */
    private String formatPrice(String origin) {
        String tmp = origin;
        try {
            if (!TextUtils.isEmpty(origin)) {
                float price = Float.parseFloat(origin);
                // The pattern has no grouping, so 1234.5 becomes "1234.50", and the decimal
                // separator follows the default locale.
                DecimalFormat df = new DecimalFormat(".00");
                tmp = df.format(price);
            }
        } catch (Exception ex) {
            // The parse failure is logged and swallowed, so tmp still holds the original string
            // when it is returned.
            ThrowableExtension.printStackTrace(ex);
        }
        return tmp;
    }
}
