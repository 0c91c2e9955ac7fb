/*
 * One page of circle entries with total and page counts. Each LifeTypeInfo carries names, images,
 * an address, a float driving distance and a nested Location whose coordinates are strings.
 */
package com.jd.jalvadex.market.bean;

import java.util.ArrayList;

import api.model.BaseModel;

public class MarketLifeTypeInfo extends BaseModel {
    /**
     * This is a non-static inner class, so creating one outside an instance method needs an
     * enclosing MarketLifeTypeInfo.
     */
    public class LifeTypeInfo {
        public String icon;// 图片Url
        public String lifecircleName;// 市场名
        public String lifecircleImage;// 商品图片
        public float drivingDis;// 距离
        public String address;// 位置
        public int lifecircleType;// 类型
        public int circleId;// 圈子ID
        public String version;// 版本
        public Location location;
    }

    public class Location {
        public String lat;// 纬度
        public String lon;// 经度
    }

    public ArrayList<LifeTypeInfo> circleList;// 列表
    public int totalCount;// 总数量
    public int pageCount;// 总页数
}
