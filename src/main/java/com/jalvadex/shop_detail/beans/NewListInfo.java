/*
 * A dated, titled group of new products, held in SearchWareResponse.result.
 */
package com.jalvadex.shop_detail.beans;

import java.util.ArrayList;

import api.model.BaseModel;

/**
 * 新品坑
 */
public class NewListInfo extends BaseModel{

    public String date;
    public String title;
    public ArrayList<ProductInfo> wareList;

}
