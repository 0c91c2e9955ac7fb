/*
 * Result code plus a list of Stock entries, each with a boxed state and a description.
 */
package com.jalvadex.detail_bjk;

import java.util.List;

/**
 * 库存：code 200 为成功
 */
public class BJKGoodsStock {
    public int code;
    public List<Stock> list;

    public static class Stock {
        /** 1..4 */
        public Integer stockState;
        public String stockDesc;
    }
}
