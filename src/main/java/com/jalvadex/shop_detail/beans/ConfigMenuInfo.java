/*
 * Jump target for a menu or cell: product, category, redirect link, a shop-detail flag and chat
 * information.
 */
package com.jalvadex.shop_detail.beans;

import api.model.BaseModel;

public class ConfigMenuInfo extends BaseModel{

    public String configType = "";
    public String productId;//商品id
    public String cid;//三级类目id
    public boolean toShopDetail;
    public String key;
    public String redirectUrl = "";//指定跳转url
    public CheckChatInfo checkChat;//chat信息
}
