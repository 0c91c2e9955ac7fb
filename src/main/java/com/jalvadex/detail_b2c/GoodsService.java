/*
 * Result code together with a list of B2CGoodsService entries.
 */
package com.jalvadex.detail_b2c;

import java.util.List;

/**
 * 服务说明：code 200 为成功
 */
public class GoodsService {
    public int code;
    public List<B2CGoodsService> list;
}
