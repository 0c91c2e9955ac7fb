/*
 * state is a boxed Integer, so null is different from every numeric state.
 */
package com.jalvadex.detail_bjk;

/**
 * 备件库商品基本信息
 */
public class BJKGoodsModel {
    /** 1 在售 */
    public Integer state;
    public String usedNo;
    public String productName;
    public String primaryPic;
    public Long skuidUsed;
    public int category3;
    /** 所属店铺，联系卖家用 */
    public String shopId;
}
