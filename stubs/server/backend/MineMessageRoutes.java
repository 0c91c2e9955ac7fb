// Stand-in for the app's backend: mine and message centre endpoints.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Mine and message centre endpoints; registered by BackendServer. Tables: users (+ the page addresses in userPages),
 * items (uin = seller), orderComments (reviews of a user), feedbackTypes/feedbacks, chats, deals.
 * comment/leaveMsg*, msg/*, ddChat/lastMsg, im/c2c/lastMsg, list-msg, read-msg and item/v1/itemIm are in CoreRoutes.
 */
public class MineMessageRoutes {
    public static void register(Router router, final Store store) {
        router.add("user/getUserDetailByUin", request -> {
            JsonObject user = store.user(request.longParam("uin", 0));
            if (user == null) return Reply.error(1, "用户不存在");
            long uin = user.get("uin").getAsLong();
            JsonObject detail = store.object("userPages").deepCopy();
            for (Map.Entry<String, JsonElement> field : user.entrySet()) detail.add(field.getKey(), field.getValue());
            detail.remove("a2");
            detail.remove("imPasswd");
            detail.remove("mobile");
            // the face check (user/certify/verify) marks the user row realPerson
            detail.addProperty("isRealPerson", "true".equals(Store.text(user, "realPerson")) ? 1 : 0);
            int sold = deals(store, "sellerUin", uin, null) - deals(store, "sellerUin", uin, "waitPay");
            detail.addProperty("sellCnt", inStock(store, uin).size());
            detail.addProperty("soldCnt", sold);
            detail.addProperty("soldDealCnt", sold);
            detail.addProperty("buyCnt", deals(store, "buyerUin", uin, null));
            return Reply.ok(detail);
        });
        router.add("userErshou/getTUserErshouExtByPin", request -> {
            long uin = uin(request.requireUser());
            JsonObject counts = new JsonObject();
            counts.addProperty("createOrderCnt", deals(store, "buyerUin", uin, "waitPay"));
            counts.addProperty("payOrderCnt", deals(store, "buyerUin", uin, "waitDelivery"));
            counts.addProperty("afCnt", deals(store, "buyerUin", uin, "refund"));
            return Reply.ok(counts);
        });
        // orderField 2_2: newest first
        router.add("commodity/v1/getInStockItemList", request -> {
            List<JsonObject> items = inStock(store, request.longParam("uin", 0));
            items.sort(Comparator.comparingLong((JsonObject item) -> item.get("createTime").getAsLong()).reversed());
            JsonArray list = new JsonArray();
            for (JsonObject item : MarketRoutes.page(items, request.intParam("pageIndex", 1), request.intParam("pageSize", 20))) {
                JsonObject row = new JsonObject();
                for (String field : new String[]{"commodityId", "commodityTitle", "charactersDesc", "sellPrice"}) {
                    row.add(field, item.get(field));
                }
                row.addProperty("pic", Store.text(item, "pics"));
                row.addProperty("position", Store.text(item, "provinceName") + Store.text(item, "cityName"));
                row.addProperty("updateTimeTip", new SimpleDateFormat("MM-dd", Locale.ROOT).format(new Date(item.get("createTime").getAsLong())));
                row.addProperty("collectionCount", item.has("interestNum") ? item.get("interestNum").getAsInt() : 0);
                row.addProperty("commentCount", store.findAll("comments", "commodityId", item.get("commodityId").getAsLong()).size());
                JsonObject seller = store.user(item.get("uin").getAsLong());
                row.addProperty("nickName", seller == null ? "" : Store.text(seller, "nickname"));
                row.addProperty("icon", seller == null ? "" : Store.text(seller, "icon"));
                list.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("commodityList", list);
            data.addProperty("totalCount", items.size());
            return Reply.ok(data);
        });
        // the app sends the reviewed user's uin under a blank parameter name
        router.add("orderComment/personalOrderCommentList", request -> {
            List<JsonObject> comments = store.findAll("orderComments", "uin", request.longParam("", 0));
            comments.sort(Comparator.comparingLong((JsonObject c) -> c.get("createTime").getAsLong()).reversed());
            int praise = 0;
            for (JsonObject comment : comments) if (comment.get("commentMark").getAsInt() == 1) praise++;
            JsonArray result = new JsonArray();
            for (JsonObject comment : MarketRoutes.page(comments, request.intParam("currentPage", 1), request.intParam("pageSize", 20))) {
                JsonObject row = comment.deepCopy();
                row.addProperty("pic", Store.text(comment, "pics").isEmpty() ? Store.text(comment, "pic") : Store.text(comment, "pics"));
                row.addProperty("createTime", Store.text(comment, "createTime"));
                JsonObject author = store.user(comment.get("commentUin").getAsLong());
                row.addProperty("nickName", author == null ? "" : Store.text(author, "nickname"));
                row.addProperty("icon", author == null ? "" : Store.text(author, "icon"));
                result.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("result", result);
            data.addProperty("totalCount", comments.size());
            data.addProperty("praiseCount", praise);
            return Reply.ok(data);
        });

        router.add("freedback/queryClass", request -> Reply.ok(Reply.toJson(store.table("feedbackTypes"))));
        router.add("freedback/save", request -> {
            String msg = request.param("msg", "").trim();
            if (msg.isEmpty()) return Reply.error(1, "请填写问题详细描述");
            if (store.find("feedbackTypes", "id", request.param("classId")) == null) return Reply.error(1, "请填写问题反馈类型");
            JsonObject feedback = new JsonObject();
            feedback.addProperty("id", store.nextId("feedbacks", "id"));
            feedback.addProperty("uin", uin(request.user()));
            feedback.addProperty("classId", request.intParam("classId", 0));
            feedback.addProperty("msg", msg);
            feedback.addProperty("phone", request.param("phone", ""));
            feedback.add("images", new JsonParser().parse(request.param("images", "[]")));
            store.insert("feedbacks", feedback);
            return Reply.ok(null);
        });
        // for checks from outside the app: the feedback stored so far
        router.add("_backend", "feedbacks", request -> Reply.ok(Reply.toJson(store.table("feedbacks"))));

        router.add("im/c2c/sessionList", request -> {
            List<JsonObject> sessions = new ArrayList<>();
            for (JsonObject chat : store.findAll("chats", "uin", uin(request.requireUser()))) {
                if ("c2c".equals(Store.text(chat, "kind"))) sessions.add(chat);
            }
            sessions.sort(Comparator.comparingLong((JsonObject s) -> s.get("lastMsgTime").getAsLong()).reversed());
            JsonObject data = new JsonObject();
            data.addProperty("totalCount", sessions.size());
            data.add("result", Reply.toJson(MarketRoutes.page(sessions, request.intParam("page", 1), request.intParam("pageSize", 20))));
            return Reply.ok(data);
        });

        router.add("order/v1/deal/reminderDeal", request -> {
            JsonObject deal = deal(store, request);
            if (deal.get("buyerUin").getAsLong() != uin(request.user()) || !"waitDelivery".equals(Store.text(deal, "status"))) {
                return Reply.error(1, "当前订单不能催发货");
            }
            deal.addProperty("reminded", 1);
            return Reply.ok(null);
        });
        router.add("order/v1/deal/alterDealPrice", request -> {
            JsonObject deal = deal(store, request);
            if (deal.get("sellerUin").getAsLong() != uin(request.user()) || !"waitPay".equals(Store.text(deal, "status"))) {
                return Reply.error(1, "当前订单不能改价");
            }
            deal.addProperty("commodityPrice", request.param("commodityPrice", Store.text(deal, "commodityPrice")));
            deal.addProperty("commodityShippingFee", request.param("commodityShippingFee", Store.text(deal, "commodityShippingFee")));
            return Reply.envelope(0, "改价成功", null);
        });
    }

    /** The label of the chat card's deal button for an action of CoreRoutes.dealAction. */
    static String actionName(String action) {
        switch (action) {
            case "alterPrice": return "改价";
            case "pay": return "去付款";
            case "delivery": return "去发货";
            case "urge": return "催发货";
            default: return "";
        }
    }

    private static long uin(JsonObject user) {
        return user == null ? 0 : user.get("uin").getAsLong();
    }

    private static List<JsonObject> inStock(Store store, long uin) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject item : store.findAll("items", "uin", uin)) {
            if (!item.has("status") || item.get("status").getAsInt() == 1) items.add(item);
        }
        return items;
    }

    /** Deals on one side of the user, in one status (any status when null). */
    private static int deals(Store store, String side, long uin, String status) {
        int count = 0;
        for (JsonObject deal : store.findAll("deals", side, uin)) {
            if (status == null || status.equals(Store.text(deal, "status"))) count++;
        }
        return count;
    }

    /** A deal the signed-in user takes part in. */
    private static JsonObject deal(Store store, Request request) {
        long uin = uin(request.requireUser());
        JsonObject deal = store.find("deals", "dealId", request.longParam("dealId", 0));
        if (deal == null || (deal.get("buyerUin").getAsLong() != uin && deal.get("sellerUin").getAsLong() != uin)) {
            throw new Reply.Failure(1, "订单不存在");
        }
        return deal;
    }
}
