/*
 * Two lists of CouponBatchVO; either one may be null when the data leaves it out.
 */
package com.jalvadex.detail_b2c.coupon;

import com.jalvadex.shop_detail.beans.shareact.CouponBatchVO;

import java.util.List;

/**
 * 商品可参加的优惠券活动：可领的与已领的
 */
public class JoinActiveVo {
    public List<CouponBatchVO> batchActiveVos;
    public List<CouponBatchVO> couponVoList;
}
