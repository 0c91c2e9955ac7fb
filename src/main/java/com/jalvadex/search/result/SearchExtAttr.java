/*
 * Groups a list of SearchAttr values under one expandId and expandName; Lombok @Data supplies
 * accessors and equality.
 */
package com.jalvadex.search.result;

import com.jalvadex.search.result.child.SearchAttr;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class SearchExtAttr implements Serializable {

    private String expandId;
    private String expandName;
    private List<SearchAttr> attrs;

}
