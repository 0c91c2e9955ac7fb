package com.jd.jalvadex.market.bean;

import java.io.Serializable;

public class MarketInfo implements Serializable {

    /**
     * With a fixed UID, adding fields still reads old serialized data; changing a field's type
     * does not.
     */
    private static final long serialVersionUID = -3512532833558505507L;
    public String marketId;

    public String uin;

    //市场类型（1:线下市场，2:线下社区，3:线上市场，0:线上店铺）
    public int type;

    //市场名
    public String marketName;

    //市场头部抬头
    public String title;

    //商品数量
    public int itemCount;

    //对应市场的头部图像
    public String img;

    //背景图
    public String bgImg;

    //买家数量
    public int userCount;

    //用户状态
    //0(未加入 非管理员) 1(已加入 非管理员) 2(管理员)
    public int status;

    //市场内容（微信分享，消息列表）
    public String content;

    //市场内容 + " " + 市场头部抬头（市场列表分享微信使用）
    public String remark;

    //邀请的人数
    public int inviteUserCount;

    //市场搜索上级市场使用
    public boolean checked;

    //浏览量
    public int pvCount;

    /**
     * pvStr is independent of pvCount; nothing here keeps the two in step.
     */
    public String pvStr;

    // 市场离用户的距离，适用线下市场
    public String distance;

    public String address;

    //下面是圈主专用
    public long applyId;
    public MarketUser userData;
    public long createTime;
    public boolean master;
    //市场状态： 0 加入状态  1 已邀请状态 2 已获取入市码
    public int marketManagerState;

    /**
     * joinState is its own flag; nothing here keeps it in step with status.
     */
    public boolean joinState;
}
