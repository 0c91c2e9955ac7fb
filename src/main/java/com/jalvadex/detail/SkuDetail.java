/*
 * Serializable detail record for one item. It holds pricing as text, location ids and names, the
 * seller's profile and share texts. Because it is Serializable it can travel whole inside a
 * bundle, so every type it refers to, such as ClassTagModel, has to stay Serializable too.
 */
package com.jalvadex.detail;

import com.jalvadex.common.ClassTagModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人闲置商品详情
 */
public class SkuDetail implements Serializable {
    public long commodityId;
    public long uin;
    /** 2/7/8 仅本人可见，3 已删除，4 已卖出 */
    public int state;
    public String commodityTitle;
    public String charactersDesc;
    /**
     * Price, original cost and shipping fee are strings, so any arithmetic on them needs parsing
     * first.
     */
    public String sellPrice;
    public String originalCost;
    public String shippingFee;
    public List<String> pics;
    public long browseCount;
    public Integer classId;
    public Integer parentClassId;
    public String classTagId;
    public List<ClassTagModel> classTags;
    public ArrayList<String> classTagNames;
    /**
     * circleId is a primitive int that defaults to 0, while the other id fields are Integer and
     * can be null.
     */
    public int circleId;
    public Integer marketId;
    public Integer invoiceType;
    public Integer sellerInvoiceType;
    public String otherPlatformCommodityId;
    public Integer provinceId;
    public String provinceName;
    public Integer cityId;
    public String cityName;
    public Integer districtId;
    public String districtName;
    public String position;
    public String icon;
    public String nickname;
    public String lastOpenAppTimeTip;
    public int isSwitchOn;
    public boolean verifyAuthUser;
    public boolean verifyAuthRealUser;
    public String shareTitle;
    public String shareDesc;
    public String shareURL;
    public String shareMainPic;
}
