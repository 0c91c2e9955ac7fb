package com.jalvadex.sql.common.search;

/**
 * 一条搜索历史：关键词、业务类型与保存时间
 */
public class KeyTypeValue {
    private final String key;
    private final String type;
    private final String value;

    public KeyTypeValue(String key, String type, String value) {
        this.key = key;
        this.type = type;
        this.value = value;
    }

    /** 关键词 */
    public String getKey() {
        return key;
    }

    /** 业务类型 */
    public String getType() {
        return type;
    }

    /** 保存时间（毫秒） */
    public String getValue() {
        return value;
    }
}
