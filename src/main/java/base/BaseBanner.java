package base;

/**
 * 轮播图数据的基类.
 */
public class BaseBanner {
}
