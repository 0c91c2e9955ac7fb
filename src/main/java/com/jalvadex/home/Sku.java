/*
 * Listing item with prices kept as strings, int type and rate fields, long ids, and optional lists
 * of tags and promotions.
 */
package com.jalvadex.home;

import java.util.ArrayList;

public class Sku {
    public String mainPic;
    public String img;
    public String title;
    public String price;
    public String originalPrice;
    public String usedNo;
    public int skuType;
    public int bizType;
    public int stockRate;
    public long itemId;
    public long skuId;
    public ArrayList<String> tags;
    public ArrayList<String> promos;
}
