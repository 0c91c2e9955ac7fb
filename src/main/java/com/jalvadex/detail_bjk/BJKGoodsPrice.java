/*
 * A single boxed Double price that is null when absent.
 */
package com.jalvadex.detail_bjk;

/**
 * 商品价格
 */
public class BJKGoodsPrice {
    public Double price;
}
