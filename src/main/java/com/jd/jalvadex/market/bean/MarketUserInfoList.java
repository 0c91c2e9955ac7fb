/*
 * One page of market members: a total count, a page count, and MarketUserList entries.
 */
package com.jd.jalvadex.market.bean;

import java.util.ArrayList;

import api.model.BaseModel;

/**
 * 圈子用户
 */
public class MarketUserInfoList extends BaseModel {
    public int totalCount;
    public int pageCount;
    public ArrayList<MarketUserList> list;
}
