package com.jd.jalvadex.model;

/**
 * The signed-in user's open orders: to pay, paid and waiting for the goods, in after-sale.
 */
public class TUserErshouExt {
    public Integer createOrderCnt;
    public Integer payOrderCnt;
    public Integer afCnt;
}
