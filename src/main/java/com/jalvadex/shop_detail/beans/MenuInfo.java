/*
 * One custom menu entry in ConfigInfo.subMenu, with its jump settings.
 */
package com.jalvadex.shop_detail.beans;

import api.model.BaseModel;

/**
 * 自定义菜单
 */
public class MenuInfo extends BaseModel{
    public String menuid;//菜单id
    public String menuName;//菜单名
    public ConfigMenuInfo configs;//跳转的信息
}
