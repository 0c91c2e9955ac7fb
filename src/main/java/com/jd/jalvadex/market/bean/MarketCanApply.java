/*
 * Result of checking whether a market can be applied for; marketId is kept as a string.
 */
package com.jd.jalvadex.market.bean;

public class MarketCanApply {
    //能否申请市场, true不能申请,false可以申请
    public boolean hasApply;
    //市场ID
    public String marketId;
}
