/*
 * Generic coupon reply: a code, a message and values keyed by Long id.
 */
package com.jalvadex.shop_detail.beans.shareact;

import java.util.Map;

import api.model.BaseModel;

public class CouponResponse<T> extends BaseModel {
	public int code;
	public String message;

	public Map<Long,T> data;

}
