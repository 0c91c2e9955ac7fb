/*
 * A list of Seckill sessions plus one URL string.
 */
package com.jalvadex.home;

import java.util.ArrayList;

public class SeckillContainer {
    public ArrayList<Seckill> secKillList;
    public String secKillUrl;
}
