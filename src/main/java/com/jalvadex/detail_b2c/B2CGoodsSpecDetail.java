/*
 * Pairs an int spec number with its name; the constructor sets both.
 */
package com.jalvadex.detail_b2c;

/**
 * sku 上的一个规格：编号和名称
 */
public class B2CGoodsSpecDetail {
    public int specNo;
    public String specName;

    public B2CGoodsSpecDetail(int specNo, String specName) {
        this.specNo = specNo;
        this.specName = specName;
    }
}
