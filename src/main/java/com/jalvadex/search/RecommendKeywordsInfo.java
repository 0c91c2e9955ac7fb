package com.jalvadex.search;

import java.util.List;

/**
 * 热门搜索词
 */
public class RecommendKeywordsInfo extends BaseEntity {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private List<String> hotWords;

        public List<String> getHotWords() {
            return hotWords;
        }
    }
}
