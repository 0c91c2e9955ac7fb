/*
 * Links usedNo to a list of attribute description and value pairs.
 */
package com.jalvadex.detail_bjk;

import java.util.List;

/**
 * 一个商品编号的销售属性
 */
public class BJKGoodsSaleProperty {
    public Long usedNo;
    public List<SaleProperty> saleAttributes;

    public static class SaleProperty {
        public String attrDesc;
        public String attrValue;
    }
}
