/*
 * Has only an explicit no-argument constructor; the fields are filled after construction.
 */
package com.jalvadex.home;

/**
 * 首页频道: flag 1 为本地推荐频道, 其余打开 url.
 */
public class Channel {
    public String title;
    public int flag;
    public String url;

    public Channel() {
    }
}
