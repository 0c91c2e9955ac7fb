/*
 * Extracts whole-number amounts and a date-range label from a CouponBatchVO for display,
 * substituting 0 for missing fields.
 */
package com.jd.jalvadex.detail_b2c.helper;

import com.jalvadex.shop_detail.beans.shareact.CouponBatchVO;
import util.TimeUtil;

public class CouponHelper {

    public static int getQuota(CouponBatchVO coupon) {
        // Truncates toward zero, so a quota of 99.9 gives 99; a null coupon or quota gives 0.
        return coupon != null && coupon.quota != null
                ? (int) coupon.quota.doubleValue()
                : 0;
    }

    /**
     * 获取折扣或者面额
     */
    public static int getDiscountOrParValue(CouponBatchVO coupon) {
        if (coupon == null || (coupon.discount == null && coupon.parValue == null)) {
            return 0;
        }
        double value = 0;
        // A positive discount wins over parValue; for example, discount 0 with parValue 20 gives
        // 20, and when neither is positive the result is 0.
        if (coupon.discount != null && coupon.discount > 0) {
            value = coupon.discount;
        } else if (coupon.parValue != null && coupon.parValue > 0) {
            value = coupon.parValue;
        }
        return (int) value;
    }

    public static String formatValidity(CouponBatchVO coupon) {
        long start = 0;
        long end = 0;
        if (coupon.beginTime != null) {
            start = coupon.beginTime;
        }
        if (coupon.endTime != null) {
            end = coupon.endTime;
        }
        // Both ends use the same yyyy.MM.dd pattern; a null time is passed as 0.
        return TimeUtil.formatTime("yyyy.MM.dd", start)
                + " - "
                + TimeUtil.formatTime("yyyy.MM.dd", end);
    }
}
