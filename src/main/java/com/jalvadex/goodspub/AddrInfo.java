/*
 * Serializable id and name pair. The no-argument constructor leaves id at 0 and name null.
 */
package com.jalvadex.goodspub;

import java.io.Serializable;

/**
 * 地址的一级：省、市、区或街道
 */
public class AddrInfo implements Serializable {
    public int id;
    public String name;

    public AddrInfo() {
    }

    public AddrInfo(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
