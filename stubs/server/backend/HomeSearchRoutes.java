// Stand-in for the app's backend: home and search endpoints.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Home and search endpoints; registered by BackendServer after CoreRoutes. The home floors are cms content (seed
 * "cms", answered by CoreRoutes' cms); the search itself and position/* are in CoreRoutes. Here: the recommend feed,
 * suggestions labelled by business line and hot words per line (these two answer in place of CoreRoutes' entries,
 * which carry no line), and the count of second-hand publishers, all computed from the stored items.
 */
public class HomeSearchRoutes {
    static final int FEED_PAGE_SIZE = 4;

    public static void register(Router router, Store store) {
        router.add("search/v1/indexSearchMix", request -> Reply.ok(recommendPage(request, store)));
        router.add("search/v1/suggest", request -> Reply.ok(suggest(request.param("keyword", ""), store)));
        router.add("search/v1/recommend", request -> Reply.ok(hotWords(request, store)));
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
        // the feed names lease items 3 (opened on the lease page, leaseUrl + id)
        sku.addProperty("bizType", Store.text(item, "bizType").equals("6") ? 3 : item.get("bizType").getAsInt());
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

    // ---- keyword match of one business line ----

    /** Items of the business line that contain the keyword in their title or category name. */
    static List<JsonObject> byKeyword(Store store, String bizType, String key) {
        List<JsonObject> found = new ArrayList<>();
        String word = key.trim();
        for (JsonObject item : onSale(store)) {
            if (!Store.text(item, "bizType").equals(bizType)) continue;
            JsonObject category = store.find("categories", "id", Store.text(item, "classId"));
            String text = Store.text(item, "commodityTitle") + " " + (category == null ? "" : Store.text(category, "className"));
            if (word.isEmpty() || text.contains(word)) found.add(item);
        }
        return found;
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
                if (!byKeyword(store, line[0], word).isEmpty()) {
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

    /**
     * Hot words of each line: the stored hot words that line's items hold; for recycling, those naming a category the
     * recycle service buys (seed recycle.classIds), searched on its page (recycle.searchUrl + word).
     */
    static JsonObject hotWords(Request request, Store store) {
        JsonObject data = new JsonObject();
        data.add("shoumai", wordsOf(store, "12"));
        data.add("c2c", wordsOf(store, "11"));
        data.add("zulin", wordsOf(store, "6"));
        JsonArray recycled = new JsonArray();
        for (JsonElement e : store.list("hotWords")) {
            for (JsonElement classId : store.object("recycle").getAsJsonArray("classIds")) {
                JsonObject category = store.find("categories", "id", classId.getAsString());
                if ((Store.text(category, "className") + category.get("keywords")).contains(e.getAsString())) {
                    recycled.add(e);
                    break;
                }
            }
        }
        data.add("huishou", recycled);
        data.addProperty("recycleUrl", request.link(Store.text(store.object("recycle"), "searchUrl")));
        return data;
    }

    static JsonArray wordsOf(Store store, String bizType) {
        JsonArray words = new JsonArray();
        for (JsonElement e : store.list("hotWords")) {
            if (!byKeyword(store, bizType, e.getAsString()).isEmpty()) words.add(e.getAsString());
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
