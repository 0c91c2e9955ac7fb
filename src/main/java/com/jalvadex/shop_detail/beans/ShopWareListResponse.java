/*
 * One product module's list: its key and assemble ids, name, code, icon, optional activity rules,
 * a promotion flag and the products.
 */
package com.jalvadex.shop_detail.beans;

import java.util.ArrayList;

import api.model.BaseModel;

public class ShopWareListResponse extends BaseModel{

    /** 模块ID*/
    public String key;
    /** 模块assembleId*/
    public String ids;

    public int configDataType;

   public String name;
   public String code;
     /** 模块图标*/
  public String imageUrl;

   public boolean hasRules;
      /**活动规则*/
     public String ruleDetail;

    public boolean jshopPromotion;

    // 商品数据
    public ArrayList<ProductInfo> wareList;

}
