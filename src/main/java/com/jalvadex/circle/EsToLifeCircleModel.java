/*
 * Serializable holder for one circle id, kept as an Integer so that a missing value stays null.
 */
package com.jalvadex.circle;

import java.io.Serializable;

/**
 * 商品所属的生活圈
 */
public class EsToLifeCircleModel implements Serializable {
    public Integer circleId;
}
