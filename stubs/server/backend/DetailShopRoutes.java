// Stand-in for the app's backend: item detail (C2C, B2C, used parts) and shop endpoints.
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
            // kept as deleted (state 3): its page then shows the item is gone
            item.addProperty("status", 3);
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

        // shops (the Retrofit side reads the envelope's dataWrap)
        router.add("shop/floor", request -> wrap(shopHome(store, shop(store, request))));
        router.add("shop/detail", request -> wrap(shopDetail(store, shop(store, request))));
        router.add("shop/searchWare", request -> wrap(searchWare(store, request)));

        // coupons: a shop's batches, those the user holds, claiming one (code 999); share-gift activities
        router.add("coupon/canJoin", request -> couponList(store, request, false));
        router.add("coupon/canUse", request -> couponList(store, request, true));
        router.add("coupon/getCoupon", request -> claimCoupon(store, request));
        router.add("shareAct/activities", request -> {
            JsonArray acts = new JsonArray();
            for (JsonObject coupon : store.findAll("coupons", "shareGift", true)) {
                JsonObject act = new JsonObject();
                act.add("key", coupon.get("key"));
                act.add("ruleId", coupon.get("ruleId"));
                acts.add(act);
            }
            JsonObject list = new JsonObject();
            list.add("activity", acts);
            return wrap(list);
        });
        router.add("shareAct/coupons", request -> {
            JsonObject byRule = new JsonObject();
            for (String ruleId : request.param("ruleIds", "").split(",")) {
                JsonArray batches = new JsonArray();
                for (JsonObject coupon : store.findAll("coupons", "ruleId", ruleId)) batches.add(couponVo(coupon, request.user()));
                if (batches.size() > 0) byRule.add(ruleId, batches);
            }
            return wrap(byRule);
        });

        // retail (B2C) goods: base info, price, ad words, promotions, stock, delivery promise, freight, services, reviews, vendor
        router.add("service/info.action", request -> {
            try {
                return goodsModel(store, goods(store, request.param("id")));
            } catch (Reply.Failure unknown) {
                return Reply.text("null"); // the bare service has no goods for an unknown sku
            }
        });
        router.add("prices/mgets", request -> {
            JsonArray prices = new JsonArray();
            for (String skuId : request.param("skuids", "").split(",")) {
                JsonObject goods = store.find("items", "commodityId", skuId) == null && store.find("skus", "skuId", skuId) == null
                        ? null : goods(store, skuId);
                if (goods == null) continue;
                JsonObject price = new JsonObject();
                price.addProperty("id", "J_" + skuId);
                price.addProperty("p", goods.get("sellPrice").getAsDouble());
                prices.add(price);
            }
            return prices;
        });
        router.add("ads/mgets", request -> {
            JsonArray ads = new JsonArray();
            for (String id : request.param("skuids", "").split(",")) {
                JsonObject goods = store.find("items", "commodityId", id.replace("AD_", ""));
                if (goods == null) continue;
                JsonObject ad = new JsonObject();
                ad.addProperty("id", id);
                ad.add("ad", goods.get("charactersDesc"));
                ads.add(ad);
            }
            return ads;
        });
        router.add("discount/promo", request -> {
            JsonObject goods = goods(store, request.param("skuids"));
            JsonArray pis = new JsonArray();
            for (JsonObject coupon : store.findAll("coupons", "shopId", Store.text(goods, "shopId"))) {
                JsonObject pi = new JsonObject();
                pi.add("15", coupon.get("couponTitle"));
                pis.add(pi);
            }
            JsonObject entry = new JsonObject();
            entry.add("pis", pis);
            JsonArray list = new JsonArray();
            list.add(entry);
            JsonObject promo = new JsonObject();
            promo.addProperty("code", 200);
            promo.add("list", list);
            return promo;
        });
        router.add("stock/getStockStatus", request -> {
            String[] skuAndNum = request.param("skuIdsAndNum", "").split("-");
            JsonObject goods = goods(store, skuAndNum[0]);
            int wanted = skuAndNum.length > 1 ? Integer.parseInt(skuAndNum[1]) : 1;
            int stock = goods.has("stock") ? goods.get("stock").getAsInt() : 0;
            JsonObject state = new JsonObject();
            // 33 in stock, 34 sold out, 36 less than wanted can be bought
            state.addProperty("stockState", stock >= wanted ? 33 : stock == 0 ? 34 : 36);
            state.addProperty("stockStateName", stock >= wanted ? "现货" : stock == 0 ? "无货" : "库存不足");
            JsonObject data = new JsonObject();
            data.add(skuAndNum[0], state);
            JsonObject reply = new JsonObject();
            reply.addProperty("code", 200);
            reply.add("data", data);
            return reply;
        });
        router.add("stock/getProductPagePromise", request -> {
            String skuId = request.param("list[0].sNo");
            JsonObject goods = goods(store, skuId);
            JsonObject area = store.find("areas", "id", areaPart(request.param("address"), 0));
            boolean sameProvince = area != null && Store.text(area, "id").equals(Store.text(goods, "provinceId"));
            JsonObject data = new JsonObject();
            data.addProperty(skuId, sameProvince ? "今天下单，<b>明天</b>送达" : "今天下单，预计<b>3天内</b>送达");
            JsonObject reply = new JsonObject();
            reply.addProperty("code", 200);
            reply.add("data", data);
            return reply;
        });
        router.add("calculateFreight/calculateProductFreight", request -> {
            JsonObject goods = goods(store, request.param("skuId"));
            double fee = goods.has("shippingFee") ? goods.get("shippingFee").getAsDouble() : 0;
            JsonObject reply = new JsonObject();
            reply.addProperty("code", 200);
            reply.addProperty("data", fee == 0 ? "免运费" : "运费 ¥" + String.format("%.2f", fee * request.intParam("buyNum", 1)));
            return reply;
        });
        router.add("jalvadexProduct/jalvadexServiceDescription", request -> services(goods(store, request.param("skuId"))));
        router.add("product/serviceDescription", request -> services(goods(store, request.param("usedNo"))));
        router.add("comment/commentInfo", request -> reviews(store, request));
        router.add("shop/shopInformation", request -> {
            JsonObject shop = store.find("shops", "venderId", request.param("venderId"));
            if (shop == null) return Reply.error(1, "店铺不存在");
            JsonObject basic = new JsonObject();
            basic.add("fullLogoUri", shop.get("logo"));
            basic.add("title", shop.get("shopName"));
            basic.add("brief", shop.get("brief"));
            JsonObject info = new JsonObject();
            info.add("basicShop", basic);
            return Reply.envelope(200, "", info);
        });

        // used spare parts (code 200 envelopes)
        router.add("product/productBaseInfo", request -> Reply.envelope(200, "", usedModel(goods(store, request.param("usedNo")))));
        router.add("product/productImages", request -> {
            JsonArray pics = new JsonArray();
            for (com.google.gson.JsonElement pic : goods(store, request.param("usedNo")).getAsJsonArray("pics")) {
                JsonObject p = new JsonObject();
                p.add("path", pic);
                pics.add(p);
            }
            return Reply.envelope(200, "", pics);
        });
        router.add("product/usedProductPrice", request -> {
            JsonArray prices = new JsonArray();
            for (String usedNo : request.param("usedNo", "").split(",")) {
                JsonObject goods = store.find("items", "usedNo", usedNo);
                if (goods == null) continue;
                JsonObject price = new JsonObject();
                price.addProperty("usedNo", usedNo);
                price.addProperty("price", goods.get("sellPrice").getAsDouble());
                prices.add(price);
            }
            return Reply.envelope(200, "", prices);
        });
        router.add("product/checkProductsValid", request -> {
            JsonObject goods = goods(store, request.param("usedNo"));
            JsonArray valid = new JsonArray();
            if (goods.get("status").getAsInt() == 1 && goods.get("stock").getAsInt() > 0) valid.add(goods.get("usedNo").getAsLong());
            return Reply.envelope(200, "", valid);
        });
        router.add("product/productGroupWithSaleAttr", request -> {
            JsonObject goods = goods(store, request.param("usedNo"));
            JsonArray group = new JsonArray();
            for (JsonObject other : store.findAll("items", "classId", Store.text(goods, "classId"))) {
                if (!"13".equals(Store.text(other, "bizType"))) continue;
                JsonArray attributes = new JsonArray();
                JsonObject brand = store.find("brands", "brandId", Store.text(other, "brandId"));
                JsonObject attribute = new JsonObject();
                attribute.addProperty("attrDesc", "品牌");
                attribute.add("attrValue", brand == null ? null : brand.get("name"));
                attributes.add(attribute);
                JsonObject property = new JsonObject();
                property.addProperty("usedNo", other.get("usedNo").getAsLong());
                property.add("saleAttributes", attributes);
                group.add(property);
            }
            return Reply.envelope(200, "", group);
        });
        router.add("stock/checkStock", request -> {
            String[] usedAndNum = request.param("usedNos", "").split("-");
            JsonObject goods = goods(store, usedAndNum[0]);
            int wanted = usedAndNum.length > 1 ? Integer.parseInt(usedAndNum[1]) : 1;
            int stock = goods.get("stock").getAsInt();
            boolean onSale = goods.get("status").getAsInt() == 1;
            JsonObject state = new JsonObject();
            // as the buy button reads them: 1 none (or fewer than wanted), 2 in stock, 3 not for sale
            state.addProperty("stockState", !onSale ? 3 : stock < wanted || stock == 0 ? 1 : 2);
            state.addProperty("stockDesc", !onSale ? "不可售" : stock == 0 ? "无货" : stock < wanted ? "库存不足" : stock <= 3 ? "仅剩" + stock + "件" : "有货");
            JsonArray list = new JsonArray();
            list.add(state);
            JsonObject reply = new JsonObject();
            reply.addProperty("code", 200);
            reply.add("list", list);
            return reply;
        });
        router.add("recommend/topNSalesVolumeRecommend", request -> {
            List<JsonObject> used = new ArrayList<>();
            for (JsonObject item : store.findAll("items", "bizType", 13)) {
                if (Store.text(item, "classId").equals(request.param("category3"))) used.add(0, item);
                else used.add(item);
            }
            JsonArray top = new JsonArray();
            for (int i = 0; i < Math.min(used.size(), request.intParam("recommendCount", 4)); i++) top.add(usedModel(used.get(i)));
            return Reply.envelope(200, "", top);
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
    /** The Retrofit envelope (api.model.ApiResponse reads dataWrap). */
    static JsonObject wrap(Object data) {
        JsonObject o = Reply.ok(data);
        o.add("dataWrap", Reply.toJson(data));
        return o;
    }

    private static JsonObject shop(Store store, Request request) {
        JsonObject shop = store.find("shops", "shopId", request.param("shopId"));
        if (shop == null) shop = store.find("shops", "venderId", request.param("venderId"));
        if (shop == null) throw new Reply.Failure(1, "店铺不存在");
        return shop;
    }

    private static List<JsonObject> shopItems(Store store, JsonObject shop) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject item : store.findAll("items", "shopId", Store.text(shop, "shopId"))) {
            if (item.has("status") && item.get("status").getAsInt() != 1) continue;
            items.add(item);
        }
        return items;
    }

    private static String mainPic(JsonObject item) {
        JsonArray pics = item.has("pics") ? item.getAsJsonArray("pics") : new JsonArray();
        return pics.size() > 0 ? pics.get(0).getAsString() : "";
    }

    /** An item as the shop screens' ProductInfo. */
    private static JsonObject product(JsonObject item) {
        JsonObject p = new JsonObject();
        p.add("wareId", item.get("commodityId"));
        p.add("wname", item.get("commodityTitle"));
        p.add("wareName", item.get("commodityTitle"));
        p.addProperty("imageurl", mainPic(item));
        p.addProperty("imgPath", mainPic(item));
        p.add("jdPrice", item.get("sellPrice"));
        p.add("mPrice", item.get("originalCost"));
        p.addProperty("stock", item.has("stock") && item.get("stock").getAsInt() > 0 ? "有货" : "无货");
        p.addProperty("totalCount", item.has("commentNum") ? item.get("commentNum").getAsInt() : 0);
        p.addProperty("good", "");
        p.addProperty("winsdate", new SimpleDateFormat("yyyy-MM-dd").format(new Date(item.get("createTime").getAsLong())));
        return p;
    }

    private static JsonObject shopInfo(Store store, JsonObject shop) {
        JsonObject info = new JsonObject();
        info.addProperty("venderId", Store.text(shop, "venderId"));
        info.addProperty("shopId", Store.text(shop, "shopId"));
        info.add("shopName", shop.get("shopName"));
        info.add("logoUrl", shop.get("logo"));
        JsonObject scores = new JsonObject();
        scores.addProperty("aggregateScore", Store.text(shop, "score"));
        info.add("scores", scores);
        List<JsonObject> items = shopItems(store, shop);
        info.addProperty("totalNum", items.size());
        int newNum = 0;
        for (JsonObject item : items) {
            if (System.currentTimeMillis() - item.get("createTime").getAsLong() < 30L * 24 * 3600 * 1000) newNum++;
        }
        info.addProperty("newNum", newNum);
        info.addProperty("venderType", 0);
        return info;
    }

    private static JsonObject floor(long templateId, JsonObject dsConfig) {
        JsonObject floor = new JsonObject();
        floor.addProperty("templateId", templateId);
        floor.addProperty("moduleId", templateId);
        floor.add("dsConfig", dsConfig);
        return floor;
    }

    private static JsonObject config(String configType, String field, String value) {
        JsonObject configs = new JsonObject();
        configs.addProperty("configType", configType);
        configs.addProperty(field, value);
        return configs;
    }

    /** Shop home: a banner of the shop's items, a product grid, and the bottom menu (template 92). */
    private static JsonObject shopHome(Store store, JsonObject shop) {
        List<JsonObject> items = shopItems(store, shop);
        JsonArray floors = new JsonArray();

        JsonArray banners = new JsonArray();
        for (JsonObject item : items) {
            JsonObject banner = new JsonObject();
            banner.addProperty("imageUrl", mainPic(item));
            banner.add("configs", config("1.0", "productId", Store.text(item, "commodityId")));
            banners.add(banner);
        }
        JsonObject bannerConfig = new JsonObject();
        bannerConfig.add("configs", banners);
        floors.add(floor(11, bannerConfig));

        JsonArray products = new JsonArray();
        for (JsonObject item : items) products.add(product(item));
        JsonObject grid = new JsonObject();
        grid.addProperty("title", "店铺推荐");
        grid.addProperty("isUseTitle", 1);
        grid.add("products", products);
        floors.add(floor(6, grid));

        JsonArray menus = new JsonArray();
        JsonObject all = new JsonObject();
        all.addProperty("menuName", "全部宝贝");
        all.add("configs", config("2.0", "cid", ""));
        menus.add(all);
        JsonObject contact = new JsonObject();
        contact.addProperty("menuName", "联系卖家");
        JsonObject chat = config("4.0", "redirectUrl", "chat.shop.example/chat/index.action?venderId=" + Store.text(shop, "venderId"));
        JsonObject checkChat = new JsonObject();
        checkChat.add("venderId", shop.get("venderId"));
        checkChat.add("shopId", shop.get("shopId"));
        checkChat.add("seller", shop.get("shopName"));
        chat.add("checkChat", checkChat);
        contact.add("configs", chat);
        menus.add(contact);
        JsonObject menuConfig = new JsonObject();
        menuConfig.add("configs", menus);
        floors.add(floor(92, menuConfig));

        JsonObject home = new JsonObject();
        home.add("shopInfo", shopInfo(store, shop));
        home.add("floors", floors);
        return home;
    }

    /** Shop information page: scores against peers, phone, area, brief, open time, brands. */
    private static JsonObject shopDetail(Store store, JsonObject shop) {
        JsonObject detail = new JsonObject();
        detail.add("shopInfo", shopInfo(store, shop));
        detail.addProperty("venderId", Store.text(shop, "venderId"));
        detail.add("logoUrl", shop.get("logo"));
        detail.add("brief", shop.get("brief"));
        detail.add("openTime", shop.get("openTime"));
        detail.addProperty("venderType", 0);
        JsonObject company = new JsonObject();
        company.add("telephone", shop.get("telephone"));
        List<JsonObject> items = shopItems(store, shop);
        company.addProperty("areaName", items.isEmpty() ? "" : Store.text(items.get(0), "provinceName"));
        double score = shop.get("score").getAsDouble();
        double average = 0;
        for (JsonObject other : store.table("shops")) average += other.get("score").getAsDouble() / store.table("shops").size();
        int trend = score > average ? 1 : score < average ? -1 : 0;
        String percent = String.format("%.0f%%", Math.abs(score - average) / average * 100);
        JsonObject scores = new JsonObject();
        scores.addProperty("aggregateScore", score);
        for (String kind : new String[]{"ware", "service", "efficiency"}) {
            scores.addProperty(kind + "Score", score);
            scores.addProperty(kind + "ScoreTrend", trend);
            scores.addProperty(kind + "Percent", percent);
        }
        company.add("score", scores);
        detail.add("shopDetailCompany", company);
        JsonArray brands = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonObject item : items) {
            JsonObject brand = store.find("brands", "brandId", Store.text(item, "brandId"));
            if (brand == null || seen.contains(Store.text(brand, "brandId"))) continue;
            seen.add(Store.text(brand, "brandId"));
            JsonObject b = new JsonObject();
            b.add("brandId", brand.get("brandId"));
            b.add("brandName", brand.get("name"));
            brands.add(b);
        }
        detail.add("brands", brands);
        return detail;
    }

    /** Goods of a shop: keyword (searchType 4) or category (5), in-stock only, sort 0 newest/1 sales/2 price down/3 price up. */
    private static JsonObject searchWare(Store store, Request request) {
        JsonObject shop = shop(store, request);
        String keyword = request.param("keyword", "");
        String categoryId = request.param("categoryId", "");
        boolean inStock = "true".equals(request.param("inStock"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : shopItems(store, shop)) {
            if ("4".equals(request.param("searchType")) && !Store.text(item, "commodityTitle").contains(keyword)) continue;
            if ("5".equals(request.param("searchType")) && !categoryId.isEmpty()
                    && !categoryId.equals(Store.text(item, "classId")) && !categoryId.equals(Store.text(item, "parentClassId"))) continue;
            if (inStock && (!item.has("stock") || item.get("stock").getAsInt() <= 0)) continue;
            found.add(item);
        }
        switch (request.param("sort", "0")) {
            case "1":
                found.sort((a, b) -> Long.compare(b.get("interestNum").getAsLong(), a.get("interestNum").getAsLong()));
                break;
            case "2":
                found.sort((a, b) -> Double.compare(b.get("sellPrice").getAsDouble(), a.get("sellPrice").getAsDouble()));
                break;
            case "3":
                found.sort((a, b) -> Double.compare(a.get("sellPrice").getAsDouble(), b.get("sellPrice").getAsDouble()));
                break;
            default:
                found.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
                break;
        }
        int page = Math.max(1, request.intParam("page", 1));
        int pageSize = Math.max(1, request.intParam("pageSize", 40));
        JsonArray wares = new JsonArray();
        JsonObject groups = new JsonObject();
        for (int i = (page - 1) * pageSize; i < Math.min(found.size(), page * pageSize); i++) {
            JsonObject product = product(found.get(i));
            wares.add(product);
            String date = product.get("winsdate").getAsString();
            if (!groups.has(date)) groups.add(date, new JsonArray());
            groups.getAsJsonArray(date).add(product);
        }
        JsonArray byDate = new JsonArray();
        for (String date : groups.keySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("date", date);
            group.addProperty("title", date + " 上新");
            group.add("wareList", groups.get(date));
            byDate.add(group);
        }
        JsonObject result = new JsonObject();
        result.addProperty("pageIdx", page);
        result.addProperty("pageSize", pageSize);
        result.addProperty("totalCount", found.size());
        result.addProperty("totalPage", (found.size() + pageSize - 1) / pageSize);
        result.addProperty("hasNext", page * pageSize < found.size());
        result.add("wareInfo", wares);
        result.add("result", byDate);
        return result;
    }

    private static boolean claimed(JsonObject coupon, JsonObject user) {
        return user != null && coupon.getAsJsonArray("claimedBy").contains(user.get("uin"));
    }

    private static JsonObject couponVo(JsonObject coupon, JsonObject user) {
        JsonObject vo = coupon.deepCopy();
        vo.remove("claimedBy");
        vo.addProperty("isGetCoupon", claimed(coupon, user));
        return vo;
    }

    /** The batches of the item's shop: those still to claim (canJoin) or those the user holds (canUse). */
    private static JsonObject couponList(Store store, Request request, boolean held) {
        String id = request.param("skuIds", request.param("usedNoList", ""));
        JsonObject item = store.find("items", "commodityId", id.split(",")[0]);
        JsonObject sku = store.find("skus", "skuId", id.split(",")[0]);
        if (item == null && sku != null) item = store.find("items", "commodityId", Store.text(sku, "commodityId"));
        JsonObject user = request.user();
        JsonArray batches = new JsonArray();
        if (item != null && (!held || user != null)) {
            for (JsonObject coupon : store.findAll("coupons", "shopId", Store.text(item, "shopId"))) {
                if (claimed(coupon, user) == held) batches.add(couponVo(coupon, user));
            }
        }
        JsonObject active = new JsonObject();
        active.add(held ? "couponVoList" : "batchActiveVos", batches);
        JsonArray data = new JsonArray();
        data.add(active);
        return Reply.envelope(200, "", data);
    }

    private static JsonObject claimCoupon(Store store, Request request) {
        JsonObject user = request.requireUser();
        String key = request.param("key", "");
        String ruleId = request.param("ruleId", "");
        for (JsonObject coupon : store.table("coupons")) {
            boolean keyMatches = key.equals(Store.text(coupon, "key")) || key.equals(Store.text(coupon, "encryptedKey"));
            boolean ruleMatches = ruleId.equals(Store.text(coupon, "ruleId")) || ruleId.equals(Store.text(coupon, "roleId"));
            if (!keyMatches || !ruleMatches) continue;
            if (claimed(coupon, user)) return Reply.envelope(1, "您已领取过该券", new JsonArray());
            coupon.getAsJsonArray("claimedBy").add(user.get("uin"));
            return Reply.envelope(999, "领取成功", new JsonArray());
        }
        return Reply.envelope(1, "优惠券不存在", new JsonArray());
    }
    /** A retail sku or a used part: the item row, with a sku's own price and stock over its product's. */
    private static JsonObject goods(Store store, String id) {
        JsonObject item = store.find("items", "commodityId", id);
        if (item == null) item = store.find("items", "usedNo", id);
        if (item != null) return item;
        JsonObject sku = store.find("skus", "skuId", id);
        if (sku == null) throw new Reply.Failure(1, "商品不存在或已下架");
        JsonObject goods = item(store, Store.text(sku, "commodityId")).deepCopy();
        goods.add("commodityId", sku.get("skuId"));
        goods.add("skuId", sku.get("skuId"));
        for (String field : new String[]{"sellPrice", "stock"}) {
            if (sku.has(field)) goods.add(field, sku.get(field));
        }
        return goods;
    }

    private static String areaPart(String address, int index) {
        String[] parts = address == null ? new String[0] : address.split("_");
        return index < parts.length ? parts[index] : "";
    }

    /** Retail goods as B2CGoodsModel: pictures, category path, skus of the product with their specs, shop. */
    private static JsonObject goodsModel(Store store, JsonObject goods) {
        JsonObject model = new JsonObject();
        model.add("pName", goods.get("commodityTitle"));
        model.add("skuName", goods.get("commodityTitle"));
        model.add("image", goods.get("pics"));
        JsonArray category = new JsonArray();
        JsonObject leaf = store.find("categories", "id", Store.text(goods, "classId"));
        category.add(Store.text(goods, "parentClassId"));
        category.add(Store.text(goods, "classId"));
        category.add(leaf == null ? "" : Store.text(leaf, "id"));
        model.add("category", category);
        model.addProperty("isPop", false);
        model.addProperty("saleUnit", "件");
        JsonArray colorSize = new JsonArray();
        JsonObject seq = new JsonObject();
        String product = Store.text(store.find("skus", "skuId", Store.text(goods, "commodityId")) == null
                ? goods : store.find("skus", "skuId", Store.text(goods, "commodityId")), "commodityId");
        for (JsonObject sku : store.findAll("skus", "commodityId", product)) {
            JsonObject entry = sku.getAsJsonObject("spec").deepCopy();
            for (String key : entry.keySet()) {
                if (!seq.has(key)) seq.add(key, new JsonArray());
                if (!seq.getAsJsonArray(key).contains(entry.get(key))) seq.getAsJsonArray(key).add(entry.get(key));
            }
            entry.addProperty("skuId", Store.text(sku, "skuId"));
            colorSize.add(entry);
        }
        model.add("newColorSize", colorSize);
        model.add("salePropSeq", seq);
        model.add("saleProp", colorSize.size() == 0 ? new JsonObject() : store.object("saleProps"));
        JsonObject shop = store.find("shops", "shopId", Store.text(goods, "shopId"));
        if (shop != null) {
            JsonObject shopInfo = new JsonObject();
            shopInfo.add("name", shop.get("shopName"));
            model.add("shopInfo", shopInfo);
            model.addProperty("venderID", Store.text(shop, "venderId"));
        }
        model.addProperty("warestatus", goods.get("status").getAsInt() == 1 ? 1 : 0);
        return model;
    }

    /** The service tags of goods: delivery, return and warranty terms. */
    private static JsonObject services(JsonObject goods) {
        JsonArray list = new JsonArray();
        String[][] terms = {{"正品保障", "平台检测，假一赔十"},
                {"13".equals(Store.text(goods, "bizType")) ? "30天质保" : "7天无理由退货", "以商品页说明为准"}};
        for (String[] term : terms) {
            JsonObject service = new JsonObject();
            service.addProperty("serviceName", term[0]);
            service.addProperty("serviceDesc", term[1]);
            list.add(service);
        }
        if (goods.has("shippingFee") && goods.get("shippingFee").getAsDouble() == 0) {
            JsonObject service = new JsonObject();
            service.addProperty("serviceName", "免运费");
            service.addProperty("serviceDesc", "本商品包邮");
            list.add(service);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 200);
        reply.add("list", list);
        return reply;
    }

    /** Reviews of a retail sku or used part (productId), a page of them with the summary. */
    private static JsonObject reviews(Store store, Request request) {
        String productId = request.param("productId", "");
        List<JsonObject> all = store.findAll("reviews", "skuId", productId);
        int good = 0;
        for (JsonObject review : all) if (review.get("score").getAsInt() >= 4) good++;
        int page = Math.max(1, request.intParam("page", 1));
        int pageSize = Math.max(1, request.intParam("pageSize", 10));
        JsonArray comments = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(all.size(), page * pageSize); i++) {
            JsonObject review = all.get(i).deepCopy();
            review.remove("skuId");
            comments.add(review);
        }
        JsonObject summary = new JsonObject();
        summary.addProperty("commentCount", all.size());
        summary.addProperty("commentCountStr", String.valueOf(all.size()));
        summary.addProperty("goodRate", all.isEmpty() ? 0 : (double) good / all.size());
        JsonObject data = new JsonObject();
        data.add("productCommentSummary", summary);
        data.add("comments", comments);
        return Reply.envelope(200, "", data);
    }

    /** A used part as BJKGoodsModel. */
    private static JsonObject usedModel(JsonObject goods) {
        JsonObject model = new JsonObject();
        model.addProperty("state", goods.get("status").getAsInt());
        model.add("productName", goods.get("commodityTitle"));
        model.addProperty("primaryPic", mainPic(goods));
        model.addProperty("skuidUsed", goods.get("usedNo").getAsLong());
        model.add("category3", goods.get("classId"));
        model.add("usedNo", goods.get("usedNo"));
        model.addProperty("shopId", Store.text(goods, "shopId"));
        return model;
    }
}
