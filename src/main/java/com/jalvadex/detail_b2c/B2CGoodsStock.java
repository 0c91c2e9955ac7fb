/*
 * Map of stock entries keyed by item id, read through lookups that tolerate nulls. A missing map,
 * key or entry gives stock code 0 and an empty message, never null.
 */
package com.jalvadex.detail_b2c;

import java.util.Map;

/**
 * 库存状态，按商品编号
 */
public class B2CGoodsStock {
    public Map<String, Stock> data;

    public static class Stock {
        /** 33/39/40 有货，34 无货，36 预订 */
        public int stockState;
        public String stockStateName;
    }

    /**
     * For example, if data has no entry for the given id, this returns 0, a value outside the
     * listed stock states.
     */
    public int getStockCode(String skuId) {
        Stock stock = data == null ? null : data.get(skuId);
        return stock == null ? 0 : stock.stockState;
    }

    public String getStockMsg(String skuId) {
        Stock stock = data == null ? null : data.get(skuId);
        return stock == null || stock.stockStateName == null ? "" : stock.stockStateName;
    }
}
