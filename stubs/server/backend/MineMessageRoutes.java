// Stand-in for the app's backend: mine and message centre endpoints (gaps/F_mine_msg_pub_web.md "ENDPOINTS").
package backend;

<<<<<<< HEAD
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * mine and message centre endpoints; registered by BackendServer. Tables: users, items (uin = seller), comments
 * (messages left on items), orderComments (reviews of a user), messages (msgType 0 = logistics), notices,
 * feedbackTypes/feedbacks, deals, imGroups, customerSessions, dongdongSessions.
=======
/**
 * Mine and message centre endpoints; registered by BackendServer.
 * comment/leaveMsg*, msg/*, ddChat/lastMsg, im/c2c/lastMsg, list-msg and read-msg are in CoreRoutes.
>>>>>>> server
 */
public class MineMessageRoutes {
    public static void register(Router router, final Store store) {
        router.add("user/getUserDetailByUin", request -> {
            JsonObject user = store.user(request.longParam("uin", 0));
            if (user == null) return Reply.error(1, "用户不存在");
            JsonObject detail = user.deepCopy();
            detail.remove("a2");
            detail.remove("imPasswd");
            detail.addProperty("sellCnt", inStock(store, user.get("uin").getAsLong()).size());
            return Reply.ok(detail);
        });
        router.add("userErshou/getTUserErshouExtByPin", request -> {
            long uin = uin(request.requireUser());
            JsonObject counts = new JsonObject();
            counts.addProperty("createOrderCnt", deals(store, "buyerUin", uin, "created"));
            counts.addProperty("payOrderCnt", deals(store, "buyerUin", uin, "paid"));
            counts.addProperty("afCnt", deals(store, "buyerUin", uin, "refund"));
            return Reply.ok(counts);
        });
        router.add("commodity/v1/getInStockItemList", request -> {
            List<JsonObject> items = inStock(store, request.longParam("uin", 0));
            items.sort(Comparator.comparingLong((JsonObject item) -> item.get("updateTime").getAsLong()).reversed());
            JsonArray list = new JsonArray();
            for (JsonObject item : page(items, request.intParam("pageIndex", 1), request.intParam("pageSize", 20))) {
                JsonObject row = item.deepCopy();
                JsonObject seller = store.user(item.get("uin").getAsLong());
                row.addProperty("nickName", seller == null ? "" : Store.text(seller, "nickname"));
                row.addProperty("icon", seller == null ? "" : Store.text(seller, "icon"));
                row.addProperty("updateTimeTip", new SimpleDateFormat("MM-dd").format(new Date(item.get("updateTime").getAsLong())));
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
            comments.sort(Comparator.comparingLong((JsonObject c) -> Long.parseLong(Store.text(c, "createTime"))).reversed());
            int praise = 0;
            for (JsonObject comment : comments) if (comment.get("commentMark").getAsInt() == 1) praise++;
            JsonObject data = new JsonObject();
            data.add("result", array(page(comments, request.intParam("currentPage", 1), request.intParam("pageSize", 20))));
            data.addProperty("totalCount", comments.size());
            data.addProperty("praiseCount", praise);
            return Reply.ok(data);
        });

        router.add("freedback/queryClass", request -> Reply.ok(array(store.table("feedbackTypes"))));
        router.add("freedback/save", request -> {
            String msg = request.param("msg", "").trim();
            if (msg.isEmpty()) return Reply.error(1, "请填写问题详细描述");
            if (store.find("feedbackTypes", "id", request.param("classId")) == null) return Reply.error(1, "请填写问题反馈类型");
            JsonObject user = request.user();
            JsonObject feedback = new JsonObject();
            feedback.addProperty("id", store.nextId("feedbacks", "id"));
            feedback.addProperty("uin", user == null ? 0 : uin(user));
            feedback.addProperty("classId", request.intParam("classId", 0));
            feedback.addProperty("msg", msg);
            feedback.addProperty("phone", request.param("phone", ""));
            String images = request.param("images", "[]");
            feedback.add("images", new JsonParser().parse(images));
            store.insert("feedbacks", feedback);
            return Reply.ok(null);
        });

        router.add("msg/getMsgCountAndLastMsg", request -> {
            List<JsonObject> messages = messages(store, request);
            JsonObject data = new JsonObject();
            data.addProperty("count", unread(messages, "read"));
            data.addProperty("totalCount", messages.size());
            if (!messages.isEmpty()) {
                JsonObject last = messages.get(0);
                JsonObject lastMessage = new JsonObject();
                lastMessage.add("createTime", last.get("createTime"));
                lastMessage.add("content", last.get("content"));
                data.add("lastMessage", lastMessage);
            }
            return Reply.ok(data);
        });
        router.add("msg/getMsgList", request -> {
            List<JsonObject> messages = messages(store, request);
            JsonObject data = new JsonObject();
            data.addProperty("count", unread(messages, "read"));
            data.addProperty("totalCount", messages.size());
            data.add("result", array(page(messages, request.intParam("currentPage", 1), request.intParam("pageSize", 20))));
            return Reply.ok(data);
        });
        router.add("msg/setAllMsgReadedStatus", request -> {
            for (JsonObject message : messages(store, request)) message.addProperty("read", true);
            return Reply.ok(null);
        });

        router.add("comment/leaveMsgCount", request -> {
            List<JsonObject> comments = leftOnMyItems(store, uin(request.requireUser()));
            JsonObject data = new JsonObject();
            data.addProperty("total", unread(comments, "read"));
            if (!comments.isEmpty()) {
                JsonObject last = comments.get(0);
                JsonObject lastComment = new JsonObject();
                lastComment.add("commentId", last.get("commentId"));
                lastComment.add("context", last.get("context"));
                lastComment.add("createTime", last.get("createTime"));
                data.add("lastComment", lastComment);
            }
            return Reply.ok(data);
        });
        // one row per item and commenter: the newest message and the number still unread
        router.add("comment/leaveMsgList", request -> {
            Map<String, JsonObject> rows = new LinkedHashMap<>();
            for (JsonObject comment : leftOnMyItems(store, uin(request.requireUser()))) {
                String key = Store.text(comment, "commodityId") + "/" + Store.text(comment, "commentUin");
                JsonObject row = rows.get(key);
                if (row == null) {
                    row = new JsonObject();
                    row.add("skuId", comment.get("commodityId"));
                    row.addProperty("unReadNum", 0);
                    row.add("commentObj", comment.deepCopy());
                    JsonObject item = store.find("items", "commodityId", comment.get("commodityId").getAsLong());
                    if (item != null) row.add("commodityTitle", item.get("commodityTitle"));
                    rows.put(key, row);
                }
                if (!comment.get("read").getAsBoolean()) {
                    row.addProperty("unReadNum", row.get("unReadNum").getAsInt() + 1);
                }
            }
            return Reply.ok(array(new ArrayList<>(rows.values())));
        });
        router.add("comment/delCommentMsg", request -> {
            List<JsonObject> comments = thread(store, request, request.param("commodityId"));
            for (JsonObject comment : comments) store.delete("comments", comment);
            return Reply.ok(!comments.isEmpty());
        });
        router.add("comment/changeleaveMsgStatus", request -> {
            List<JsonObject> comments = thread(store, request, request.param("skuId"));
            for (JsonObject comment : comments) comment.addProperty("read", true);
            return Reply.ok(!comments.isEmpty());
        });

        // notice service: the reply is the Notice object itself, with no envelope
        router.add("list-msg", request -> {
            JsonObject req = request.jsonParam("req");
            List<JsonObject> notices = store.table("notices");
            notices.sort(Comparator.comparingLong((JsonObject n) -> n.get("sendTime").getAsLong()).reversed());
            JsonObject user = store.user(req.has("pin") ? req.get("pin").getAsLong() : 0);
            JsonArray read = user != null && user.has("readNotices") ? user.getAsJsonArray("readNotices") : new JsonArray();
            int unread = 0;
            for (JsonObject notice : notices) if (!read.contains(notice.get("noticeId"))) unread++;
            JsonObject data = new JsonObject();
            data.addProperty("success", user != null);
            data.add("msgLists", array(page(notices, req.has("pageNumber") ? req.get("pageNumber").getAsInt() : 1,
                    req.has("pageCount") ? req.get("pageCount").getAsInt() : 20)));
            data.addProperty("unReadCounts", unread);
            return data;
        });
        router.add("ddChat/lastMsg", request -> Reply.ok(store.find("customerSessions", "uin", uin(request.requireUser()))));
        router.add("im/c2c/lastMsg", request -> {
            List<JsonObject> sessions = sessions(store, request);
            JsonObject data = new JsonObject();
            data.addProperty("showEntrance", sessions.isEmpty() ? 0 : 1);
            data.addProperty("hasUnreadMsg", unread(sessions, "hasUnreadMsg", 0) > 0 ? 1 : 0);
            if (!sessions.isEmpty()) {
                JsonObject last = sessions.get(0);
                data.add("lastMsgContent", last.get("lastMsgContent"));
                data.add("lastMsgTimestamp", last.get("lastMsgTimestamp"));
                data.addProperty("lastMsgTime", new SimpleDateFormat("MM-dd HH:mm").format(new Date(last.get("lastMsgTimestamp").getAsLong())));
            }
            return Reply.ok(data);
        });
        router.add("im/c2c/sessionList", request -> {
            List<JsonObject> sessions = sessions(store, request);
            JsonObject data = new JsonObject();
            data.addProperty("totalCount", sessions.size());
            data.add("result", array(page(sessions, request.intParam("page", 1), request.intParam("pageSize", 20))));
            return Reply.ok(data);
        });

        router.add("item/v1/itemIm", request -> itemIm(store, request));
        router.add("order/v1/deal/reminderDeal", request -> {
            JsonObject deal = deal(store, request);
            deal.addProperty("reminded", true);
            return Reply.ok(null);
        });
        router.add("order/v1/deal/alterDealPrice", request -> {
            JsonObject deal = deal(store, request);
            if (deal.get("sellerUin").getAsLong() != uin(request.user()) || !"created".equals(Store.text(deal, "status"))) {
                return Reply.error(1, "当前订单不能改价");
            }
            deal.addProperty("commodityPrice", request.param("commodityPrice", Store.text(deal, "commodityPrice")));
            deal.addProperty("shippingFee", request.param("commodityShippingFee", Store.text(deal, "shippingFee")));
            return Reply.ok(null);
        });
    }

    /**
     * The chat group of an item between its seller and one buyer (made on first use), the deal between them and
     * the action the caller may take on it.
     */
    private static Object itemIm(Store store, Request request) {
        long self = uin(request.requireUser());
        JsonObject item = store.find("items", "commodityId", request.longParam("itemId", 0));
        if (item == null) return Reply.error(1, "商品不存在");
        long seller = item.get("uin").getAsLong();
        long buyer = self == seller ? request.longParam("otherUin", 0) : self;
        if (buyer == seller || store.user(buyer) == null) return Reply.error(1, "不能和自己聊天");
        JsonObject group = null;
        for (JsonObject g : store.findAll("imGroups", "itemId", item.get("commodityId").getAsLong())) {
            if (g.get("buyerUin").getAsLong() == buyer) group = g;
        }
        if (group == null) {
            group = new JsonObject();
            group.addProperty("imGroupId", store.nextId("imGroups", "imGroupId"));
            group.addProperty("groupId", "g" + item.get("commodityId").getAsLong() + "_" + buyer);
            group.add("itemId", item.get("commodityId"));
            group.addProperty("sellerUin", seller);
            group.addProperty("buyerUin", buyer);
            group.addProperty("groupType", 2);
            group.addProperty("groupCreateTime", System.currentTimeMillis());
            store.insert("imGroups", group);
        }
        JsonObject deal = null;
        for (JsonObject d : store.findAll("deals", "itemId", item.get("commodityId").getAsLong())) {
            if (d.get("buyerUin").getAsLong() == buyer) deal = d;
        }
        boolean isBuyer = self == buyer;
        JsonObject dealItem = new JsonObject();
        dealItem.add("commodityId", item.get("commodityId"));
        String status = deal == null ? "" : Store.text(deal, "status");
        String action;
        String actionName;
        if (deal == null) {
            action = isBuyer ? "buyNow" : "";
            actionName = isBuyer ? "立即购买" : "";
        } else if ("created".equals(status)) {
            action = isBuyer ? "pay" : "alterPrice";
            actionName = isBuyer ? "去付款" : "改价";
        } else if ("paid".equals(status)) {
            action = isBuyer ? "urge" : "delivery";
            actionName = isBuyer ? "催发货" : "去发货";
        } else {
            action = "lookOrder";
            actionName = "查看订单";
        }
        if (deal != null) dealItem.add("dealId", deal.get("dealId"));
        dealItem.addProperty("allowAction", action);
        dealItem.addProperty("actionName", actionName);
        dealItem.addProperty("actionUrl", "m.example/order.html?itemId=" + item.get("commodityId").getAsLong());

        JsonObject itemVo = new JsonObject();
        itemVo.add("commodityTitle", item.get("commodityTitle"));
        itemVo.add("charactersDesc", item.get("charactersDesc"));
        itemVo.add("sellPrice", item.get("sellPrice"));
        itemVo.add("shippingFee", deal != null ? deal.get("shippingFee") : item.get("shippingFee"));
        itemVo.add("dealPayFeeTotal", deal != null ? deal.get("commodityPrice") : item.get("sellPrice"));
        itemVo.add("uin", item.get("uin"));
        itemVo.add("classId", item.get("classId"));
        itemVo.add("pics", new JsonParser().parse(Store.text(item, "pic")));

        JsonObject data = new JsonObject();
        data.addProperty("userFlag", isBuyer ? 1 : 2);
        data.add("imGroup", group);
        data.add("dealItemVO", dealItem);
        data.add("item", itemVo);
        data.add("targetUser", person(store.user(isBuyer ? seller : buyer)));
        data.add("selfUser", person(store.user(self)));
        return Reply.ok(data);
    }

    private static JsonObject person(JsonObject user) {
        JsonObject person = new JsonObject();
        person.add("uin", user.get("uin"));
        person.add("nickname", user.get("nickname"));
        person.add("icon", user.get("icon"));
        return person;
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

    private static int deals(Store store, String side, long uin, String status) {
        int count = 0;
        for (JsonObject deal : store.findAll("deals", side, uin)) if (status.equals(Store.text(deal, "status"))) count++;
        return count;
    }

    /** The signed-in user's messages of the requested type, newest first. */
    private static List<JsonObject> messages(Store store, Request request) {
        long uin = uin(request.requireUser());
        List<JsonObject> messages = new ArrayList<>();
        for (JsonObject message : store.findAll("messages", "uin", uin)) {
            if (Store.text(message, "msgType").equals(request.param("msgType", "0"))) messages.add(message);
        }
        messages.sort(Comparator.comparingLong((JsonObject m) -> m.get("createTime").getAsLong()).reversed());
        return messages;
    }

    /** Messages others left on the user's items, newest first. */
    private static List<JsonObject> leftOnMyItems(Store store, long uin) {
        List<JsonObject> comments = new ArrayList<>();
        for (JsonObject comment : store.findAll("comments", "commodityUin", uin)) {
            if (comment.get("commentUin").getAsLong() != uin) comments.add(comment);
        }
        comments.sort(Comparator.comparingLong((JsonObject c) -> c.get("createTime").getAsLong()).reversed());
        return comments;
    }

    /** The messages one commenter left on one of the signed-in user's items. */
    private static List<JsonObject> thread(Store store, Request request, String commodityId) {
        List<JsonObject> comments = new ArrayList<>();
        for (JsonObject comment : leftOnMyItems(store, uin(request.requireUser()))) {
            if (Store.text(comment, "commodityId").equals(commodityId)
                    && Store.text(comment, "commentUin").equals(request.param("commentUin"))) {
                comments.add(comment);
            }
        }
        return comments;
    }

    private static List<JsonObject> sessions(Store store, Request request) {
        List<JsonObject> sessions = store.findAll("dongdongSessions", "uin", uin(request.requireUser()));
        sessions.sort(Comparator.comparingLong((JsonObject s) -> s.get("lastMsgTimestamp").getAsLong()).reversed());
        return sessions;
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

    private static int unread(List<JsonObject> rows, String readField) {
        int count = 0;
        for (JsonObject row : rows) if (row.has(readField) && !row.get(readField).getAsBoolean()) count++;
        return count;
    }

    private static int unread(List<JsonObject> rows, String flagField, int none) {
        int count = 0;
        for (JsonObject row : rows) if (row.has(flagField) && row.get(flagField).getAsInt() != none) count++;
        return count;
    }

    private static List<JsonObject> page(List<JsonObject> rows, int pageNo, int pageSize) {
        int from = Math.max(0, (pageNo - 1) * pageSize);
        return from >= rows.size() ? new ArrayList<>() : rows.subList(from, Math.min(rows.size(), from + pageSize));
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        for (JsonElement row : rows) array.add(row);
        return array;
    }
}
