/*
 * Holds a result code and a list of Pis groups; each group is a list of string maps.
 */
package com.jalvadex.detail_b2c;

import java.util.List;
import java.util.Map;

/**
 * 促销信息：code 200 为成功
 */
public class B2CGoodsPromotionInfo {
    public int code;
    public List<Pis> list;

    public static class Pis {
        /** 键为促销类型编号，值为标题 */
        public List<Map<String, String>> pis;
    }
}
