package com.jd.jalvadex.event;

/**
 * Mutable holder of one public int; the no-arg constructor leaves it 0.
 */
public class CountItem {

    public int count;

    public CountItem() {   }

    public CountItem(int count) {
        this.count = count;
    }

}
