/*
 * Extends BaseEntity with one DataEntity that holds four keyword lists, one per business line,
 * plus a URL string. Each getter returns the stored list itself, not a copy, so any change a
 * caller makes shows up in the entity.
 */
package com.jalvadex.search;

import java.util.List;

/**
 * 热门搜索词, 按业务线分组.
 */
public class RecommendKeywordsInfo extends BaseEntity {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private List<String> huishou;
        private List<String> shoumai;
        private List<String> zulin;
        private List<String> c2c;
        private String recycleUrl;

        public List<String> getHuishou() {
            return huishou;
        }

        public List<String> getShoumai() {
            return shoumai;
        }

        public List<String> getZulin() {
            return zulin;
        }

        public List<String> getC2c() {
            return c2c;
        }

        public String getRecycleUrl() {
            return recycleUrl;
        }
    }
}
