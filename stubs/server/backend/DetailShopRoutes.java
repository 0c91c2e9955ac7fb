// Stand-in for the app's backend: item detail (C2C, B2C, used parts) and shop endpoints (gaps/D_detail_shop.md "ENDPOINTS").
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Item detail (C2C, B2C, used parts) and shop endpoints; registered by BackendServer.
 * item/v1/getItem and item/v1/itemIm are in CoreRoutes (CoreRoutes.skuDetail); comments and deals are tables of the Store.
 */
public class DetailShopRoutes {
    public static void register(Router router, Store store) {
        // second-hand item: browse count, same-category recommendations, owner's delete
        router.add("commodity/v1/browseCount", request -> {
            JsonObject item = item(store, request.param("commodityId"));
            item.addProperty("browseCount", item.has("browseCount") ? item.get("browseCount").getAsLong() + 1 : 1);
            return Reply.ok(null);
        });
        router.add("search/v1/item/sameRecommend", request -> Reply.ok(sameRecommend(store, item(store, request.param("commodityId")))));
        router.add("commodity/v1/deleteItem", request -> {
            JsonObject user = request.requireUser();
            JsonObject item = item(store, request.param("commodityId"));
            if (!Store.text(item, "uin").equals(Store.text(user, "uin"))) return Reply.error(1, "只能删除自己的商品");
            store.delete("items", item);
            return Reply.envelope(0, "删除成功", null);
        });

        // collecting an item: status 0 = collected, 1 = not; isInterest "0" adds, "1" removes
        router.add("interest/getInterestStatus", request -> {
            JsonObject user = request.requireUser();
            return Reply.ok(interest(store, user, request.param("commodityId")) == null ? 1 : 0);
        });
        router.add("interest/save", request -> {
            JsonObject user = request.requireUser();
            String commodityId = item(store, request.param("commodityId")).get("commodityId").getAsString();
            JsonObject row = interest(store, user, commodityId);
            if ("0".equals(request.param("isInterest"))) {
                if (row == null) {
                    row = new JsonObject();
                    row.add("uin", user.get("uin"));
                    row.addProperty("commodityId", commodityId);
                    store.insert("interests", row);
                }
                return Reply.envelope(0, "收藏成功", null);
            }
            if (row != null) store.delete("interests", row);
            return Reply.envelope(0, "已取消收藏", null);
        });

        // message board of an item
        router.add("comment/list", request -> commentPage(store, request));
        router.add("comment/add", request -> addComment(store, request));
        router.add("comment/delete", request -> {
            JsonObject user = request.requireUser();
            JsonObject comment = store.find("comments", "commentId", request.param("commentId"));
            if (comment == null) return Reply.error(1, "留言不存在");
            if (!Store.text(comment, "commentUin").equals(Store.text(user, "uin"))) return Reply.error(1, "只能删除自己的留言");
            comment.addProperty("delFlag", 1);
            return Reply.envelope(0, "删除成功", message(store, comment));
        });
    }

    static JsonObject item(Store store, String commodityId) {
        JsonObject item = store.find("items", "commodityId", commodityId);
        if (item == null) throw new Reply.Failure(1, "商品不存在或已下架");
        return item;
    }

    private static JsonObject sameRecommend(Store store, JsonObject item) {
        JsonArray list = new JsonArray();
        for (JsonObject other : store.findAll("items", "classId", Store.text(item, "classId"))) {
            if (other == item || !"11".equals(Store.text(other, "bizType"))) continue;
            JsonObject row = new JsonObject();
            row.add("commodityId", other.get("commodityId"));
            row.add("commodityTitle", other.get("commodityTitle"));
            row.addProperty("mainPic", other.getAsJsonArray("pics").size() > 0 ? other.getAsJsonArray("pics").get(0).getAsString() : "");
            row.add("sellPrice", other.get("sellPrice"));
            list.add(row);
        }
        JsonObject container = new JsonObject();
        container.add("recommendItemList", list);
        return container;
    }

    private static JsonObject interest(Store store, JsonObject user, String commodityId) {
        for (JsonObject row : store.findAll("interests", "uin", Store.text(user, "uin"))) {
            if (Store.text(row, "commodityId").equals(commodityId)) return row;
        }
        return null;
    }

    /** Top-level messages newest first, pageSize a page, each with its replies (newest first). */
    private static JsonObject commentPage(Store store, Request request) {
        JsonObject item = item(store, request.param("commodityId"));
        List<JsonObject> top = new ArrayList<>();
        for (JsonObject comment : store.findAll("comments", "commodityId", Store.text(item, "commodityId"))) {
            if ("0".equals(Store.text(comment, "parentCommentId"))) top.add(comment);
        }
        top.sort((a, b) -> Long.compare(b.get("commentId").getAsLong(), a.get("commentId").getAsLong()));
        int pageSize = request.intParam("pageSize", 5);
        int page = request.intParam("currentPage", 1);
        JsonArray result = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(top.size(), page * pageSize); i++) {
            result.add(message(store, top.get(i)));
        }
        JsonObject container = new JsonObject();
        container.addProperty("totalCount", top.size());
        container.addProperty("firstId", top.isEmpty() ? 0 : top.get(0).get("commentId").getAsLong());
        container.addProperty("lastId", top.isEmpty() ? 0 : top.get(top.size() - 1).get("commentId").getAsLong());
        container.add("result", result);
        return Reply.ok(container);
    }

    private static JsonObject addComment(Store store, Request request) {
        JsonObject user = request.requireUser();
        JsonObject item = item(store, request.param("commodityId"));
        String text = request.param("context", "").trim();
        if (text.isEmpty()) return Reply.error(1, "留言不能为空");
        if (text.length() > 600) return Reply.error(1, "发言不能超出600字");
        JsonObject comment = new JsonObject();
        comment.addProperty("commentId", store.nextId("comments", "commentId"));
        comment.add("commodityId", item.get("commodityId"));
        comment.add("commentUin", user.get("uin"));
        String parent = request.param("parentCommentId", "0");
        comment.addProperty("parentCommentId", store.find("comments", "commentId", parent) == null ? "0" : parent);
        comment.addProperty("targetUin", request.longParam("targetUin", item.get("uin").getAsLong()));
        comment.addProperty("context", text);
        comment.addProperty("createTime", System.currentTimeMillis());
        comment.addProperty("read", false);
        comment.addProperty("delFlag", 0);
        store.insert("comments", comment);
        return Reply.envelope(0, "留言成功", message(store, comment));
    }

    /** A comment as the detail screen's Message: author, time tip, deleted text, replies. */
    static JsonObject message(Store store, JsonObject comment) {
        JsonObject m = new JsonObject();
        m.add("commentId", comment.get("commentId"));
        m.addProperty("parentCommentId", Store.text(comment, "parentCommentId"));
        m.add("commentUin", comment.get("commentUin"));
        JsonObject item = store.find("items", "commodityId", Store.text(comment, "commodityId"));
        m.add("commodityUin", item == null ? null : item.get("uin"));
        JsonObject author = store.user(comment.get("commentUin").getAsLong());
        m.add("nickName", author == null ? null : author.get("nickname"));
        m.add("icon", author == null ? null : author.get("icon"));
        m.addProperty("createTimeTip", new SimpleDateFormat("MM-dd HH:mm").format(new Date(comment.get("createTime").getAsLong())));
        int deleted = comment.has("delFlag") ? comment.get("delFlag").getAsInt() : 0;
        m.addProperty("delFlag", deleted);
        m.addProperty("context", deleted == 1 ? "该信息已删除!" : Store.text(comment, "context"));
        JsonArray replies = new JsonArray();
        List<JsonObject> children = store.findAll("comments", "parentCommentId", Store.text(comment, "commentId"));
        children.sort((a, b) -> Long.compare(b.get("commentId").getAsLong(), a.get("commentId").getAsLong()));
        if (!"0".equals(Store.text(comment, "parentCommentId"))) children.clear();
        for (JsonObject child : children) replies.add(message(store, child));
        m.add("commentRespList", replies);
        return m;
    }
}
