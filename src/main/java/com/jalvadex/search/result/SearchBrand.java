/*
 * Serializable brand entry for search results; Lombok @Data generates getters, setters, equals,
 * hashCode and toString.
 */
package com.jalvadex.search.result;

import lombok.Data;

import java.io.Serializable;

@Data
public class SearchBrand implements Serializable {

    private String brandId;
    private String pinyin;
    private String name;
    private boolean selected;


}
