/*
 * originalCost is typed as Number, so it can hold either an integer or a decimal value.
 */
package com.jalvadex.goodspub;

/**
 * 转卖已购商品时 H5 传来的订单商品
 */
public class GoodsResellModel {
    public String commodityTitle;
    public String charactersDesc;
    public String mainPic;
    public Number originalCost;
    public String dealId;
    public String otherPlatformCommodityId;
    public String orderTime;
}
