/*
 * A plain pair of strings; GoodsService holds a list of these.
 */
package com.jalvadex.detail_b2c;

/**
 * 一项商品服务：名称和说明
 */
public class B2CGoodsService {
    public String serviceName;
    public String serviceDesc;
}
