/*
 * Holder with a single field, a list of Banner objects from the home package.
 */
package com.jd.jalvadex.market.bean;

import com.jd.jalvadex.home.Banner;

import java.util.List;

public class MarketBanner {
    //获取所有市场首页的Banner
    public List<Banner> c2c_market_class_as;
}
