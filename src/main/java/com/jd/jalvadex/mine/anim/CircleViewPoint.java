/*
 * Holds a circle's centre, radius and angle for arc animations; the constructor sets only those
 * four fields, leaving x and y at 0 until assigned.
 */
package com.jd.jalvadex.mine.anim;

/**
 * 一个获取角度信息的点的bean
 */

public class CircleViewPoint {

    /**
     * 圆弧中心
     */
    public float centerX;
    public float centerY;
    /**
     *  半径
     */
    public float radius;

    /**
     * 角度
     */
    public float angle;

    /**
     * X,Y坐标
     */
    public float x;
    public float y;

    public CircleViewPoint(float centerX,float centerY,float radius,float angle){
        this.centerX = centerX;
        this.centerY = centerY;
        this.angle = angle;
        this.radius = radius;
    }
}
