package com.jd.jalvadex.event;

/**
 * Holder for one public int position, set only through the constructor.
 */
public class PositionItem {

    public int position;

    public PositionItem(int position) {
        this.position = position;
    }

}
