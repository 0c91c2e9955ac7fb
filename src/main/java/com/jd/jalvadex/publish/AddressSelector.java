/*
 * Lets a publish screen ask its host to open an address picker.
 */
package com.jd.jalvadex.publish;

/**
 * 二手发布页请宿主页面选择地址，选好后由宿主调用 C2CGoodsPublishFragment.onAddressSelected。
 */
public interface AddressSelector {
    void open(String currentAddressText);
}
