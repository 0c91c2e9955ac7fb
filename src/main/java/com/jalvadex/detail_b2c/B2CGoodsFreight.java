/*
 * One string field, data, that carries the freight text.
 */
package com.jalvadex.detail_b2c;

/**
 * 运费说明
 */
public class B2CGoodsFreight {
    public String data;
}
