/*
 * Two lists of ad entries. AdFakeInfo is Serializable on its own while the outer class is not, so
 * a single entry can be passed along without its container.
 */
package com.jalvadex.init;

import java.io.Serializable;
import java.util.List;

/**
 * 开屏广告列表
 */
public class AdInfo {
    public List<AdFakeInfo> startAdgifList;
    public List<AdFakeInfo> app_mi_open_info;

    public static class AdFakeInfo implements Serializable {
        public String imgAndroid;
        /** "yes" 时点击打开 linkUrl */
        public String isLink;
        public String linkUrl;
        /** 起止时间（秒） */
        public long startDate;
        public long endDate;
    }
}
