/*
 * Shop header data used in home and detail replies: identity, logo, score, coupons and product
 * counts.
 */
package com.jalvadex.shop_detail.beans;

import api.model.BaseModel;

import java.util.ArrayList;

public class ShopInfo extends BaseModel {

    public String venderId;
    public String shopId;
    public boolean jdProprietary;
    public String shopName;
    public String logoUrl;
    public ScoreInfo scores;
    /**
     * Starts as an empty list with capacity 3, so it is non-null until replaced.
     */
    public ArrayList<CouponInfo> coupons = new ArrayList<CouponInfo>(3);

    public String csh;
    public String cshNo;
    public String signUrl;
    public int totalNum; // 总数量
    public int promotionNum;//促销数量
    public int newNum;// 新品数量
    public int hotNum;//热卖数量

    public int venderType;

    public class ScoreInfo extends BaseModel {

        public String aggregateScore;
    }


}
