/*
 * Four integer coordinate values, held by ConfigInfo.coordinate.
 */
package com.jalvadex.shop_detail.beans;

import api.model.BaseModel;

/**
 * 坐标
 */
public class CoordinateInfo extends BaseModel{
    public int w;
    public int h;
    public int x;
    public int y;
}
