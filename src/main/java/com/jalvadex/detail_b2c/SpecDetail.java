/*
 * An option name plus an enabled flag; the constructor sets both.
 */
package com.jalvadex.detail_b2c;

/**
 * 规格的一个可选值
 */
public class SpecDetail {
    public String name;
    public boolean enabled;

    public SpecDetail(String name, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }
}
