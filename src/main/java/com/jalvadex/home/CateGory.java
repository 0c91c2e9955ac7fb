/*
 * Entries nest through children, so one item can hold a whole subtree of CateGory items.
 */
package com.jalvadex.home;

import java.util.List;

/**
 * cms 楼层条目.
 */
public class CateGory {
    public String title;
    public String url;
    public String img;
    public String titleImg;
    public String desc;
    public List<CateGory> children;
}
