/*
 * Paged search reply that can carry products in wareInfo, grouped new products in result and top
 * items in topWare, along with paging counters and display flags.
 */
package com.jalvadex.shop_detail.beans;

import java.util.ArrayList;

import api.model.BaseModel;

public class SearchWareResponse extends BaseModel{
    public boolean hasNext;
    public int pageIdx;// 页面
    public int pageSize;// 每页最大个数
   public int totalPage; // 总页数
    public int totalCount; //总数量

    public ArrayList<ProductInfo> wareInfo;
    public ArrayList<NewListInfo> result;
    public ArrayList<ProductInfo> topWare;

     public boolean inStock;
     public boolean addCart;
     public boolean showJdDeliver;
    public int viewType;
}
