package com.jalvadex.detail_b2c;

/**
 * 一项服务
 */
public class B2CGoodsService {
    public String serviceName;
}
