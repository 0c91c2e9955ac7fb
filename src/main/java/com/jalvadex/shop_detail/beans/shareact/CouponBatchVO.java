package com.jalvadex.shop_detail.beans.shareact;

import api.model.BaseModel;

/**
 * Boxed Long and Double fields can be null, unlike the int and long fields that default to 0.
 */
public class CouponBatchVO extends BaseModel {

	// id
	public Long batchId;
	// 优惠券类型
	public int couponType;
	// 优惠券种类
	public int couponKind;
	// 优惠券样式
	public int couponStyle;
	// 优惠券生效失效类型
	public int expireType;
	// 使用开始时间
	public Long beginTime;
	// 使用结束时间
	public Long endTime;
	// 生效天数
	public int addDays;
	// 面值
	public Double parValue;
	// 优惠折扣
	public Double discount;
	// 限额
	public Double quota;
	// 优惠券红包标题
	public String couponTitle;
	// 平台类型
	public int platformType;
	// 红包key
	public String key;
	// 加密后的key
	public String encryptedKey;
	// 店铺id
	public long shopId;
	// 商户id
	public long venderId;
	public String shopName;

	public String ruleId;
	// limit字符串
	public String limitStr;
	// area
	public int areaType;
	// area描述
	public String areaDesc;

	public String roleId;

	/**
	 * Both flags start false until set.
	 */
	public boolean isPicked = false;

	public boolean isGetCoupon = false;
}
