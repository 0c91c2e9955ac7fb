// Stand-in for the app's backend: market (user circles), share and recycle endpoints.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Market (user circles) endpoints; registered by BackendServer. State: the seed's markets (members, goods, top goods,
 * invites), marketApplies (host applications, applyType 1, and market creations, applyType 2; auditStatus 0 pending),
 * marketClasses and lifeCircles; xbUsers lists the uins with credit opened, a user row's realPerson is set by the
 * face check confirmation. Verification codes come from user/getVerifyCode (StartRoutes, Store.verifyCodes).
 */
public class MarketRoutes {
    private static final String HOST = "marketgw.example";

    public static void register(final Router all, final Store store) {
        // the screens on Retrofit (SubNetWorkApi) read the envelope's data as dataWrap, MarketRepository as data
        Router router = new Router() {
            @Override
            public Router add(String path, Route route) {
                return all.add(path, withDataWrap(route));
            }

            @Override
            public Router add(String host, String path, Route route) {
                return all.add(host, path, withDataWrap(route));
            }
        };
        // lists of markets
        router.add(HOST, "market/userMarket/joinMarketList", request -> {
            JsonObject user = request.requireUser();
            List<JsonObject> joined = new ArrayList<>();
            for (JsonObject market : store.table("markets")) {
                if (live(market) && contains(market, "members", uin(user))) joined.add(market);
            }
            return Reply.ok(marketPage(request, store, joined, "pageNo", 10));
        });
        router.add(HOST, "market/recommendMarketList", request -> {
            List<JsonObject> markets = new ArrayList<>();
            for (JsonObject market : store.table("markets")) {
                if (live(market)) markets.add(market);
            }
            markets.sort(Comparator.comparingInt((JsonObject m) -> -m.getAsJsonArray("members").size()));
            return Reply.ok(marketPage(request, store, markets, "pageNo", 8));
        });
        router.add(HOST, "market/typeMarketList", request -> {
            List<JsonObject> markets = new ArrayList<>();
            for (JsonObject market : store.table("markets")) {
                if (live(market) && Store.text(market, "classId").equals(request.param("classId", ""))) markets.add(market);
            }
            return Reply.ok(marketPage(request, store, markets, "pageNo", 10));
        });

        // classes: market classes (interest markets) and life circles (geographic markets)
        router.add(HOST, "class/marketClass", request -> {
            JsonObject data = new JsonObject();
            data.add("c2c_market_class", classes(store));
            data.addProperty("banner", "");
            return Reply.ok(data);
        });
        router.add(HOST, "class/typeClass", request -> {
            JsonObject data = new JsonObject();
            if ("1".equals(request.param("cType"))) {
                List<JsonObject> circles = store.table("lifeCircles");
                JsonArray list = new JsonArray();
                for (JsonObject circle : page(circles, request.intParam("pageNo", 1), request.intParam("pageSize", 20))) {
                    list.add(circle);
                }
                data.add("circleList", list);
                data.addProperty("totalCount", circles.size());
                data.addProperty("pageCount", pageCount(circles.size(), request.intParam("pageSize", 20)));
            } else {
                data.add("c2c_market_class_list", classes(store));
            }
            return Reply.ok(data);
        });

        // one market, its goods, joining and leaving
        router.add(HOST, "market/getMarketDetail", request -> {
            JsonObject market = market(store, request);
            // a page view of the market
            market.addProperty("pv", (market.has("pv") ? market.get("pv").getAsInt() : 0) + 1);
            return Reply.ok(marketInfo(request, store, market));
        });
        router.add(HOST, "market/commodity/listById", request -> {
            JsonObject market = market(store, request);
            List<JsonObject> goods = new ArrayList<>();
            for (JsonElement id : market.getAsJsonArray("commodityIds")) {
                JsonObject item = store.find("items", "commodityId", id.getAsLong());
                if (item != null) goods.add(item);
            }
            goods.sort(Comparator.comparingLong((JsonObject item) -> -item.get("createTime").getAsLong()));
            List<JsonObject> top = new ArrayList<>();
            for (JsonObject item : goods) {
                if (contains(market, "topCommodityIds", item.get("commodityId").getAsLong())) top.add(item);
            }
            goods.removeAll(top);
            goods.addAll(0, top);
            return Reply.ok(productPage(request, store, goods, market));
        });
        router.add(HOST, "market/commodity/recommendList", request -> {
            List<JsonObject> goods = new ArrayList<>();
            for (JsonObject market : store.table("markets")) {
                if (!live(market)) continue;
                for (JsonElement id : market.getAsJsonArray("commodityIds")) {
                    JsonObject item = store.find("items", "commodityId", id.getAsLong());
                    if (item != null) goods.add(item);
                }
            }
            goods.sort(Comparator.comparingLong((JsonObject item) -> -item.get("createTime").getAsLong()));
            return Reply.ok(productPage(request, store, goods, null));
        });
        router.add(HOST, "market/joinMarket", request -> {
            JsonObject user = request.requireUser();
            JsonObject market = market(store, request);
            if (contains(market, "members", uin(user))) return Reply.error(1, "你已经是该集市的市民了");
            market.getAsJsonArray("members").add(uin(user));
            String inviter = request.param("inviteUin", "");
            if (!inviter.isEmpty() && store.user(Long.parseLong(inviter)) != null) {
                JsonObject invite = new JsonObject();
                invite.addProperty("uin", uin(user));
                invite.addProperty("inviterUin", Long.parseLong(inviter));
                invite.addProperty("joinTime", System.currentTimeMillis());
                invites(market).add(invite);
            }
            return Reply.envelope(0, "成功加入集市", null);
        });
        router.add(HOST, "market/quitMarket", request -> {
            JsonObject user = request.requireUser();
            JsonObject market = market(store, request);
            if (isHost(market, user)) return Reply.error(1, "集市主不能退出集市");
            if (!market.getAsJsonArray("members").remove(new JsonPrimitive(uin(user)))) return Reply.error(1, "你还不是该集市的市民");
            return Reply.envelope(0, "已退出集市", null);
        });

        // the host's management of goods and members
        router.add(HOST, "market/top/setTopCommodity", request -> topGoods(request, store, true));
        router.add(HOST, "market/top/topCancel", request -> topGoods(request, store, false));
        router.add(HOST, "market/deleteByCommodityId", request -> {
            JsonObject market = hostedMarket(request, store);
            JsonPrimitive id = new JsonPrimitive(request.longParam("commodityId", -1));
            if (!market.getAsJsonArray("commodityIds").remove(id)) return Reply.error(1, "该商品不在本集市");
            market.getAsJsonArray("topCommodityIds").remove(id);
            return Reply.envelope(0, "已移出集市", null);
        });
        router.add(HOST, "market/deleteByUin", request -> {
            JsonObject market = hostedMarket(request, store);
            long member = request.longParam("uin", -1);
            if (member == market.get("hostUin").getAsLong()) return Reply.error(1, "不能移出集市主");
            if (!market.getAsJsonArray("members").remove(new JsonPrimitive(member))) return Reply.error(1, "该用户不是本集市市民");
            // the member's goods leave the market with them
            for (JsonObject item : store.findAll("items", "uin", member)) {
                JsonPrimitive id = new JsonPrimitive(item.get("commodityId").getAsLong());
                market.getAsJsonArray("commodityIds").remove(id);
                market.getAsJsonArray("topCommodityIds").remove(id);
            }
            return Reply.envelope(0, "已移出集市", null);
        });
        router.add(HOST, "market/getUserListOnMarket", request -> {
            JsonObject market = market(store, request);
            JsonArray members = market.getAsJsonArray("members");
            List<JsonObject> rows = new ArrayList<>();
            for (int i = 0; i < members.size(); i++) {
                JsonObject member = store.user(members.get(i).getAsLong());
                if (member == null) continue;
                JsonObject row = new JsonObject();
                row.addProperty("id", i + 1);
                row.add("marketId", market.get("marketId"));
                row.add("uin", member.get("uin"));
                row.addProperty("type", isHost(market, member) ? 2 : 1);
                row.addProperty("status", 1);
                JsonObject info = new JsonObject();
                info.add("nickName", member.get("nickname"));
                info.addProperty("icon", Store.text(member, "icon"));
                info.addProperty("sex", (int) CoreRoutes.number(Store.text(member, "sex"), 0));
                row.add("userInfoModel", info);
                rows.add(row);
            }
            int size = request.intParam("pageSize", 20);
            JsonObject data = new JsonObject();
            data.addProperty("totalCount", rows.size());
            data.addProperty("pageCount", pageCount(rows.size(), size));
            data.add("list", Reply.toJson(page(rows, request.intParam("pageIndex", 1), size)));
            return Reply.ok(data);
        });
        router.add(HOST, "market/updateMarketInfo", request -> {
            JsonObject market = hostedMarket(request, store);
            for (String field : new String[]{"img", "bgImg", "remark", "title", "content"}) {
                String value = request.param(field);
                if (value != null && !value.isEmpty()) market.addProperty(field, value);
            }
            return Reply.ok("修改成功");
        });
        router.add(HOST, "market/ifMarketUser", request -> {
            JsonObject user = request.requireUser();
            for (JsonObject market : store.table("markets")) {
                if (live(market) && isHost(market, user)) return Reply.ok("true");
            }
            return Reply.ok("false");
        });

        // the user's qualification and phone
        router.add(HOST, "market/checkAuthUser", request -> {
            JsonObject user = request.requireUser();
            JsonObject data = new JsonObject();
            data.add("jdPin", user.get("pin"));
            boolean credit = false;
            for (JsonElement uin : store.list("xbUsers")) credit |= uin.getAsLong() == uin(user);
            data.addProperty("xBscore", credit ? 700 : 0);
            data.addProperty("xBscoreBool", credit);
            data.addProperty("xBscoreUrl", request.link("https://m.jalvadex.com/credit.html"));
            data.addProperty("realName", "1".equals(Store.text(user, "isRealName")));
            data.addProperty("realNameUrl", request.link("https://m.jalvadex.com/realname.html"));
            data.addProperty("realPerson", "true".equals(Store.text(user, "realPerson")));
            data.addProperty("realPersonUrl", request.link("https://m.jalvadex.com/realperson.html"));
            return Reply.ok(data);
        });
        router.add("user/certify/verify", request -> {
            JsonObject user = request.requireUser();
            if (request.param("token", "").isEmpty()) return Reply.error(1, "认证失败，请重试");
            if (!"1".equals(Store.text(user, "isRealName"))) return Reply.error(1, "请先完成实名认证");
            user.addProperty("realPerson", true);
            return Reply.envelope(0, "认证成功", new JsonObject());
        });
        router.add(HOST, "market/checkPhone", request -> {
            request.requireUser();
            String mobile = request.param("mobile", "");
            String code = store.verifyCodes.get(mobile);
            if (code == null || !code.equals(request.param("verifyCode", ""))) return Reply.error(1, "验证码错误");
            store.verifyCodes.remove(mobile);
            return Reply.ok("验证成功");
        });

        // applications: to host a market (applyType 1) and to create one (applyType 2)
        router.add(HOST, "marketApply/checkMarketMarsterApply", request -> {
            JsonObject user = request.requireUser();
            JsonObject market = market(store, request);
            if (market.has("hostUin") && !market.get("hostUin").isJsonNull()) {
                return Reply.envelope(0, "该集市已有集市主", false);
            }
            for (JsonObject apply : store.findAll("marketApplies", "marketId", Store.text(market, "marketId"))) {
                if (apply.get("uin").getAsLong() == uin(user) && apply.get("auditStatus").getAsInt() == 0) {
                    return Reply.envelope(0, "你的申请正在审核中", false);
                }
            }
            return Reply.ok(true);
        });
        router.add(HOST, "marketApply/queryMarketInfoForApply", request -> {
            JsonObject market = market(store, request);
            JsonObject data = new JsonObject();
            data.add("marketId", market.get("marketId"));
            data.add("marketName", market.get("marketName"));
            data.add("marketType", market.get("type"));
            data.addProperty("className", className(store, Store.text(market, "classId")));
            data.addProperty("liftCirleName", circleName(store, Store.text(market, "circleId")));
            data.addProperty("auditStatus", 0);
            return Reply.ok(data);
        });
        router.add(HOST, "market/marketMasterApply", request -> {
            JsonObject user = request.requireUser();
            JsonObject market = market(store, request);
            requireFields(request, "userName", "mobile");
            JsonObject apply = newApply(store, user, 1, store.nextId("marketApplies", "applyId"));
            apply.add("marketId", market.get("marketId"));
            apply.add("marketName", market.get("marketName"));
            apply.add("marketType", market.get("type"));
            apply.addProperty("className", className(store, Store.text(market, "classId")));
            apply.addProperty("liftCirleName", circleName(store, Store.text(market, "circleId")));
            apply.addProperty("img", Store.text(market, "img"));
            fillApplicant(apply, request);
            apply.addProperty("userAddress", request.param("userAddress", ""));
            return Reply.ok(Store.text(apply, "applyId"));
        });
        router.add(HOST, "createMarket/saveMarket", request -> {
            JsonObject user = request.requireUser();
            requireFields(request, "marketName", "type", "userName", "mobile");
            if (pendingCreation(store, user) != null) return Reply.error(1, "你已提交过创建申请，请耐心等待审核");
            JsonObject market = new JsonObject();
            long marketId = store.nextId("markets", "marketId");
            market.addProperty("marketId", marketId);
            market.addProperty("marketName", request.param("marketName"));
            market.addProperty("type", request.intParam("type", 2));
            market.addProperty("classId", request.param("classId", ""));
            market.addProperty("circleId", request.param("circleId", ""));
            market.addProperty("address", request.param("address", ""));
            market.addProperty("hostUin", uin(user));
            market.add("members", new JsonArray());
            market.getAsJsonArray("members").add(uin(user));
            market.add("commodityIds", new JsonArray());
            market.add("topCommodityIds", new JsonArray());
            market.addProperty("createTime", System.currentTimeMillis());
            // under review until the application is approved
            market.addProperty("status", 0);
            store.insert("markets", market);
            JsonObject apply = newApply(store, user, 2, marketId);
            apply.addProperty("marketId", marketId);
            apply.add("marketName", market.get("marketName"));
            apply.add("marketType", market.get("type"));
            apply.addProperty("className", className(store, request.param("classId", "")));
            apply.addProperty("liftCirleName", circleName(store, request.param("circleId", "")));
            fillApplicant(apply, request);
            return Reply.ok(Long.toString(marketId));
        });
        router.add(HOST, "createMarket/checkUserApply", request -> {
            JsonObject apply = pendingCreation(store, request.requireUser());
            JsonObject data = new JsonObject();
            data.addProperty("hasApply", apply != null);
            data.addProperty("marketId", apply == null ? "" : Store.text(apply, "applyId"));
            return Reply.ok(data);
        });
        router.add(HOST, "marketApply/queryMarketApplyDetail", request -> {
            JsonObject user = request.requireUser();
            for (JsonObject apply : store.findAll("marketApplies", "applyId", request.param("applyId", ""))) {
                if (Store.text(apply, "applyType").equals(request.param("applyType", "1"))
                        && apply.get("uin").getAsLong() == uin(user)) {
                    return Reply.ok(apply);
                }
            }
            return Reply.error(1, "申请不存在");
        });
        router.add(HOST, "market/checkApplys", request -> {
            JsonObject user = request.requireUser();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject apply : store.findAll("marketApplies", "uin", uin(user))) {
                if (apply.get("applyType").getAsInt() != 1) continue;
                JsonObject row = new JsonObject();
                row.addProperty("marketId", Store.text(apply, "marketId"));
                row.add("marketName", apply.get("marketName"));
                row.addProperty("img", Store.text(apply, "img"));
                row.add("applyId", apply.get("applyId"));
                row.add("createTime", apply.get("createTime"));
                row.add("status", apply.get("auditStatus"));
                rows.add(0, row);
            }
            int size = request.intParam("pageSize", 20);
            JsonObject data = new JsonObject();
            data.addProperty("totalCount", rows.size());
            data.addProperty("pageCount", pageCount(rows.size(), size));
            data.add("list", Reply.toJson(page(rows, request.intParam("pageIndex", 1), size)));
            return Reply.ok(data);
        });

        // invites: the inviter's link and the users who joined through it
        router.add(HOST, "market/invite/getInviteMsg", request -> {
            JsonObject user = request.requireUser();
            JsonObject market = market(store, request);
            JsonObject data = new JsonObject();
            data.addProperty("marketId", Store.text(market, "marketId"));
            data.addProperty("inviterUin", Long.toString(uin(user)));
            data.addProperty("inviteCount", invited(store, market, user).size());
            data.addProperty("inviteUrl", request.link("https://m.jalvadex.com/market/detail?marketId="
                    + Store.text(market, "marketId") + "&uin=" + uin(user)));
            data.addProperty("ruleUrl", request.link("https://m.jalvadex.com/market/inviteRule.html"));
            return Reply.ok(data);
        });
        router.add(HOST, "market/invite/userList", request -> {
            JsonObject user = request.requireUser();
            List<JsonObject> rows = invited(store, market(store, request), user);
            JsonObject data = new JsonObject();
            data.addProperty("totalCount", rows.size());
            data.add("inviterUserList", Reply.toJson(page(rows, request.intParam("pageNo", 1), request.intParam("pageSize", 20))));
            return Reply.ok(data);
        });
    }

    private static Route withDataWrap(Route route) {
        return request -> {
            Object reply = route.handle(request);
            if (reply instanceof JsonObject && ((JsonObject) reply).has("data")) {
                ((JsonObject) reply).add("dataWrap", ((JsonObject) reply).get("data"));
            }
            return reply;
        };
    }

    // ---- markets ----

    private static JsonObject market(Store store, Request request) {
        JsonObject market = store.find("markets", "marketId", request.param("marketId", ""));
        if (market == null) throw new Reply.Failure(1, "集市不存在");
        return market;
    }

    /** The market named by the request, which the signed-in user must host. */
    private static JsonObject hostedMarket(Request request, Store store) {
        JsonObject user = request.requireUser();
        JsonObject market = market(store, request);
        if (!isHost(market, user)) throw new Reply.Failure(1, "只有集市主可以管理集市");
        return market;
    }

    private static Object topGoods(Request request, Store store, boolean top) {
        JsonObject market = hostedMarket(request, store);
        JsonPrimitive id = new JsonPrimitive(request.longParam("commodityId", -1));
        if (!contains(market, "commodityIds", id.getAsLong())) return Reply.error(1, "该商品不在本集市");
        JsonArray tops = market.getAsJsonArray("topCommodityIds");
        if (top && !tops.contains(id)) tops.add(id);
        if (!top) tops.remove(id);
        return Reply.envelope(0, top ? "已置顶" : "已取消置顶", null);
    }

    private static boolean live(JsonObject market) {
        return market.get("status").getAsInt() == 1;
    }

    private static boolean isHost(JsonObject market, JsonObject user) {
        return user != null && market.has("hostUin") && !market.get("hostUin").isJsonNull()
                && market.get("hostUin").getAsLong() == uin(user);
    }

    private static long uin(JsonObject user) {
        return user.get("uin").getAsLong();
    }

    /** The market whose goods hold the item, or null. */
    static JsonObject marketOf(Store store, JsonObject item) {
        JsonObject in = null;
        for (JsonObject candidate : store.table("markets")) {
            if (contains(candidate, "commodityIds", item.get("commodityId").getAsLong())) in = candidate;
        }
        return in;
    }

    private static boolean contains(JsonObject row, String field, long value) {
        return row.has(field) && row.getAsJsonArray(field).contains(new JsonPrimitive(value));
    }

    private static JsonArray invites(JsonObject market) {
        if (!market.has("invites")) market.add("invites", new JsonArray());
        return market.getAsJsonArray("invites");
    }

    /** Users who joined the market through this inviter and are still members, newest first. */
    private static List<JsonObject> invited(Store store, JsonObject market, JsonObject inviter) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : invites(market)) {
            JsonObject invite = element.getAsJsonObject();
            if (invite.get("inviterUin").getAsLong() != uin(inviter)
                    || !contains(market, "members", invite.get("uin").getAsLong())) continue;
            JsonObject user = store.user(invite.get("uin").getAsLong());
            if (user == null) continue;
            JsonObject row = new JsonObject();
            row.add("uin", user.get("uin"));
            row.add("nickName", user.get("nickname"));
            row.addProperty("icon", Store.text(user, "icon"));
            row.addProperty("joinDay", (System.currentTimeMillis() - invite.get("joinTime").getAsLong()) / 86400000L);
            rows.add(0, row);
        }
        return rows;
    }

    /** The market as the app's MarketInfo reads it, seen by the signed-in user (if any). */
    private static JsonObject marketInfo(Request request, Store store, JsonObject market) {
        JsonObject user = request.user();
        JsonObject info = new JsonObject();
        info.addProperty("marketId", Store.text(market, "marketId"));
        info.add("type", market.get("type"));
        info.add("marketName", market.get("marketName"));
        for (String field : new String[]{"title", "content", "remark", "address"}) {
            info.addProperty(field, Store.text(market, field));
        }
        info.addProperty("img", Store.text(market, "img"));
        info.addProperty("bgImg", Store.text(market, "bgImg"));
        int members = market.getAsJsonArray("members").size();
        int goods = market.getAsJsonArray("commodityIds").size();
        info.addProperty("userCount", members);
        info.addProperty("itemCount", goods);
        info.add("status", market.get("status"));
        info.add("createTime", market.get("createTime"));
        int pv = market.has("pv") ? market.get("pv").getAsInt() : 0;
        info.addProperty("pvCount", pv);
        info.addProperty("pvStr", Integer.toString(pv));
        if (user != null) {
            info.addProperty("uin", Long.toString(uin(user)));
            info.addProperty("joinState", contains(market, "members", uin(user)));
            info.addProperty("master", isHost(market, user));
            info.addProperty("inviteUserCount", invited(store, market, user).size());
        }
        JsonObject host = market.has("hostUin") && !market.get("hostUin").isJsonNull()
                ? store.user(market.get("hostUin").getAsLong()) : null;
        info.addProperty("marketManagerState", host == null ? 0 : 1);
        if (host != null) {
            JsonObject userData = new JsonObject();
            userData.addProperty("uin", Store.text(host, "uin"));
            userData.add("nickName", host.get("nickname"));
            userData.addProperty("icon", Store.text(host, "icon"));
            userData.addProperty("sex", (int) CoreRoutes.number(Store.text(host, "sex"), 2));
            info.add("userData", userData);
        }
        return info;
    }

    private static JsonObject marketPage(Request request, Store store, List<JsonObject> markets, String pageKey, int defaultSize) {
        int size = request.intParam("pageSize", defaultSize);
        int pageNo = request.intParam(pageKey, 1);
        JsonArray list = new JsonArray();
        for (JsonObject market : page(markets, pageNo, size)) list.add(marketInfo(request, store, market));
        JsonObject data = new JsonObject();
        data.addProperty("totalCount", markets.size());
        data.addProperty("count", list.size());
        data.addProperty("pageCount", pageCount(markets.size(), size));
        data.addProperty("pageNo", pageNo);
        data.addProperty("pageSize", size);
        data.add("markets", list);
        return data;
    }

    private static JsonObject productPage(Request request, Store store, List<JsonObject> goods, JsonObject market) {
        int size = request.intParam("pageSize", 10);
        int pageNo = request.intParam("pageNo", 1);
        JsonArray list = new JsonArray();
        for (JsonObject item : page(goods, pageNo, size)) {
            list.add(product(request, store, item, market != null ? market : marketOf(store, item)));
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalCount", goods.size());
        data.addProperty("count", list.size());
        data.addProperty("pageCount", pageCount(goods.size(), size));
        data.addProperty("pageNo", pageNo);
        data.addProperty("pageSize", size);
        data.addProperty("requestTime", request.longParam("requestTime", System.currentTimeMillis()));
        data.add("commodityList", list);
        return data;
    }

    /** An item as the app's MarketProduct reads it. */
    private static JsonObject product(Request request, Store store, JsonObject item, JsonObject market) {
        JsonObject p = new JsonObject();
        if (market != null) {
            p.addProperty("marketId", Store.text(market, "marketId"));
            p.add("marketName", market.get("marketName"));
            p.addProperty("isTop", contains(market, "topCommodityIds", item.get("commodityId").getAsLong()) ? 1 : 0);
        }
        p.addProperty("commodityId", Store.text(item, "commodityId"));
        p.add("commodityTitle", item.get("commodityTitle"));
        p.add("charactersDesc", item.get("charactersDesc"));
        p.add("sellPrice", item.get("sellPrice"));
        p.add("originalCost", item.get("originalCost"));
        p.add("shippingFee", item.get("shippingFee"));
        p.add("classId", item.get("classId"));
        p.add("browseCount", item.get("browseCount"));
        p.addProperty("createTime", Store.text(item, "createTime"));
        p.addProperty("position", Store.text(item, "provinceName") + " " + Store.text(item, "cityName"));
        JsonArray pics = item.has("pics") ? item.getAsJsonArray("pics") : new JsonArray();
        p.add("pics", pics);
        p.add("pic", pics.size() > 0 ? pics.get(0) : Reply.toJson(""));
        JsonObject seller = item.has("uin") ? store.user(item.get("uin").getAsLong()) : null;
        if (seller != null) {
            p.add("uin", seller.get("uin"));
            p.add("nickname", seller.get("nickname"));
            p.addProperty("icon", Store.text(seller, "icon"));
            p.addProperty("verifyAuthUser", "1".equals(Store.text(seller, "isRealName")));
        }
        return p;
    }

    // ---- applications ----

    private static JsonObject newApply(Store store, JsonObject user, int applyType, long applyId) {
        JsonObject apply = new JsonObject();
        apply.addProperty("applyId", applyId);
        apply.addProperty("applyType", applyType);
        apply.addProperty("uin", uin(user));
        apply.addProperty("auditStatus", 0);
        apply.addProperty("createTime", System.currentTimeMillis());
        apply.addProperty("updateTime", 0);
        return store.insert("marketApplies", apply);
    }

    private static void fillApplicant(JsonObject apply, Request request) {
        apply.addProperty("name", request.param("userName", ""));
        apply.addProperty("sex", request.param("sex", ""));
        apply.addProperty("mobile", request.param("mobile", ""));
    }

    private static JsonObject pendingCreation(Store store, JsonObject user) {
        for (JsonObject apply : store.findAll("marketApplies", "uin", uin(user))) {
            if (apply.get("applyType").getAsInt() == 2 && apply.get("auditStatus").getAsInt() == 0) return apply;
        }
        return null;
    }

    private static void requireFields(Request request, String... names) {
        for (String name : names) {
            if (request.param(name, "").trim().isEmpty()) throw new Reply.Failure(1, "请填写完整信息");
        }
    }

    // ---- classes and paging ----

    private static JsonArray classes(Store store) {
        JsonArray list = new JsonArray();
        for (JsonObject marketClass : store.table("marketClasses")) list.add(marketClass);
        return list;
    }

    private static String className(Store store, String classId) {
        JsonObject marketClass = store.find("marketClasses", "classId", classId);
        return marketClass == null ? "" : Store.text(marketClass, "className");
    }

    private static String circleName(Store store, String circleId) {
        JsonObject circle = store.find("lifeCircles", "circleId", circleId);
        return circle == null ? "" : Store.text(circle, "lifecircleName");
    }

    static <T> List<T> page(List<T> rows, int pageNo, int size) {
        int from = Math.max(0, (pageNo - 1) * size);
        if (size <= 0 || from >= rows.size()) return new ArrayList<>();
        return rows.subList(from, Math.min(rows.size(), from + size));
    }

    private static int pageCount(int total, int size) {
        return size <= 0 ? 0 : (total + size - 1) / size;
    }
}
