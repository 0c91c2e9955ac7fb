/*
 * One string field that holds the picture path.
 */
package com.jalvadex.detail_bjk;

/**
 * 商品图片
 */
public class BJKGoodsPic {
    public String path;
}
