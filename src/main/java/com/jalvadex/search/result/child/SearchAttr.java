/*
 * Serializable Lombok data holder for one filter option: its value, name, field key and selected
 * flag.
 */
package com.jalvadex.search.result.child;

import java.io.Serializable;

import lombok.Data;

/**
 * 筛选项
 */
@Data
public class SearchAttr implements Serializable{
    /**
     * 属性名称
     */
    private String value;
    private String name;
    /**
     * key其实代表的字段名称
     */
    private String key;
    private boolean selected;

}
