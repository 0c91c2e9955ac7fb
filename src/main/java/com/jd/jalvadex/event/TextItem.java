package com.jd.jalvadex.event;

/**
 * Holder for one string whose field starts as an empty string, so the no-arg form is not null.
 */
public class TextItem {

    public String text = "";

    public TextItem() {   }

    public TextItem(String name) {
        this.text = name;
    }

}
