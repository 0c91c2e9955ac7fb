/*
 * One shop coupon as listed in ShopInfo.coupons; face values, quota and type are strings, while
 * availability is a boolean and remain an int.
 */
package com.jalvadex.shop_detail.beans;

import api.model.BaseModel;

public class CouponInfo extends BaseModel {

    /** couponId */
    public String couponId;
    /** 名称 */
    public String name;
    /** 最大面值 */
  public String maxDiscount;
    /** 最小面值 */
    public String minDiscount;

    public String discount;  // 优惠面值
    /** 限额*/

    public String quota;

    /** 优惠券类型 */
   public String type;
    /** 是否可用 */
   public boolean applicability;
    public String style;

    public int remain;

}
