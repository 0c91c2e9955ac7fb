/*
 * Checks that CouponHelper takes a coupon's discount ahead of its par value, drops fractions from
 * amounts, and returns 0 for a blank coupon or a null one.
 */
package com.jd.jalvadex.detail_b2c.helper;

import static org.junit.Assert.assertEquals;

import com.jalvadex.shop_detail.beans.shareact.CouponBatchVO;

import org.junit.Test;

public class CouponHelperTest {

    @Test
    public void discountComesBeforeParValueAndFractionsAreDropped() {
        CouponBatchVO coupon = new CouponBatchVO();
        coupon.parValue = 20.0;
        coupon.discount = 9.5;
        coupon.quota = 99.9;
        // 9.5 gives 9 and 99.9 gives 99, so the int results cut off the fraction instead of
        // rounding it.
        assertEquals(9, CouponHelper.getDiscountOrParValue(coupon));
        assertEquals(99, CouponHelper.getQuota(coupon));

        coupon.discount = 0.0;
        assertEquals(20, CouponHelper.getDiscountOrParValue(coupon));
        assertEquals(0, CouponHelper.getDiscountOrParValue(new CouponBatchVO()));
        assertEquals(0, CouponHelper.getQuota(null));
    }
}
