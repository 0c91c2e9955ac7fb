/*
 * Four market management actions; the constants carry no fields, so each one is known only by its
 * name.
 */
package com.jd.jalvadex.market.bean;

public enum MarketManager {
    TOP,
    CANCELTOP,  //取消置顶
    RMCMD, //取消首页推荐
    RMUSER;
}
