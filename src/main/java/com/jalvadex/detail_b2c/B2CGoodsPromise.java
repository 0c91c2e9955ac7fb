/*
 * Looking up an absent key gives null, and data itself may also be null.
 */
package com.jalvadex.detail_b2c;

import java.util.Map;

/**
 * 配送承诺（html），按商品编号
 */
public class B2CGoodsPromise {
    public Map<String, String> data;
}
