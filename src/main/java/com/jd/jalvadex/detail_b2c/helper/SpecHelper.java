/*
 * Turns raw SKU and promotion data into display lists and finds SKUs by attribute. Each SKU is a
 * string map holding a "skuId" entry plus spec attributes under numeric-string keys. findSkuAttrs
 * and findMatchingSkuId convert between a skuId and those attributes, and skuCountLabel joins the
 * attributes in numeric key order. A draft address is stored as JSON in one key-value store entry
 * and read back from it.
 */
package com.jd.jalvadex.detail_b2c.helper;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jd.kv.manager.KvManager;
import com.jalvadex.detail_b2c.B2CGoodsBriefPromotionInfo;
import com.jalvadex.detail_b2c.B2CGoodsPromotionInfo;
import com.jalvadex.detail_b2c.B2CGoodsSelectAddr;
import com.jalvadex.detail_b2c.B2CGoodsSpec;
import com.jalvadex.detail_b2c.B2CGoodsSpecDetail;
import com.jalvadex.detail_b2c.SpecDetail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SpecHelper {

    /**
     * Returns null when either map is null or empty. Otherwise it builds one spec per key of
     * values and takes specName from keyNames, which is null if the key is absent there. Keys
     * whose list yields no non-empty value are skipped.
     */
    public static List<B2CGoodsSpec> buildSpecs(Map<String, List<String>> values, Map<String, String> keyNames) {
        List<B2CGoodsSpec> specs;
        if (values == null || keyNames == null
                || values.keySet() == null || values.keySet().size() == 0
                || keyNames.keySet() == null || keyNames.keySet().size() == 0) {
            specs = null;
        } else {
            specs = new ArrayList<B2CGoodsSpec>();
            for (String key : values.keySet()) {
                B2CGoodsSpec spec = new B2CGoodsSpec();
                spec.specNo = key;
                spec.specName = keyNames.get(key);

                List<SpecDetail> details = buildSpecDetails(values.get(key));
                if (details != null && details.size() > 0) {
                    spec.specList = details;
                    if (specs.size() == 0) {
                        specs.add(spec);
                    } else {
                        // The insertion point defaults to the end and moves to the first spec
                        // whose specNo is greater in string order. For example, existing "1","3"
                        // plus a new "2" gives index 1. String order puts "10" before "2".
                        int index = specs.size();
                        for (int i = 0; i < specs.size(); i++) {
                            if (spec.specNo.compareTo(specs.get(i).specNo) < 0) {
                                index = i;
                                break;
                            }
                        }
                        specs.add(index, spec);
                    }
                }
            }
        }

        return specs;
    }

    /**
     * Returns null for a null or empty list. Otherwise it drops empty strings, so the result can
     * be an empty list, and buildSpecs then skips that spec.
     */
    private static List<SpecDetail> buildSpecDetails(List<String> values) {
        List<SpecDetail> details;
        if (values == null || values.size() == 0) {
            details = null;
        } else {
            details = new ArrayList<SpecDetail>();
            for (String v : values) {
                if (!TextUtils.isEmpty(v)) {
                    details.add(new SpecDetail(v, true));
                }
            }
        }

        return details;
    }

    /**
     * With no SKU list the label is just the count, so 2 gives "2件". Otherwise the matching SKU's
     * joined names go first, as in "红，XL，2件", and an unmatched skuId gives "". skuId must be
     * non-null when skus is non-empty.
     */
    public static String skuCountLabel(int count, String currentSku, List<Map<String, String>> skus, String skuId) {
        if (skus == null || skus.size() == 0) {
            return count + "件";
        } else {
            for (Map<String, String> sku : skus) {
                if (skuId.equals(sku.get("skuId"))) {
                    String s = joinSpecNames(sku);
                    return s + count + "件";
                }
            }
            return "";
        }
    }

    /**
     * Copies only the numeric keys of the first SKU whose "skuId" matches, so "skuId" itself is
     * left out; no match gives an empty map. skus must be non-null.
     */
    public static Map<String, String> findSkuAttrs(List<Map<String, String>> skus, String skuId) {
        Map<String, String> attrs = new HashMap<String, String>();
        for (Map<String, String> sku : skus) {
            if (skuId.equals(sku.get("skuId"))) {
                for (String key : sku.keySet()) {
                    if (isInteger(key)) {
                        attrs.put(key, sku.get(key));
                    }
                }
                break;
            }
        }

        return attrs;
    }

    /**
     * Never returns null: a null map and a missing or null value both give "".
     */
    public static String valueOrEmpty(String key, Map<String, String> map) {
        return map == null
                ? ""
                : map.get(key) == null ? "" : map.get(key);
    }

    /**
     * Orders the numeric-keyed entries by their parsed key and appends each non-empty value
     * followed by a full-width comma, so a non-empty result ends in that comma; a map without
     * numeric keys gives "".
     */
    private static String joinSpecNames(Map<String, String> detail) {
        String s;
        if (detail == null || detail.keySet() == null || detail.keySet().size() == 0) {
            s = "";
        } else {
            List<B2CGoodsSpecDetail> specs = new ArrayList<B2CGoodsSpecDetail>();
            StringBuffer sb = new StringBuffer();
            for (String key : detail.keySet()) {
                if (isInteger(key)) {
                    specs.add(new B2CGoodsSpecDetail(Integer.parseInt(key), detail.get(key)));
                }
            }
            if (specs.size() == 0) {
                s = "";
            } else {
                // Compares the parsed ints, so key 10 sorts after key 2, unlike the string order
                // used in buildSpecs.
                Collections.sort(specs, new Comparator() {
                    @Override
                    public int compare(Object o, Object t1) {
                        return compareSpecNo((B2CGoodsSpecDetail) o, (B2CGoodsSpecDetail) t1);
                    }

                    public int compareSpecNo(B2CGoodsSpecDetail d1, B2CGoodsSpecDetail d2) {
                        if (d1 == null || d2 == null) {
                            return 0;
                        } else {
                            return d1.specNo > d2.specNo ? 1 : -1;
                        }
                    }
                });

                for (B2CGoodsSpecDetail spec : specs) {
                    if (!TextUtils.isEmpty(spec.specName)) {
                        sb.append(spec.specName + "，");
                    }
                }
                s = sb.toString();
            }
        }

        return s;
    }

    /**
     * True whenever Integer.parseInt accepts the text, including a leading sign as in "-3"; null,
     * decimal or out-of-range text gives false because every exception is caught.
     */
    private static boolean isInteger(String string) {
        boolean valid = false;
        try {
            Integer.parseInt(string);
            valid = true;
        } catch (Exception e) {
        }

        return valid;
    }

    /**
     * 在skus中寻找跟attrs跟匹配的sku
     */
    public static String findMatchingSkuId(Map<String, String> attrs, List<Map<String, String>> skus) {
        if (attrs == null || attrs.keySet() == null || attrs.keySet().size() == 0
                || skus == null || skus.size() == 0) {
            return "";
        } else {
            for (Map<String, String> sku : skus) {
                boolean isTheOne = true;
                String id = "";
                for (String key : attrs.keySet()) {
                    if (!attrs.get(key).equals(sku.get(key))) {
                        isTheOne = false;
                        break;
                    } else {
                        // Overwritten on each matching key, but only returned once every key has
                        // matched.
                        id = sku.get("skuId");
                    }
                }
                if (isTheOne) {
                    return id;
                }
            }

            return "";
        }
    }

    /**
     * 构建简略的促销列表
     */
    public static List<B2CGoodsBriefPromotionInfo> buildBriefPromotions(B2CGoodsPromotionInfo info) {
        List<B2CGoodsBriefPromotionInfo> briefs;
        if (info == null
                || info.code != 200
                || info.list == null
                || info.list.size() == 0) {
            briefs = null;
        } else {
            B2CGoodsPromotionInfo.Pis pis = info.list.get(0);
            if (pis == null || pis.pis == null || pis.pis.size() == 0) {
                briefs = null;
            } else {
                briefs = new ArrayList<>();

                for (Map m : pis.pis) {
                    for (String key : (Set<String>) m.keySet()) {
                        if (isInteger(key)) {
                            addBriefPromotion(briefs, Integer.parseInt(key), m.get(key).toString());
                            break;
                        }
                    }
                }
            }
        }

        return briefs;
    }

    /**
     * Reads what saveDraftAddr wrote under the same key; an empty value or any exception while
     * reading or parsing gives null.
     */
    public static B2CGoodsSelectAddr loadDraftAddr() {
        B2CGoodsSelectAddr draft = null;
        try {
            String json = KvManager.getInstance().get("b2c_goods_draft");
            draft = TextUtils.isEmpty(json)
                    ? null
                    : (B2CGoodsSelectAddr) new Gson().fromJson(json, new TypeToken<B2CGoodsSelectAddr>(){}.getType());
        } catch (Exception e) { }

        return draft;
    }

    /**
     * Writes JSON under the key that loadDraftAddr reads; a null address writes nothing, and
     * exceptions are swallowed.
     */
    public static void saveDraftAddr(B2CGoodsSelectAddr addr) {
        try {
            if (addr == null) {
                return;
            }
            String json = new Gson().toJson(addr);
            KvManager.getInstance().put("b2c_goods_draft", json);
        } catch (Exception e) { }
    }

    /**
     * Each listed type number gets a fixed label and any other type adds nothing; types 10 and 29
     * share one label.
     */
    private static void addBriefPromotion(List<B2CGoodsBriefPromotionInfo> briefs, int type, String title) {
        switch (type) {
            case 2:
                briefs.add(new B2CGoodsBriefPromotionInfo(type, "直降", title));
                break;
            case 3:
                briefs.add(new B2CGoodsBriefPromotionInfo(type, "限购", title));
                break;
            case 9:
                briefs.add(new B2CGoodsBriefPromotionInfo(type, "限制", title));
                break;
            case 10:
                briefs.add(new B2CGoodsBriefPromotionInfo(type, "赠品", title));
                break;
            case 11:
                briefs.add(new B2CGoodsBriefPromotionInfo(type, "封顶", title));
                break;
            case 15:
                briefs.add(new B2CGoodsBriefPromotionInfo(type, "满减", title));
                break;
            case 16:
                briefs.add(new B2CGoodsBriefPromotionInfo(type, "满送", title));
                break;
            case 18:
                briefs.add(new B2CGoodsBriefPromotionInfo(type, "满赠", title));
                break;
            case 19:
                briefs.add(new B2CGoodsBriefPromotionInfo(type, "多买优惠", title));
                break;
            case 20:
                briefs.add(new B2CGoodsBriefPromotionInfo(type, "团购", title));
                break;
            case 21:
                briefs.add(new B2CGoodsBriefPromotionInfo(type, "京东帮", title));
                break;
            case 26:
                briefs.add(new B2CGoodsBriefPromotionInfo(type, "可议价", title));
                break;
            case 29:
                briefs.add(new B2CGoodsBriefPromotionInfo(type, "赠品", title));
                break;
            case 60:
                briefs.add(new B2CGoodsBriefPromotionInfo(type, "换购", title));
                break;
            case 70:
                briefs.add(new B2CGoodsBriefPromotionInfo(type, "预告价", title));
                break;
            case 80:
                briefs.add(new B2CGoodsBriefPromotionInfo(type, "plus会员赠品", title));
                break;
            default:
                break;
        }
    }

}
