/*
 * One session, with a start flag, a start time as text and its Sku items.
 */
package com.jalvadex.home;

import java.util.List;

/**
 * 秒杀场次, secKillId 为 yyyyMMddHH.
 */
public class Seckill {
    public String secKillId;
    public boolean start;
    public String startTime;
    public List<Sku> items;
}
