/*
 * Sort option with its key, name, default order and a list of SortItem entries.
 */
package com.jalvadex.search.result;

import com.jalvadex.search.result.child.SortItem;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class SearchSortType implements Serializable {

    private String type;
    private String sortName;
    private String sortKey;
    /**
     * Unboxing a null hasOrder or selected throws NullPointerException.
     */
    private Boolean hasOrder;
    private String defOrder;
    private Boolean selected;
    private List<SortItem> sortItems;

}
