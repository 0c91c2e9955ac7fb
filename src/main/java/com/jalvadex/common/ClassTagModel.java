/*
 * Category tag with an id, a name and a selection flag. The two-argument constructor leaves
 * isSelect false; the three-argument one calls it first and then sets the flag.
 */
package com.jalvadex.common;

import java.io.Serializable;

/**
 * 分类标签
 */
public class ClassTagModel implements Serializable {
    public Integer id;
    public String tagName;
    public boolean isSelect;

    public ClassTagModel() {
    }

    public ClassTagModel(int id, String tagName) {
        this.id = id;
        this.tagName = tagName;
    }

    public ClassTagModel(int id, String tagName, boolean isSelect) {
        this(id, tagName);
        this.isSelect = isSelect;
    }
}
