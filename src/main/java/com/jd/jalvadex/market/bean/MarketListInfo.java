/*
 * One page of MarketInfo entries, with the item count, page count, page number and page size.
 */
package com.jd.jalvadex.market.bean;

import java.util.ArrayList;

import api.model.BaseModel;

/**
 * 市场列表
 * @class MarketListInfo
 */
public class MarketListInfo extends BaseModel {
    public int count;
    public int pageCount;
    public int pageNo;
    public int pageSize;
    public ArrayList<MarketInfo> markets;

}
