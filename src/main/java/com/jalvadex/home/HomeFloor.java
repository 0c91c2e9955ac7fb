/*
 * Each field is one block: a list of Banner, Channel or CateGory entries, or a single
 * SeckillContainer or ShopContainer. Any block the data lacks stays null, so readers must check
 * each field before using it.
 */
package com.jalvadex.home;

import com.jd.jalvadex.home.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * cms 返回的楼层, 字段名即请求的 ids.
 */
public class HomeFloor {
    public ArrayList<CateGory> searchbar_keyword;
    public ArrayList<Channel> jd_ifl_1;
    public ArrayList<Banner> jd_ifl_2;
    public ArrayList<Banner> app_mi_ads_1;
    public ArrayList<Banner> jd_gif_2;
    public ArrayList<Banner> app_mi_ads_2;
    public SeckillContainer jd_gif_3;
    public ArrayList<CateGory> jd_gif_6;
    public ArrayList<CateGory> jd_ifl_6;
    public ShopContainer jd_ifl_7;
    public ArrayList<CateGory> jd_gif_1_market;
    public ArrayList<CateGory> jd_ifl_c2c_1;
    public ArrayList<CateGory> jd_ifl_12;
    public List<CateGory> newPerson;
}
