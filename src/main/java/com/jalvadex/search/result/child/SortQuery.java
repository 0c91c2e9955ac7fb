/*
 * Serializable Lombok data holder for a sort request: field key, order and option.
 */
package com.jalvadex.search.result.child;

import java.io.Serializable;

import lombok.Data;

@Data
public class SortQuery implements Serializable{
    /**
     * 需要排序的字段
     */
    private String sortKey;

    private String order;
    /**
     * 具体的排序选项
     */
    private String sortItem;
}
