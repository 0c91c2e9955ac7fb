/*
 * One page of applications: a total count, a page count, and a list of MarketInfo objects.
 */
package com.jd.jalvadex.market.bean;

import java.util.ArrayList;

import api.model.BaseModel;

/**
 * 圈子
 * @class MarketApplyList
 */
public class MarketApplyList extends BaseModel {
    public int totalCount;   //总个数
    public int pageCount;     //总页数
    public ArrayList<MarketInfo> list;
}
