/*
 * Single string field that holds the advertising text exactly as received.
 */
package com.jalvadex.detail_b2c;

/**
 * 广告语（html）
 */
public class B2CGoodsAd {
    public String ad;
}
