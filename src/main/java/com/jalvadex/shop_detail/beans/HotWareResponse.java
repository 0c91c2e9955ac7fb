/*
 * Paged product list with hasNext, page index, page size and totals, some display flags, and the
 * products in result.
 */
package com.jalvadex.shop_detail.beans;

import java.util.ArrayList;

import api.model.BaseModel;

public class HotWareResponse extends BaseModel{
    public boolean hasNext;
    public int pageIdx;
    public int pageSize;// 每页最大个数
   public int totalPage;
    public int totalCount;

    public boolean inStock;
     public boolean addCart;
     public boolean showJdDeliver;
    public int viewType;
    public ArrayList<ProductInfo> result;
}
