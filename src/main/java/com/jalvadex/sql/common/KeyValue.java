/*
 * Holds one value read from the key_value table; the key itself is not kept.
 */
package com.jalvadex.sql.common;

/**
 * 键值表的一行
 */
public class KeyValue {
    private final String value;

    public KeyValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
