// Stand-in for the app's backend: publishing and in-app web endpoints.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Publishing and in-app web endpoints; registered by BackendServer.
 * class/*, area/*, image/imageUpload and position/* are in CoreRoutes.
 */
public class PublishWebRoutes {
    public static void register(Router router, Store store) {
        router.add("commodity/v1/publishCommodity", request -> publish(request, store, false));
        router.add("commodity/v1/resaleCommodity", request -> publish(request, store, true));
    }

    /**
     * A new item (no commodityId) is stored as the seller's; an existing one is updated when the seller owns it.
     * The answer carries the item id and what the success page shares.
     */
    private static Object publish(Request request, Store store, boolean resale) {
        JsonObject user = request.requireUser();
        String title = request.param("commodityTitle", "").trim();
        if (title.isEmpty()) return Reply.error(1, "请填写商品标题");
        JsonArray pics = new JsonParser().parse(request.param("pic", "[]")).getAsJsonArray();
        if (pics.size() == 0) return Reply.error(1, "请添加一张图片");

        JsonObject item;
        long commodityId = request.longParam("commodityId", 0);
        if (commodityId != 0) {
            item = store.find("items", "commodityId", commodityId);
            if (item == null) return Reply.error(1, "商品不存在或已下架");
            if (item.get("uin").getAsLong() != user.get("uin").getAsLong()) return Reply.error(1, "只能编辑自己的商品");
        } else {
            item = new JsonObject();
            item.addProperty("commodityId", store.nextId("items", "commodityId"));
            item.addProperty("bizType", 11);
            item.addProperty("uin", user.get("uin").getAsLong());
            item.addProperty("status", 1);
            item.addProperty("interestNum", 0);
            item.addProperty("browseCount", 0);
            item.addProperty("createTime", System.currentTimeMillis());
            store.insert("items", item);
        }
        item.addProperty("commodityTitle", title);
        item.addProperty("charactersDesc", request.param("charactersDesc", ""));
        item.addProperty("classId", request.intParam("classId", 0));
        item.addProperty("parentClassId", request.intParam("parentClassId", 0));
        item.addProperty("classTagId", request.param("classTagId", ""));
        item.addProperty("sellPrice", request.param("sellPrice", "0"));
        item.addProperty("originalCost", request.param("originalCost", "0"));
        item.addProperty("shippingFee", request.param("shippingfee", "0"));
        item.add("pics", pics);
        item.addProperty("invoiceType", request.intParam("invoiceType", 0));
        // the item goes into the market it is published to and leaves any other
        for (JsonObject market : store.table("markets")) {
            JsonArray goods = market.getAsJsonArray("commodityIds");
            boolean chosen = Store.text(market, "marketId").equals(request.param("marketId", ""));
            if (chosen && !goods.contains(item.get("commodityId"))) goods.add(item.get("commodityId"));
            if (!chosen && goods.remove(item.get("commodityId"))) market.getAsJsonArray("topCommodityIds").remove(item.get("commodityId"));
        }
        for (String[] area : new String[][]{{"provinceId", "provinceName"}, {"cityId", "cityName"}, {"districtId", "districtName"}}) {
            int id = request.intParam(area[0], -1);
            JsonObject found = store.find("areas", "id", id);
            item.addProperty(area[0], id);
            item.addProperty(area[1], found == null ? "" : Store.text(found, "name"));
        }
        if (resale) item.addProperty("orderCode", request.param("orderCode", ""));

        JsonObject data = new JsonObject();
        data.addProperty("commodityId", item.get("commodityId").getAsLong());
        data.addProperty("verifyAuthUser", Store.text(user, "isRealName").equals("1"));
        data.addProperty("shareTitle", title);
        data.addProperty("shareDesc", request.param("charactersDesc", ""));
        data.addProperty("shareURL", request.link("https://m.jalvadex.com/m/goods_detail.html?usedNo=" + item.get("commodityId").getAsString()));
        data.addProperty("shareMainPic", pics.get(0).getAsString());
        return Reply.ok(data);
    }
}
