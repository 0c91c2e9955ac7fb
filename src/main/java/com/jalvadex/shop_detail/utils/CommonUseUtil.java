/*
 * Acts on a tapped shop decoration entry and fills product cells. handleConfigEvent and
 * handleConfigMenuEvent read the entry's type string and open a product, category, shop or web
 * page, and a chat entry takes priority when present. setProductDetail fills one cell and, like
 * the config handlers, opens products through gotoWareDetail, which chooses between two detail
 * screens. typeOf and parseLong turn malformed strings into 0 instead of throwing.
 */
package com.jalvadex.shop_detail.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.jalvadex.R;
import com.jd.jalvadex.detail_b2c.B2CDetailActivity;
import com.jd.jalvadex.detail_beijianku.BJKDetailActivity;
import com.jalvadex.shop_detail.ShopCategoryActivity;
import com.jalvadex.shop_detail.ShopDetailActivity;
import com.jalvadex.shop_detail.beans.ConfigInfo;
import com.jalvadex.shop_detail.beans.ConfigMenuInfo;
import com.jalvadex.shop_detail.beans.ProductInfo;
import com.jalvadex.shop_detail.web.NewWebActivity;

/**
 * 店铺装修配置的跳转和商品格子的填充。
 * 配置类型：1 商品，2 分类，3 店铺首页，4 链接；带 checkChat 的为联系卖家。
 */
public class CommonUseUtil {

    /**
     * Without a venderId, a type-3 entry does nothing.
     */
    public static void handleConfigMenuEvent(Context context, ConfigMenuInfo configs) {
        handleConfigMenuEvent(context, configs, null);
    }

    public static void handleConfigMenuEvent(Context context, ConfigMenuInfo configs, String venderId) {
        if (configs == null || configs.configType == null) {
            return;
        }
        // A checkChat entry opens the seller chat page whatever its configType.
        if (configs.checkChat != null) {
            openUrl(context, "chat.shop.example/chat/index.action?venderId=" + configs.checkChat.venderId
                    + "&entry=jd_m_jalvadex_app_item");
            return;
        }
        // typeOf accepts decimal text, e.g. "2.0" becomes 2, while "abc" becomes 0 and matches no
        // case.
        switch (typeOf(configs.configType)) {
            case 1:
                long wareId = parseLong(configs.productId);
                // A missing or non-numeric productId parses to 0 and is skipped.
                if (wareId > 0) {
                    gotoWareDetail(context, wareId);
                }
                break;
            case 2:
                // The category opens in the shop last stored in ConstantUtil, not one taken from
                // configs.
                ShopCategoryActivity.launch(context, ConstantUtil.getShopId(context), configs.cid);
                break;
            case 3:
                if (!TextUtils.isEmpty(venderId)) {
                    ShopDetailActivity.launch(context, venderId);
                }
                break;
            case 4:
                openUrl(context, configs.redirectUrl);
                break;
            default:
                break;
        }
    }

    public static void handleConfigEvent(Context context, ConfigInfo info) {
        if (info == null) {
            return;
        }
        // Nested configs take precedence over the entry's own type and are handled without a
        // venderId, so a nested type-3 entry does nothing.
        if (info.configs != null) {
            handleConfigMenuEvent(context, info.configs);
        } else if (typeOf(info.configType) == 4) {
            openUrl(context, info.redirectUrl);
        } else if (typeOf(info.configType) == 1) {
            // The parsed id is passed on as it is; an unparseable productId reaches gotoWareDetail
            // as 0.
            gotoWareDetail(context, parseLong(info.productId));
        } else if (typeOf(info.configType) == 2) {
            ShopCategoryActivity.launch(context, ConstantUtil.getShopId(context), info.cid);
        }
    }

    /**
     * 楼层标题：isUseTitle 为 1 且有标题时显示
     */
    public static void setTitle(String title, int isUseTitle, TextView titleView, View icon) {
        boolean show = isUseTitle == 1 && !TextUtils.isEmpty(title);
        titleView.setVisibility(show ? View.VISIBLE : View.GONE);
        if (icon != null) {
            icon.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        // The text is set even when the view is hidden, so it always holds the latest title.
        titleView.setText(title);
    }

    /**
     * 填充一个商品格子，图片按列数取宽度，点击打开商品
     */
    public static void setProductDetail(final Context context, final ProductInfo info, View whole, ImageView image,
                                        TextView name, TextView price, float columns, int sourceType) {
        // INVISIBLE rather than GONE keeps the empty cell's space, so the neighbouring cells keep
        // their positions.
        if (info == null) {
            whole.setVisibility(View.INVISIBLE);
            return;
        }
        whole.setVisibility(View.VISIBLE);
        // imageurl is preferred, with imgPath used when it is empty.
        GlideUtil.load(context, TextUtils.isEmpty(info.imageurl) ? info.imgPath : info.imageurl,
                R.mipmap.default_pic, R.mipmap.default_pic, image, columns);
        // wname is preferred over wareName in the same way.
        name.setText(TextUtils.isEmpty(info.wname) ? info.wareName : info.wname);
        // The price text is the yen sign followed by jdPrice, styled relative to the price view's
        // current text size.
        price.setText(SpannableUtil.setCouponSpannableText("¥" + info.jdPrice, (int) price.getTextSize()));
        whole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoWareDetail(context, info.wareId);
            }
        });
    }

    public static void gotoWareDetail(Context context, long wareId) {
        // Defaults to isVenderSale 1, which opens B2CDetailActivity.
        gotoWareDetail(context, wareId, 1);
    }

    /**
     * @param isVenderSale 1 优品商品，其他为备件库商品
     */
    public static void gotoWareDetail(Context context, long wareId, int isVenderSale) {
        if (isVenderSale == 1) {
            B2CDetailActivity.launch(context, wareId);
        } else {
            BJKDetailActivity.start(context, wareId);
        }
    }

    private static void openUrl(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            NewWebActivity.launch(context, url, "", true);
        }
    }

    /**
     * The text is parsed as a double and truncated, so "1.9" gives 1; null or non-numeric text
     * gives 0.
     */
    private static int typeOf(String configType) {
        try {
            return (int) Double.parseDouble(configType);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Null or non-numeric text, including decimals such as "12.0", gives 0.
     */
    private static long parseLong(String value) {
        try {
            return Long.parseLong(value);
        } catch (Exception e) {
            return 0;
        }
    }
}
