/*
 * A total count plus one page of OnsaleData.
 */
package com.jd.jalvadex.model;

import java.util.List;

import api.model.BaseModel;

/**
 * 个人主页的在售商品列表。
 */
public class PersonOnsale extends BaseModel {
    public Integer totalCount;
    public List<OnsaleData> commodityList;
}
