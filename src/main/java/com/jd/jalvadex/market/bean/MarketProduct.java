package com.jd.jalvadex.market.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 市场商品Model
 */

public class MarketProduct implements Serializable{

    /**
     * With a fixed UID, adding fields still reads old serialized data; changing a field's type
     * does not.
     */
    private static final long serialVersionUID = -7717784491523881409L;

    public String marketId;//市场ID

    public String marketName;//市场名

    public String commodityId;//商品id

    public String commodityTitle;//标题

    /**
     * uin is an int here, while other beans hold uin as a long or a String.
     */
    public int uin;//用户id

    public String nickname;//昵称

    public String icon;//头像

    public String pic;//缩略图

    public String sellPrice;//出售价

    public String createTime;//时间

    public String position;//方位

    public String charactersDesc;//9、描述

    public int commentCount;//7、评论

    public int browseCount;//5、流量（浏览量）

    public int islike;//是否喜欢1是，0否

    public int updateUin;//修改人uin

    public String updateTime;//修改时间

    public int isTop;//是否置顶（1置顶,0不置顶）

    /**
     * 认证信息
     */
    public boolean verifyAuthUser;//0、否 1是
    public int verifyState;//信用实名等级
    public boolean verifyAuthRealUser;//是否真人认证
    public boolean xbUser;//是否闲保用户

    //卖家经纬度
    public Double lat;

    /**
     * Like lat, this is a boxed Double: either may be null, and auto-unboxing a null throws
     * NullPointerException.
     */
    public Double lon;

    public String userName;

    //商品存储交易所需信息
    public int districtId;//获取区编码
    public int cityId;//获取城市编码
    public int provinceId;//获取省份编码

    public int isSwitchOn;//自动同意砍价开关（1开 0关）

    public int transactionMode;//交易方式：1.手动发货2.一键拍卖

    public int descType;     //描述类型（1：描述闪电发货，2：描述新品首发）

    public int classId;

    public String classTagId;

    public List<String> classTagNames;

    public String lastOpenAppTime;

    public String lastOpenAppTimeTip;

    public String tel;

    public int consumeLevel;

    public int registerType;
    public String voiceDesc;

    public int yn;

    public int pageSize;

    public String circleId;

    public String originalCost;// 原价

    public int collectionCount;// 收藏量

    public int state;// 商品状态  0 1可划价 2不可划价（已经失效）

    public String shippingFee;

    /**
     * Holds a list of images, separate from the single thumbnail in pic.
     */
    public List<String> pics;
}
