/*
 * A single boxed Double that is null when the score is missing.
 */
package com.jalvadex.detail_b2c;

/**
 * 店铺评分：f23 为综合评分
 */
public class B2CVendorScore {
    public Double f23;
}
