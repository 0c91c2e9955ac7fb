/*
 * One product as shown in shop lists; most flags and prices are strings, and promotionFlag maps
 * string keys to string values. The name and image each have two fields, wname and wareName,
 * imgPath and imageurl.
 */
package com.jalvadex.shop_detail.beans;

import java.util.Map;

import api.model.BaseModel;

public class ProductInfo extends BaseModel {

     public long wareId;
    public String wname;
    public String mPrice;
    public String good;

   public String stock;
     public String isPreSale;
    public String isUnderCarriage;
    public String imgPath;
    public String imageurl;
    public boolean isNew;
    public boolean isHot;
    public boolean leaseSku;
    public String wareName;

    public String winsdate;
    public int totalCount;
    public String addCart;
    public String flashSale;
    public String jdDeliver;
    public String promFlag;
    public String promName;

    public Map<String, String> promotionFlag;
    public String jdPrice;
}
