/*
 * Turns a list of sale-property entries, each carrying a usedNo and its attribute name/value
 * pairs, into spec groups and two-way lookups. buildSpecList folds every entry's pairs through
 * addSpecValue into one group per attribute name holding its distinct values. getAttrMapByUsedNo
 * goes from a usedNo to its name-to-value map, and findMismatchedUsedNo goes back from such a map
 * to a usedNo. The methods keep no state and skip any pair whose name or value is empty.
 */
package com.jd.jalvadex.detail_beijianku.util;

import android.text.TextUtils;

import com.jalvadex.detail_b2c.B2CGoodsSpec;
import com.jalvadex.detail_b2c.SpecDetail;
import com.jalvadex.detail_bjk.BJKGoodsSaleProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SaleSpecHelper {

    /**
     * 根据sku数据构建specList
     */
    public static List<B2CGoodsSpec> buildSpecList(List<BJKGoodsSaleProperty> listData) {
        if (listData == null || listData.size() == 0) {
            return null;
        }
        List<B2CGoodsSpec> list = new ArrayList<>();
        for (BJKGoodsSaleProperty data : listData) {
            if (data.saleAttributes != null && data.saleAttributes.size() > 0) {
                for (BJKGoodsSaleProperty.SaleProperty spec : data.saleAttributes) {
                    addSpecValue(spec, list);
                }
            }
        }
        return list;
    }

    /**
     * 根据usedNo 获取对应的属性列表
     */
    public static Map<String, String> getAttrMapByUsedNo(List<BJKGoodsSaleProperty> listData, String usedNo) {
        if (TextUtils.isEmpty(usedNo) || listData == null || listData.size() == 0) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        for (BJKGoodsSaleProperty saleProperty : listData) {
            // An entry with a null usedNo compares as "0", so a request for "0" also matches
            // entries that have none.
            if (usedNo.equals(saleProperty.usedNo == null ? "0" : "" + saleProperty.usedNo)
                    && saleProperty.saleAttributes != null && saleProperty.saleAttributes.size() > 0) {
                for (BJKGoodsSaleProperty.SaleProperty property : saleProperty.saleAttributes) {
                    if (TextUtils.isEmpty(property.attrDesc) || TextUtils.isEmpty(property.attrValue)) {
                        continue;
                    }
                    map.put(property.attrDesc, property.attrValue);
                }
                // Only the first entry with this usedNo and a non-empty attribute list is read. If
                // no entry matches, the result is an empty map, not null; within the matched entry
                // a repeated name keeps its last value.
                break;
            }
        }

        return map;
    }

    /**
     * 获取所有属性都匹配的sku id（usedNo）
     */
    public static String findMismatchedUsedNo(Map<String, String> map, List<BJKGoodsSaleProperty> listData) {
        String usedNo = "";
        if (map == null || map.keySet() == null || map.keySet().size() == 0
                || listData == null || listData.size() == 0) {
            return usedNo;
        }
        for (BJKGoodsSaleProperty saleProperty : listData) {
            boolean isMatched = true;
            // An entry with no attribute list is returned at once, ahead of any later entry.
            if (saleProperty.saleAttributes == null) {
                return saleProperty.usedNo + "";
            }
            for (BJKGoodsSaleProperty.SaleProperty property : saleProperty.saleAttributes) {
                if (TextUtils.isEmpty(property.attrDesc) || TextUtils.isEmpty(property.attrValue)) {
                    continue;
                }
                String value = map.get(property.attrDesc);
                if (!property.attrValue.equals(value)) {
                    isMatched = false;
                    break;
                }
            }
            if (isMatched) {
                return saleProperty.usedNo + "";
            }
        }
        return usedNo;
    }

    /**
     * 新增属性值
     */
    private static void addSpecValue(BJKGoodsSaleProperty.SaleProperty spec, List<B2CGoodsSpec> list) {
        if (list == null || TextUtils.isEmpty(spec.attrDesc) || TextUtils.isEmpty(spec.attrValue)) {
            return;
        }
        // Looks for an existing group with the same name. A value already in that group is not
        // added again, so a pair repeated across entries is collected once.
        boolean has_attr = false;
        for (B2CGoodsSpec listSpec : list) {
            if (spec.attrDesc.equals(listSpec.specName)) {
                has_attr = true;
                if (listSpec.specList != null && listSpec.specList.size() > 0) {
                    boolean has_value = false;
                    for (SpecDetail value : listSpec.specList) {
                        if (spec.attrValue.equals(value.name)) {
                            has_value = true;
                            break;
                        }
                    }
                    if (!has_value) {
                        listSpec.specList.add(new SpecDetail(spec.attrValue, true));
                    }
                } else {
                    listSpec.specList = new ArrayList<>();
                    listSpec.specList.add(new SpecDetail(spec.attrValue, true));
                }
                break;
            }
        }
        // A new group uses the attribute name as both its specNo and its specName.
        if (!has_attr) {
            B2CGoodsSpec newSpec = new B2CGoodsSpec();
            newSpec.specNo = spec.attrDesc;
            newSpec.specName = spec.attrDesc;
            newSpec.specList = new ArrayList<>();
            newSpec.specList.add(new SpecDetail(spec.attrValue, true));
            list.add(newSpec);
        }
    }
}
