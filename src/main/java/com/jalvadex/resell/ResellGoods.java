/*
 * Note the types: originalCost is a String and orderTime a boxed Long, unlike UpPicDraft, which
 * keeps price as a double and time as a string.
 */
package com.jalvadex.resell;

import com.jalvadex.common.ClassTagModel;

import java.util.List;

/**
 * 可转卖的已购订单商品
 */
public class ResellGoods {
    public String commodityTitle;
    public String mainPic;
    public String originalCost;
    public Integer invoiceType;
    public List<ClassTagModel> classTags;
    public String orderId;
    public Integer classId;
    public String otherPlatformCommodityId;
    public Long orderTime;
    public String consumeLevel;
}
