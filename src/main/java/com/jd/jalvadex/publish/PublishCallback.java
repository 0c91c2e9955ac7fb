/*
 * Lets the publish fragment ask its host to open an address picker.
 */
package com.jd.jalvadex.publish;

/**
 * 商品发布页请宿主页面选择地址，选好后由宿主调用 GoodsPublishFragment.setAddress。
 */
public interface PublishCallback {
    void onPickAddress(String currentAddressText);
}
