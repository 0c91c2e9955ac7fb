/*
 * Extends BaseEntity with a list of DataEntity items, each an int id and a name, readable only
 * through getters.
 */
package com.jalvadex.search;

import java.util.List;

/**
 * 省/市/区列表.
 */
public class ProvinceInfo extends BaseEntity {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
