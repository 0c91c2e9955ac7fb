/*
 * Decoration settings for one floor, held in FloorInfo.dsConfig: title, layout sizes, owning
 * vendor and shop, the module's products and its cell configs.
 */
package com.jalvadex.shop_detail.beans;

import java.util.ArrayList;

import api.model.BaseModel;

public class DsConfigInfo extends BaseModel {

    public String imageUrl;
    /** 标题*/
    public String title;
    /** 每行单元格个数*/
    public int cellsInWidth = 8; // 默认8
    /** 标题是否显示*/
    public int isUseTitle;
    public boolean isMore;   // 是否显示更多
    public long venderId;
    public long shopId;
    /**
     * FloorInfo writes this whole object with Java serialization, so whatever is stored here, and
     * in both lists, must be serializable or parceling throws.
     */
    public Object configs;

    /** 当前模块商品 */
    public ArrayList<ProductInfo> products;
    public ArrayList<ConfigInfo> configsArr;

    public int height;// 容器高
    public int width = 680;// 容器宽 ,默认680

}
