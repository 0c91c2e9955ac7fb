package com.jd.jalvadex.market.bean;

/**
 * 市场列表 圈主信息
 * @class MarketUser
 */
public class MarketUser {
    //用户UIN
    public String uin;
    //用户昵称
    public String nickName;
    //用户头像
    public String icon;

    /**
     * sex is an int here but a String in MarketApplyDetail and MarketApplyInfo.
     */
    public int sex;

}
