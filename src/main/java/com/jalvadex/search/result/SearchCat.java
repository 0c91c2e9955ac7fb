/*
 * Serializable category node whose children list holds further SearchCat entries, so categories
 * form a tree.
 */
package com.jalvadex.search.result;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class SearchCat implements Serializable {

    private String catId;
    private String count;
    private String field;
    private String name;
    private String weight;
    /**
     * Boxed Boolean, so selected and expanded can be null, unlike primitive flags.
     */
    private Boolean selected;
    private Boolean expanded;
    private List<SearchCat> children;

}
