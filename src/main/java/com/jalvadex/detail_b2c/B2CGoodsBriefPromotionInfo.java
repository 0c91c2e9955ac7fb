/*
 * Promotion entry set up by one constructor. getPromotionStr never returns null: when title is
 * null it gives an empty string.
 */
package com.jalvadex.detail_b2c;

/**
 * 一条促销：类型、标签和标题
 */
public class B2CGoodsBriefPromotionInfo {
    public int type;
    public String promotionTag;
    public String title;

    public B2CGoodsBriefPromotionInfo(int type, String promotionTag, String title) {
        this.type = type;
        this.promotionTag = promotionTag;
        this.title = title;
    }

    public String getPromotionStr() {
        return title == null ? "" : title;
    }
}
