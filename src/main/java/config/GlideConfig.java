/*
 * Fixed pixel sizes for image requests. Several of the names share the same value: 100, 200, 300
 * or 800.
 */
package config;

/**
 * 图片请求尺寸（像素）
 */
public class GlideConfig {
    public static final int IMAGE_SIZE = 800;
    public static final int imageSize = 300;
    public static final int defaultImageSize = 300;
    public static final int thumbnailSize = 100;
    public static final int THUMBNAIL_SIZE = 100;
    public static final int THUMB_SIZE = 100;
    public static final int AVATAR_SIZE = 100;
    /** 秒杀商品图 */
    public static final int b = 200;
    /** 店铺商品图 */
    public static final int c = 200;
}
