/*
 * Two lists of Switch entries, each holding one onoff string.
 */
package com.jalvadex.init;

import java.util.List;

/**
 * 开屏广告开关
 */
public class AdStatus {
    public List<Switch> startAdgifOnoff;
    public List<Switch> app_mi_if_open;

    public static class Switch {
        /** "open" 为打开 */
        public String onoff;
    }
}
