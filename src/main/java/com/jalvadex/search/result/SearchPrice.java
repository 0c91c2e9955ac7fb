/*
 * Price range entry with string bounds, a description and a selection flag.
 */
package com.jalvadex.search.result;

import lombok.Data;

import java.io.Serializable;

@Data
public class SearchPrice implements Serializable {

    private String min;
    private String max;
    private String desc;
    private boolean selected;

}
