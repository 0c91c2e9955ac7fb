package com.jd.jalvadex.market.bean;

import java.io.Serializable;

/**
 * 分类
 * @class MarketClass
 */
public class MarketClass implements Serializable{
    //市场大全tag id
    public String classId;

    //tag name
    public String className;

    //tag url
    public String classUrl;

    //tag类型 0市场的tag 1分类大全图标 2广告图标
    public int classType;

    //分类id
    public String clsTagId;

    //分类名字
    public String clsTagName;
}
