/*
 * Each constant carries a fixed integer key that getKey returns; for example, CONFIRM gives 2.
 */
package com.jalvadex.common;

/**
 * 搜索列表的操作类型, 随搜索结果一起回传.
 */
public enum OperationType {
    DEFAULT(0),
    RESET(1),
    CONFIRM(2),
    AREA(3);

    private final int key;

    OperationType(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }
}
