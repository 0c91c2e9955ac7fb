/*
 * Wraps a list of RecommendItem, each holding an id, a title, a main picture and a price kept as
 * text.
 */
package com.jalvadex.detail;

import java.util.List;

/**
 * 同类商品推荐
 */
public class RecommendContainer {
    public List<RecommendItem> recommendItemList;

    public static class RecommendItem {
        public long commodityId;
        public String commodityTitle;
        public String mainPic;
        public String sellPrice;
    }
}
