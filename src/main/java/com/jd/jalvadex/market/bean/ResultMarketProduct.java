/*
 * One page of MarketProduct results with total, count and paging fields, plus a requestTime long.
 * Both this class and MarketProduct are Serializable.
 */
package com.jd.jalvadex.market.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 市场商品Model
 */

public class ResultMarketProduct implements Serializable {

    private static final long serialVersionUID = 4998840832373919547L;

    public int totalCount;

    public int count;

    public List<MarketProduct> commodityList;

    public int pageCount;

    public int pageNo;

    public int pageSize;

    public long requestTime;

}
