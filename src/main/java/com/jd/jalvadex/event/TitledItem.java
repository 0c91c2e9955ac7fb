package com.jd.jalvadex.event;

/**
 * Holder for one public title; the no-arg constructor leaves it null.
 */
public class TitledItem {

    public String title;

    public TitledItem() {   }

    public TitledItem(String title) {
        this.title = title;
    }

}
