// Stand-in for the app's backend: home and search endpoints (gaps/C_home_search.md "ENDPOINTS").
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * home and search endpoints; registered by BackendServer. The home floors themselves are cms content (seed "cms");
 * the recommend feed, the search and its facets, suggestions and hot words are computed from the stored items.
 */
public class HomeSearchRoutes {
    static final int FEED_PAGE_SIZE = 4;
    static final int SEARCH_PAGE_SIZE = 10;

    public static void register(Router router, Store store) {
        router.add("search/v1/indexSearchMix", request -> Reply.ok(recommendPage(request, store)));
        router.add("search/v1/search", request -> Reply.ok(search(request.jsonParam("query"), store, false)));
        router.add("search/v1/searchMix", request -> Reply.ok(search(request.jsonParam("query"), store, true)));
        router.add("search/v1/searchFilter", request -> Reply.ok(search(request.jsonParam("query"), store, false)));
        router.add("search/v1/suggest", request -> Reply.ok(suggest(request.param("keyword", ""), store)));
        router.add("search/v1/recommend", request -> Reply.ok(hotWords(store)));
        router.add("commodity/v1/getPublishItemUsers", request -> Reply.ok(String.valueOf(publishUsers(store))));
    }

    static List<JsonObject> onSale(Store store) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject item : store.table("items")) {
            if (Store.text(item, "status").equals("1")) items.add(item);
        }
        return items;
    }

    // ---- home recommend feed: items by interest, paged by the offset kept in keyMap ----

    static JsonObject recommendPage(Request request, Store store) {
        List<JsonObject> items = onSale(store);
        items.sort(Comparator.comparingLong((JsonObject i) -> i.get("interestNum").getAsLong()).reversed());
        JsonObject keyMap = request.jsonParam("keyMap");
        int offset = request.intParam("pageNo", 1) > 1 && keyMap.has("offset") ? keyMap.get("offset").getAsInt() : 0;
        JsonArray list = new JsonArray();
        for (int i = offset; i < items.size() && i < offset + FEED_PAGE_SIZE; i++) list.add(sku(items.get(i)));
        JsonObject next = new JsonObject();
        next.addProperty("offset", offset + list.size());
        JsonObject container = new JsonObject();
        container.add("keyMap", next);
        container.add("itemList", list);
        container.addProperty("recycleUrl", "m.jalvadex.example/recycle/detail?id=");
        container.addProperty("leaseUrl", "m.jalvadex.example/lease/detail?id=");
        return container;
    }

    static JsonObject sku(JsonObject item) {
        JsonObject sku = new JsonObject();
        sku.add("itemId", item.get("commodityId"));
        sku.addProperty("skuId", item.has("skuId") ? item.get("skuId").getAsLong() : item.get("commodityId").getAsLong());
        sku.add("bizType", item.get("bizType"));
        sku.addProperty("skuType", Store.text(item, "bizType").equals("12") ? 1 : 0);
        sku.add("title", item.get("commodityTitle"));
        sku.add("price", item.get("sellPrice"));
        sku.add("originalPrice", item.get("originalCost"));
        sku.addProperty("mainPic", firstPic(item));
        sku.addProperty("usedNo", Store.text(item, "usedNo"));
        sku.add("tags", new JsonArray());
        sku.add("promos", new JsonArray());
        return sku;
    }

    static String firstPic(JsonObject item) {
        JsonArray pics = item.has("pics") ? item.getAsJsonArray("pics") : new JsonArray();
        return pics.size() > 0 ? pics.get(0).getAsString() : "";
    }

    // ---- search ----

    /** Items of the business line that contain the keyword in their title or category name. */
    static List<JsonObject> byKeyword(Store store, String bizType, String key, JsonArray shops) {
        List<JsonObject> found = new ArrayList<>();
        String word = key == null || key.startsWith("ids,,") ? "" : key.trim();
        for (JsonObject item : onSale(store)) {
            if (!Store.text(item, "bizType").equals(bizType)) continue;
            if (shops != null && shops.size() > 0 && !contains(shops, Store.text(item, "shopId"))) continue;
            JsonObject category = store.find("categories", "id", Store.text(item, "classId"));
            String text = Store.text(item, "commodityTitle") + " " + (category == null ? "" : Store.text(category, "className"));
            if (word.isEmpty() || text.contains(word)) found.add(item);
        }
        return found;
    }

    static JsonObject search(JsonObject query, Store store, boolean mix) {
        String bizType = query.has("bizType") ? query.get("bizType").getAsString() : "12";
        String key = query.has("key") && !query.get("key").isJsonNull() ? query.get("key").getAsString() : "";
        JsonArray shops = array(query, "shopList");
        List<JsonObject> matched = byKeyword(store, bizType, key, shops);

        List<JsonObject> filtered = new ArrayList<>();
        for (JsonObject item : matched) {
            if (inPrices(array(query, "price"), item) && inList(array(query, "brand"), "brandId", Store.text(item, "brandId"))
                    && inCats(array(query, "cat"), item) && inArea(query, item)) {
                filtered.add(item);
            }
        }
        sort(filtered, query, store);

        int pageSize = query.has("pageSize") && !query.get("pageSize").isJsonNull() ? query.get("pageSize").getAsInt() : SEARCH_PAGE_SIZE;
        int pageNo = query.has("pageNo") && !query.get("pageNo").isJsonNull() ? Math.max(1, query.get("pageNo").getAsInt()) : 1;
        JsonArray itemList = new JsonArray();
        // the mixed search of the retail line points at the spare parts when only those hold the keyword
        if (mix && pageNo == 1 && matched.isEmpty() && !key.isEmpty() && !byKeyword(store, "13", key, null).isEmpty()) {
            JsonObject spare = new JsonObject();
            spare.addProperty("bizType", -2);
            spare.addProperty("title", key);
            itemList.add(spare);
        }
        for (int i = (pageNo - 1) * pageSize; i < filtered.size() && i < pageNo * pageSize; i++) {
            itemList.add(itemVO(filtered.get(i), store));
        }

        JsonObject result = new JsonObject();
        result.addProperty("bizType", Integer.parseInt(bizType));
        result.addProperty("pageNo", pageNo);
        result.addProperty("pageSize", pageSize);
        result.addProperty("count", filtered.size());
        result.addProperty("pageCount", Math.max(1, (filtered.size() + pageSize - 1) / pageSize));
        result.add("itemList", itemList);
        result.add("brandList", brands(matched, query, store));
        result.add("catList", cats(matched, query, store));
        result.add("priceList", new JsonArray());
        result.add("extAttrList", new JsonArray());
        result.add("serviceList", new JsonArray());
        JsonArray filters = new JsonArray();
        if (result.getAsJsonArray("brandList").size() > 0) {
            JsonObject brand = new JsonObject();
            brand.addProperty("name", "品牌");
            brand.addProperty("type", "brand");
            brand.addProperty("typeId", "brand");
            brand.addProperty("selected", array(query, "brand").size() > 0);
            filters.add(brand);
        }
        result.add("filterList", filters);
        if (query.has("area")) result.add("area", query.get("area"));
        return result;
    }

    static JsonObject itemVO(JsonObject item, Store store) {
        JsonObject vo = new JsonObject();
        vo.add("bizType", item.get("bizType"));
        vo.addProperty("itemId", Store.text(item, "commodityId"));
        vo.addProperty("usedNo", Store.text(item, "usedNo"));
        vo.addProperty("skuType", Store.text(item, "bizType").equals("12") ? 1 : 0);
        vo.add("title", item.get("commodityTitle"));
        vo.add("price", item.get("sellPrice"));
        vo.add("originalPrice", item.get("originalCost"));
        vo.addProperty("mainPic", firstPic(item));
        vo.add("interestNum", item.get("interestNum"));
        vo.addProperty("commentNum", item.has("commentNum") ? item.get("commentNum").getAsLong() : 0);
        vo.add("provinceId", item.get("provinceId"));
        vo.add("province", item.get("provinceName"));
        vo.add("cityId", item.get("cityId"));
        vo.add("city", item.get("cityName"));
        vo.add("districtId", item.get("districtId"));
        vo.add("district", item.get("districtName"));
        vo.addProperty("createTime", Store.text(item, "createTime"));
        JsonObject user = item.has("uin") ? store.user(item.get("uin").getAsLong()) : null;
        if (user != null) {
            vo.add("nickname", user.get("nickname"));
            vo.add("icon", user.get("icon"));
        }
        return vo;
    }

    static JsonArray array(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static boolean contains(JsonArray values, String value) {
        for (JsonElement e : values) {
            if (!e.isJsonNull() && e.getAsString().equals(value)) return true;
        }
        return false;
    }

    /** No entries in the query list: any; else the item's value is one of the entries' field. */
    static boolean inList(JsonArray entries, String field, String value) {
        if (entries.size() == 0) return true;
        for (JsonElement e : entries) {
            if (e.isJsonObject() && Store.text(e.getAsJsonObject(), field).equals(value)) return true;
        }
        return false;
    }

    static boolean inCats(JsonArray cats, JsonObject item) {
        return inList(cats, "catId", Store.text(item, "classId")) || inList(cats, "catId", Store.text(item, "parentClassId"));
    }

    static boolean inPrices(JsonArray prices, JsonObject item) {
        if (prices.size() == 0) return true;
        double price = item.get("sellPrice").getAsDouble();
        for (JsonElement e : prices) {
            JsonObject range = e.getAsJsonObject();
            double min = number(range, "min", 0);
            double max = number(range, "max", Double.MAX_VALUE);
            if (price >= min && price <= max) return true;
        }
        return false;
    }

    static double number(JsonObject o, String field, double fallback) {
        try {
            return Double.parseDouble(Store.text(o, field));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Area ids of 0 or less (or absent) do not narrow: 0 is "no limit", -1 "the whole city". */
    static boolean inArea(JsonObject query, JsonObject item) {
        if (!query.has("area") || !query.get("area").isJsonObject()) return true;
        JsonObject area = query.getAsJsonObject("area");
        return areaMatches(area, "provinceId", item, "provinceId") && areaMatches(area, "cityId", item, "cityId")
                && areaMatches(area, "areaId", item, "districtId");
    }

    static boolean areaMatches(JsonObject area, String field, JsonObject item, String itemField) {
        double id = number(area, field, 0);
        return id <= 0 || Store.text(item, itemField).equals(String.valueOf((long) id));
    }

    static void sort(List<JsonObject> items, JsonObject query, Store store) {
        JsonObject sort = query.has("sort") && query.get("sort").isJsonObject() ? query.getAsJsonObject("sort") : new JsonObject();
        String key = Store.text(sort, "sortKey");
        boolean desc = "desc".equals(Store.text(sort, "order"));
        Comparator<JsonObject> order = null;
        if ("price".equals(key)) {
            order = Comparator.comparingDouble(i -> i.get("sellPrice").getAsDouble());
            if (desc) order = order.reversed();
        } else if ("deal_num".equals(key)) {
            order = Comparator.comparingLong((JsonObject i) -> i.get("interestNum").getAsLong()).reversed();
        } else if ("createTime".equals(key)) {
            order = Comparator.comparingLong((JsonObject i) -> i.get("createTime").getAsLong()).reversed();
        } else if ("longitude_latitude".equals(key)) {
            double lat = number(query, "lat", 0);
            double lon = number(query, "lon", 0);
            order = Comparator.comparingDouble(i -> distance(store, i, lat, lon));
        }
        if (order != null) items.sort(order);
    }

    /** Squared distance from the item's city (the area row with lat/lng) to the position asked for. */
    static double distance(Store store, JsonObject item, double lat, double lon) {
        JsonObject city = store.find("areas", "id", Store.text(item, "cityId"));
        if (city == null || !city.has("lat")) return Double.MAX_VALUE;
        return Math.pow(city.get("lat").getAsDouble() - lat, 2) + Math.pow(city.get("lng").getAsDouble() - lon, 2);
    }

    static JsonArray brands(List<JsonObject> items, JsonObject query, Store store) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject item : items) {
            if (!Store.text(item, "brandId").isEmpty()) ids.add(Store.text(item, "brandId"));
        }
        JsonArray list = new JsonArray();
        for (String id : ids) {
            JsonObject brand = store.find("brands", "brandId", id);
            if (brand == null) continue;
            JsonObject b = brand.deepCopy();
            b.addProperty("selected", array(query, "brand").size() > 0 && inList(array(query, "brand"), "brandId", id));
            list.add(b);
        }
        return list;
    }

    static JsonArray cats(List<JsonObject> items, JsonObject query, Store store) {
        Map<String, JsonObject> parents = new LinkedHashMap<>();
        for (JsonObject item : items) {
            JsonObject child = store.find("categories", "id", Store.text(item, "classId"));
            JsonObject parent = store.find("categories", "id", Store.text(item, "parentClassId"));
            if (child == null || parent == null) continue;
            JsonObject p = parents.get(Store.text(parent, "id"));
            if (p == null) {
                p = cat(parent, query);
                p.add("children", new JsonArray());
                parents.put(Store.text(parent, "id"), p);
            }
            JsonArray children = p.getAsJsonArray("children");
            boolean present = false;
            for (JsonElement c : children) present |= Store.text(c.getAsJsonObject(), "catId").equals(Store.text(child, "id"));
            if (!present) children.add(cat(child, query));
        }
        JsonArray list = new JsonArray();
        for (JsonObject p : parents.values()) list.add(p);
        return list;
    }

    static JsonObject cat(JsonObject category, JsonObject query) {
        JsonObject c = new JsonObject();
        c.addProperty("catId", Store.text(category, "id"));
        c.add("name", category.get("className"));
        c.addProperty("field", "cat");
        c.addProperty("selected", array(query, "cat").size() > 0 && inList(array(query, "cat"), "catId", Store.text(category, "id")));
        return c;
    }

    // ---- suggestions and hot words ----

    /** Suggest labels by line: 1 retail, 4 second-hand; a word no line holds has no label. */
    static JsonObject suggest(String keyword, Store store) {
        JsonArray list = new JsonArray();
        for (JsonElement e : store.list("suggestWords")) {
            String word = e.getAsString();
            if (keyword.isEmpty() || !word.contains(keyword)) continue;
            boolean any = false;
            for (String[] line : new String[][]{{"12", "1"}, {"11", "4"}}) {
                if (!byKeyword(store, line[0], word, null).isEmpty()) {
                    list.add(suggestion(word, Integer.parseInt(line[1]), true));
                    any = true;
                }
            }
            if (!any) list.add(suggestion(word, 0, false));
        }
        JsonObject data = new JsonObject();
        data.add("suggest", list);
        data.addProperty("recycleUrl", "");
        data.addProperty("leaseUrl", "");
        return data;
    }

    static JsonObject suggestion(String name, int bizType, boolean show) {
        JsonObject s = new JsonObject();
        s.addProperty("name", name);
        s.addProperty("bizType", bizType);
        s.addProperty("show", show);
        return s;
    }

    /** Hot words of each line: the stored hot words that line's items hold. */
    static JsonObject hotWords(Store store) {
        JsonObject data = new JsonObject();
        data.add("shoumai", wordsOf(store, "12"));
        data.add("c2c", wordsOf(store, "11"));
        data.add("zulin", wordsOf(store, "6"));
        data.add("huishou", new JsonArray());
        data.addProperty("recycleUrl", "");
        return data;
    }

    static JsonArray wordsOf(Store store, String bizType) {
        JsonArray words = new JsonArray();
        for (JsonElement e : store.list("hotWords")) {
            if (!byKeyword(store, bizType, e.getAsString(), null).isEmpty()) words.add(e.getAsString());
        }
        return words;
    }

    /** People who have second-hand items on sale. */
    static int publishUsers(Store store) {
        Set<String> users = new LinkedHashSet<>();
        for (JsonObject item : onSale(store)) {
            if (Store.text(item, "bizType").equals("11")) users.add(Store.text(item, "uin"));
        }
        return users.size();
    }
}
