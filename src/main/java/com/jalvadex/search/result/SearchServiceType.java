/*
 * Key/value option with a display name and a primitive selected flag that defaults to false.
 */
package com.jalvadex.search.result;

import lombok.Data;

import java.io.Serializable;

@Data
public class SearchServiceType implements Serializable {

    private String name;
    private String key;
    private String value;
    private boolean selected;

}
