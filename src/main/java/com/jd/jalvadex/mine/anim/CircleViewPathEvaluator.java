package com.jd.jalvadex.mine.anim;

import android.animation.TypeEvaluator;

/**
 * 圆弧轨迹动画的Evaluator
 * 计算角度变化插值
 */

public class CircleViewPathEvaluator implements TypeEvaluator<CircleViewPoint> {

    /**
     * 根据动画时间的百分比，
     * 计算曲线上当前位置对应的点
     *
     * @param fraction  动画时间百分比
     * @param startValue    曲线起始位置
     * @param endValue  曲线结束位置
     * @return 每一个时间分度下曲线已扫过的部分的终点对应的对象
     */
    @Override
    public CircleViewPoint evaluate(float fraction, CircleViewPoint startValue, CircleViewPoint endValue) {

        // 起始角度
        float startAngle = startValue.angle;
        // 这里只对角度的变化进行插值，圆心和半径沿用起始点的
        float newAngle = startAngle + (endValue.angle - startAngle) * fraction;
        // Example: start 30, end 90, fraction 0.25 gives 45. x and y are left at 0.
        return new CircleViewPoint(startValue.centerX,startValue.centerY,startValue.radius,newAngle);
    }
}
