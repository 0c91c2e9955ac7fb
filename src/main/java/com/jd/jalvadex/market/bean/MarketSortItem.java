package com.jd.jalvadex.market.bean;

import java.io.Serializable;

/**
 * <p>
 * 集市分类（集市列表）
 * </p>
 */

public class MarketSortItem implements Serializable {

    /**
     * distance is an int here, while MarketInfo and MarketDetail keep distance as a String.
     */
    private static final long serialVersionUID = -5194033268497960172L;

    //圈子标题
    public String title;

    //背景图
    public String img;

    //商品数量
    public int itemCount;

    //邀请人数
    public int inviteUserCount;

    //集市名称
    public String marketName;

    //集市ID
    public String marketId;

    //圈主UIN
    public String uin;

    //距离
    public int distance;

}
