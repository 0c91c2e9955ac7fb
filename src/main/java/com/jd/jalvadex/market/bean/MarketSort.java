/*
 * Market category data: a list of Serializable MarketClass tags plus a background banner string,
 * with a fixed serialVersionUID.
 */
package com.jd.jalvadex.market.bean;

import java.io.Serializable;
import java.util.List;

public class MarketSort implements Serializable {


    private static final long serialVersionUID = -4511245090988347836L;
    public List<MarketClass> c2c_market_class;

    //集市分类背景图
    public String banner;

}
