/*
 * Both prices are boxed Doubles, so either one may be null.
 */
package com.jalvadex.detail_b2c;

/**
 * 价格：p 售价，tpp 会员价
 */
public class B2CGoodsPrice {
    public Double p;
    public Double tpp;
}
