/*
 * Settings for one module cell in DsConfigInfo.configsArr: its type, menu, category, image,
 * redirect and product, plus optional sub-menus, a CoordinateInfo and nested ConfigMenuInfo jump
 * settings.
 */
package com.jalvadex.shop_detail.beans;

import java.util.ArrayList;

import api.model.BaseModel;

/**
 * 模块配置对象
 */
public class ConfigInfo extends BaseModel {
    public String configType = "";
    public String menuName;
    public String menuid;
    public String cid;// 三级类目id
    public String imageUrl;// 背景
    public String redirectUrl;// 指定跳转
    public int w;
    public int h;
    public int x;
    public int y;
   public String text;
    public String key;
   public String productId;
     public ArrayList<MenuInfo> subMenu;
    public CoordinateInfo coordinate;
    public ConfigMenuInfo configs;
}
