/*
 * Basic product record holding names, images, the category path, sale state and shop. newColorSize
 * gives one map per variant, pairing its skuId with its option values. saleProp and salePropSeq
 * are string-keyed maps that describe the specs, the second holding ordered value lists.
 */
package com.jalvadex.detail_b2c;

import java.util.List;
import java.util.Map;

/**
 * 自营商品基本信息
 */
public class B2CGoodsModel {
    public String pName;
    public String skuName;
    public List<String> image;
    /** 三级分类，第三个为三级分类编号 */
    public List<String> category;
    public boolean isPop;
    public String venderID;
    /** 0/2 下架，1 在售 */
    public Integer warestatus;
    public String saleUnit;
    /** 每项含 "skuId" 与各规格序号对应的值 */
    public List<Map<String, String>> newColorSize;
    public Map<String, String> saleProp;
    public Map<String, List<String>> salePropSeq;
    public ShopInfo shopInfo;
    public ProductKO productKO;

    public static class ShopInfo {
        public String name;
    }

    /** 秒杀 */
    public static class ProductKO {
        public String displayTime;
        /**
         * Start and end times are boxed Longs, so they are null when absent.
         */
        public Long startTime;
        public Long endTime;
        public Double originPrice;
    }
}
