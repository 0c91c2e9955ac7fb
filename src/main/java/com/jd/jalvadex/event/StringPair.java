package com.jd.jalvadex.event;

/**
 * Mutable pair of two public strings, set together by the constructor.
 */
public class StringPair {

    public String first;
    public String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

}
