/*
 * Holds a page of Sku items, the keyMap that is passed back unchanged, and two URL strings.
 */
package com.jalvadex.home;

import java.util.List;
import java.util.Map;

/**
 * indexSearchMix 一页; keyMap 原样在下一页请求中回传.
 */
public class RecommendContainer {
    public Map<String, Object> keyMap;
    public List<Sku> itemList;
    public String recycleUrl;
    public String leaseUrl;
}
