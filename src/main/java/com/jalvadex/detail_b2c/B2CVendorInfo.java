/*
 * Wraps a BasicShop that holds the logo URI, title and brief text.
 */
package com.jalvadex.detail_b2c;

/**
 * 店铺信息
 */
public class B2CVendorInfo {
    public BasicShop basicShop;

    public static class BasicShop {
        public String fullLogoUri;
        public String title;
        public String brief;
    }
}
