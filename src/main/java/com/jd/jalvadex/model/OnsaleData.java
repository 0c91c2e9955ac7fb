/*
 * Flat record of one listed item; the price and the time tip are kept as strings.
 */
package com.jd.jalvadex.model;

import api.model.BaseModel;

/**
 * 个人主页的一件在售商品。
 */
public class OnsaleData extends BaseModel {
    public long commodityId;
    public String commodityTitle;
    public String charactersDesc;
    public String sellPrice;
    public String pic;
    public String nickName;
    public String icon;
    public String position;
    public String updateTimeTip;
    public int collectionCount;
    public int commentCount;
}
