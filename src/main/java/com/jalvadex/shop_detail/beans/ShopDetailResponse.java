/*
 * Reply for the shop detail page, bundling ShopInfo, company details, chat availability, brands
 * and vendor flags.
 */
package com.jalvadex.shop_detail.beans;

import java.util.ArrayList;

import api.model.BaseModel;

/**
 * 店铺首页返回参数
 */
public class ShopDetailResponse extends BaseModel {

     public ShopInfo shopInfo;

    public ShopDetailCompany shopDetailCompany;

     public boolean globalPurchasing;
public boolean isCNPC;

    public int isGlobal;

    public int venderType;

     /**
      * A String here, while CheckChat holds venderId as a long.
      */
     public String venderId;

     public String logoUrl; // 店铺logo

     public String openTime; // 开店时间
     public String brief;// 店铺简介
     public int isFollowed;
     public int isDiamond;
    public int imSwitch;
    public String qrCode; // 二维码地址
     public String shareLink;// 分享地址
    public CheckChat checkChat;
    public int typeCShop;
     public ArrayList<Brand> brands;
    /**
     * Non-static inner class, so new Brand needs an enclosing ShopDetailResponse instance.
     */
    public class Brand {

        public String brandName;//品牌名称
        public String brandId;//品牌Id
    }


}
