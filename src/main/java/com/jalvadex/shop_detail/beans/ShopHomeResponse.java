/*
 * Reply for the shop home page: shop header data plus its list of floors.
 */
package com.jalvadex.shop_detail.beans;

import java.util.ArrayList;

import api.model.BaseModel;

public class ShopHomeResponse extends BaseModel{

    public ShopInfo shopInfo;

    public ArrayList<FloorInfo> floors;

}
