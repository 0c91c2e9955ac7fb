/*
 * Serializable Lombok data holder for one sort option: its name, current value and two nullable
 * Boolean flags.
 */
package com.jalvadex.search.result.child;

import java.io.Serializable;

import lombok.Data;

@Data
public class SortItem  implements Serializable{
    private String name;
    /**
     * 当前的排序方式
     */
    private String value;
    private Boolean checked;
    /**
     * 可排序的选项，可选/不可选
     */
    private Boolean selected;
}
