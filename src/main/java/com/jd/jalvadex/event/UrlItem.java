package com.jd.jalvadex.event;

/**
 * Holder for one public url string, set through the constructor.
 */
public class UrlItem {

    public String url;

    public UrlItem(String url) {
        this.url = url;
    }

}
