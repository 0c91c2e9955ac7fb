/*
 * An immutable pair: a search keyword and the type string stored with it in search_keyword, as
 * returned by SearchKeywordUtils queries.
 */
package com.jalvadex.sql.common.search;

/**
 * 一条搜索历史：关键词与业务类型
 */
public class KeyTypeValue {
    private final String key;
    private final String type;

    public KeyTypeValue(String key, String type) {
        this.key = key;
        this.type = type;
    }

    /** 关键词 */
    public String getKey() {
        return key;
    }

    /** 业务类型 */
    public String getType() {
        return type;
    }
}
