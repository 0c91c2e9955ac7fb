/*
 * Four address levels, each one an AddrInfo with an id and a name.
 */
package com.jalvadex.detail_b2c;

import com.jalvadex.goodspub.AddrInfo;

/**
 * 选中的配送地址，street 可为空
 */
public class B2CGoodsSelectAddr {
    public AddrInfo province;
    public AddrInfo city;
    public AddrInfo district;
    public AddrInfo street;
}
