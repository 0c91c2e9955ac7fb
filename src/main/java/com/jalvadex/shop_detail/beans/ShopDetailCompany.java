/*
 * Company and licence details for a shop, with food-quality entries and a rating block; it is
 * nested in ShopDetailResponse.shopDetailCompany.
 */
package com.jalvadex.shop_detail.beans;

import java.util.ArrayList;

import api.model.BaseModel;

/**
 * 店铺描述
 */
public class ShopDetailCompany extends BaseModel{
    public long licenseExpDate;  // 营业执照有效期
   public String name;  // 公司名称
    public String licenseAddress;// 地址
    public String licenseNo;    //营业执照编号
    public long registeredCapital;  //公司注册资本

   public String legalPerson;   // 法人
    public String telephone;  // 电话
    public String title;  // 公司标题
    public String companyAddressDetail;   // 公司地址
    public String note; // 公司简介备注

  public String licenseExpDateStr;
    public String licenseArea;//执照登记区域
    public String licenseUrl;// 营业执照图片
    /**
     * This flag arrives beside the foodQuality list, but nothing here ties the two together, so
     * check the list for null on its own.
     */
    public boolean hasFoodQuality;
    public ArrayList<FoodQuality> foodQuality;

   public Score score;

   public int areaId;
   public String areaName;

    /**
     * Non-static inner class: creating one with new needs an enclosing ShopDetailCompany instance.
     */
    public class FoodQuality {
       public String qualityName;  // 食品名称
        public String qualityPic;  //食品图片
    }


    /**
     * Also a non-static inner class; it holds the shop's float scores beside averages, with int
     * trends and string percentages.
     */
    public class Score {
        public float aggregateScore;// 综合评分
        public float wareScore;// 宝贝描述评分
       public float serviceScore; // 卖家服务评分
         public float efficiencyScore;// 物流速度评分

        public float avgWareScore;// 平均宝贝描述评分
       public float avgServiceScore; // 平均卖家服务评分
        public float avgEfficiencyScore;// 平均物流速度评分

       public int wareScoreTrend; // 描述评分趋势
         public int serviceScoreTrend; // 卖家服务评分趋势
        public int efficiencyScoreTrend; //物流速度评分趋势

      public String warePercent; // 同行业比例百分比
       public String servicePercent;
        public String efficiencyPercent;
    }
}
