package com.jd.jalvadex.model;

/**
 * One item a user has on sale (commodity/v1/getInStockItemList).
 */
public class OnsaleData {
    public long commodityId;
    public String commodityTitle;
    public String charactersDesc;
    public String sellPrice;
    public String pic;
    public String position;
    public String updateTimeTip;
    public String nickName;
    public String icon;
    public int collectionCount;
    public int commentCount;
}
