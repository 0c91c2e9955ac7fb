package com.jd.jalvadex.event;

/**
 * Holder for one public name; the no-arg constructor leaves it null.
 */
public class NamedItem {

    public String name;

    public NamedItem() {   }

    public NamedItem(String name) {
        this.name = name;
    }

}
