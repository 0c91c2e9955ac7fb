// Stand-in for the app's backend: core endpoints: update check, cms, login risk check,
// user activity, IM account, image upload, search, location, categories, areas, items, leave messages, messages.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

/** Core endpoints; registered by BackendServer. */
public class CoreRoutes {

    public static void register(Router router, final Store store) {
        // update check and the APK it offers
        router.add("appVersion/checkVersion", request -> checkVersion(request, store));
        router.add("app/jalvadex.apk", request -> Reply.bytes(apk(request.intParam("versionCode", 0)),
                "application/vnd.android.package-archive"));

        // cms: every id asked for is a key of data
        router.add("cms", request -> cms(request, store));

        // sign-in: risk check, activity, IM account, real-name state, nickname
        router.add("user/v1/login/risk/apply", request -> riskApply(request, store));
        router.add("user/v1/login/risk/success", request -> riskResult(request, store, true));
        router.add("user/v1/login/risk/failure", request -> riskResult(request, store, false));
        router.add("user/v1/active", request -> {
            request.requireUser().addProperty("lastOpenAppTime", System.currentTimeMillis());
            return Reply.ok(null);
        });
        router.add("im/regist", request -> Reply.ok(loginUserData(request.requireUser())));
        router.add("im/forget", request -> {
            JsonObject user = request.requireUser();
            user.addProperty("imPasswd", "im" + user.get("uin").getAsString());
            return Reply.ok(null);
        });
        router.add("jdWallet/verityAuthUserWithRetUrl", request -> {
            JsonObject user = request.requireUser();
            JsonObject auth = new JsonObject();
            auth.addProperty("authFlag", Store.text(user, "isRealName").equals("1"));
            auth.addProperty("retUrl", request.link("https://m.jalvadex.com/realname.html?uin=" + Store.text(user, "uin")));
            return Reply.ok(auth);
        });
        router.add("user/updateNickname", request -> {
            String nickname = request.param("nickName", "").trim();
            if (nickname.isEmpty() || nickname.length() > 20) return Reply.error(1, "昵称需为1到20个字");
            JsonObject user = request.requireUser();
            user.addProperty("nickname", nickname);
            user.addProperty("lastNickNameTime", System.currentTimeMillis());
            return Reply.ok(null);
        });

        // pictures: upload, then served under the path the upload answered (seed pictures are drawn)
        router.add("image/imageUpload", request -> imageUpload(request, store));
        router.addPrefix("jfs/", request -> picture(request, store));

        // search
        router.add("search/v1/search", request -> searchReply(search(query(request), store, false)));
        router.add("search/v1/searchMix", request -> searchReply(search(query(request), store, true)));
        router.add("search/v1/searchFilter", request -> searchReply(search(query(request), store, false)));
        router.add("search/v1/suggest", request -> suggest(request, store));
        router.add("search/v1/recommend", request -> {
            JsonObject data = new JsonObject();
            data.add("hotWords", Reply.toJson(words(store, "hotWords")));
            return result(data);
        });

        // location from the coordinates the request carries (common params), else the default area
        router.add("position/getLocationByLatLng", request -> Reply.ok(locate(request, store)));
        router.add("position/getLocationByLatLngOrIp", request -> Reply.ok(locate(request, store)));

        // categories
        router.add("class/getClassListByLevel", request -> Reply.ok(classes(store, "classLevel", request.param("classLevel", "1"))));
        router.add("class/getClassListByPId", request -> Reply.ok(classes(store, "parentId", request.param("parentId", "0"))));
        router.add("class/getClassById", request -> {
            JsonObject category = store.find("categories", "id", request.param("classId"));
            return category == null ? Reply.error(1, "类目不存在") : Reply.ok(category(category));
        });
        router.add("class/classAutoMatch", request -> {
            JsonObject category = autoMatch(store, request.param("title", "") + " " + request.param("desc", ""));
            return category == null ? Reply.error(1, "未匹配到类目") : Reply.ok(category(category));
        });

        // areas (the DataRepository posts them, the city picker gets them; both read data as [{id, name}])
        router.add("area/getProvinceList", request -> Reply.ok(areas(store, "0")));
        router.add("area/getCityListByProvinceId", request -> Reply.ok(areas(store, request.param("provinceId"))));
        router.add("area/getCountyListByCityId", request -> Reply.ok(areas(store, request.param("cityId"))));
        router.add("area/getTownListByCountyId", request -> Reply.ok(areas(store, request.param("countyId"))));

        // items
        router.add("item/v1/getItem", request -> {
            JsonObject item = store.find("items", "commodityId", request.param("itemid", request.param("itemId")));
            return item == null ? Reply.error(1, "商品不存在或已下架") : Reply.ok(share(request, skuDetail(store, item)));
        });
        router.add("item/v1/itemIm", request -> itemIm(request, store));

        // leave messages (comments others left on my items)
        router.add("comment/leaveMsgCount", request -> leaveMsgCount(request, store));
        router.add("comment/leaveMsgList", request -> Reply.ok(leaveMessages(store, request.requireUser())));
        router.add("comment/changeleaveMsgStatus", request -> changeLeaveMessages(request, store,
                request.param("skuId"), false));
        router.add("comment/delCommentMsg", request -> changeLeaveMessages(request, store,
                request.param("commodityId"), true));

        // message centre
        router.add("msg/getMsgCountAndLastMsg", request -> Reply.ok(logistics(request, store, false)));
        router.add("msg/getMsgList", request -> Reply.ok(logistics(request, store, true)));
        router.add("msg/setAllMsgReadedStatus", request -> {
            JsonObject user = request.requireUser();
            for (JsonObject message : store.findAll("messages", "uin", Store.text(user, "uin"))) {
                if (Store.text(message, "msgType").equals(request.param("msgType", "0"))) {
                    message.addProperty("read", true);
                }
            }
            return Reply.ok(true);
        });
        router.add("ddChat/lastMsg", request -> Reply.ok(customerSession(request, store)));
        router.add("im/c2c/lastMsg", request -> Reply.ok(c2cLastMessage(request, store)));
        router.add("list-msg", request -> notices(request, store));
        router.add("read-msg", request -> {
            JsonObject req = request.jsonParam("req");
            for (JsonObject notice : store.table("notices")) {
                readers(notice).add(req.has("pin") ? req.get("pin") : Reply.toJson(""));
            }
            JsonObject done = new JsonObject();
            done.addProperty("success", true);
            return done;
        });
    }

    // ---- update check ----

    private static Object checkVersion(Request request, Store store) {
        int installed = request.intParam("versionCode", 0);
        String platform = request.param("platform", "1");
        JsonObject newest = null;
        boolean forced = false;
        for (JsonObject release : store.findAll("appReleases", "platform", platform)) {
            int code = release.get("versionCode").getAsInt();
            if (code > installed && release.has("forced") && release.get("forced").getAsBoolean()) forced = true;
            if (newest == null || code > newest.get("versionCode").getAsInt()) newest = release;
        }
        if (newest == null) return Reply.error(1, "没有版本信息");
        int newestCode = newest.get("versionCode").getAsInt();
        JsonObject info = new JsonObject();
        String updateUrl = request.link("https://" + request.host + "/app/jalvadex.apk?versionCode=" + newestCode);
        String status = newestCode <= installed ? "0" : forced ? "1" : "2";
        info.addProperty("status", status);
        info.addProperty("newestVersion", Store.text(newest, "versionName"));
        info.addProperty("newVersionCode", newestCode);
        info.addProperty("updateUrl", updateUrl);
        info.addProperty("info", Store.text(newest, "info"));
        info.addProperty("securityKey", md5(Store.text(newest, "versionName") + "_jalvadex.com_" + updateUrl));
        return Reply.ok(info);
    }

    /** The package offered for download: its size tells the versions apart. */
    private static byte[] apk(int versionCode) {
        // Apart from the leading 'P' and 'K', every byte is filler worked out from the index and
        // versionCode, so the body is not a readable ZIP archive and cannot be installed as an
        // Android package. Only its length tells versions apart: 65536 + versionCode, so
        // versionCode 101 gives 65637 bytes.
        byte[] bytes = new byte[64 * 1024 + versionCode];
        bytes[0] = 'P';
        bytes[1] = 'K';
        for (int i = 2; i < bytes.length; i++) bytes[i] = (byte) (i * 31 + versionCode);
        return bytes;
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- cms ----

    private static Object cms(Request request, Store store) {
        JsonObject cms = store.object("cms");
        JsonObject data = new JsonObject();
        long now = System.currentTimeMillis() / 1000;
        for (String id : request.param("ids", "").split(",")) {
            id = id.trim();
            if (id.isEmpty()) continue;
            JsonElement content = cms.has(id) ? cms.get(id).deepCopy() : new JsonArray();
            if (content.isJsonArray()) {
                for (JsonElement entry : content.getAsJsonArray()) {
                    // ads are kept relative to now: startOffset/endOffset seconds become startDate/endDate
                    JsonObject o = entry.isJsonObject() ? entry.getAsJsonObject() : null;
                    if (o != null && o.has("startOffset")) {
                        o.addProperty("startDate", now + o.remove("startOffset").getAsLong());
                        o.addProperty("endDate", now + o.remove("endOffset").getAsLong());
                    }
                }
            }
            link(request, content);
            data.add(id, content);
        }
        return Reply.ok(data);
    }

    /** Every absolute address in cms content, nested entries (children, shops, ...) too, as the app reaches it here. */
    private static void link(Request request, JsonElement content) {
        if (content.isJsonArray()) {
            for (JsonElement entry : content.getAsJsonArray()) link(request, entry);
        } else if (content.isJsonObject()) {
            for (Map.Entry<String, JsonElement> field : content.getAsJsonObject().entrySet()) {
                JsonElement value = field.getValue();
                if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()) {
                    field.setValue(Reply.toJson(request.link(value.getAsString())));
                } else {
                    link(request, value);
                }
            }
        }
    }

    // ---- login risk check ----

    private static Object riskApply(Request request, Store store) {
        String a2 = request.a2();
        String pin = request.param("accountId", "");
        if (a2 == null || pin.isEmpty()) return Reply.error(777, "请先登录");
        JsonObject user = store.signIn(a2, pin);
        String securityId = "sec" + store.nextId("riskChecks", "id");
        JsonObject check = new JsonObject();
        check.addProperty("id", store.nextId("riskChecks", "id"));
        check.addProperty("securityId", securityId);
        check.addProperty("uin", user.get("uin").getAsLong());
        check.addProperty("deviceId", request.param("deviceId", ""));
        boolean risky = user.has("risk") && user.get("risk").getAsBoolean();
        check.addProperty("state", risky ? "rejected" : "applied");
        store.insert("riskChecks", check);
        JsonObject apply = new JsonObject();
        // an empty code is a pass; a rejected account gets a code and the reason
        apply.addProperty("code", risky ? "RISK_REJECT" : "");
        apply.addProperty("securityId", securityId);
        apply.addProperty("description", risky ? "账号存在安全风险，请稍后再试" : "");
        return Reply.ok(apply);
    }

    private static Object riskResult(Request request, Store store, boolean success) {
        JsonObject check = store.find("riskChecks", "securityId", request.param("securityId"));
        if (check == null) return Reply.error(1, "风控记录不存在");
        if (success && (!"applied".equals(Store.text(check, "state"))
                || !Store.text(store.user(check.get("uin").getAsLong()), "pin").equals(request.param("outMemberId")))) {
            return Reply.error(1, "风控校验未通过");
        }
        check.addProperty("state", success ? "passed" : "failed");
        if (!success) check.addProperty("failureCode", request.param("failureCode", ""));
        JsonObject apply = new JsonObject();
        apply.addProperty("code", "");
        apply.addProperty("securityId", Store.text(check, "securityId"));
        apply.addProperty("description", "");
        return Reply.ok(apply);
    }

    static JsonObject loginUserData(JsonObject user) {
        JsonObject data = new JsonObject();
        for (String key : new String[]{"uin", "imPasswd", "nickname", "icon", "isRealName", "lastNickNameTime"}) {
            if (user.has(key)) data.add(key, user.get(key));
        }
        data.add("jdPin", user.get("pin"));
        return data;
    }

    // ---- pictures ----

    private static Object imageUpload(Request request, Store store) {
        request.requireUser();
        byte[] file = null;
        String name = "";
        for (Map.Entry<String, byte[]> part : request.files.entrySet()) {
            file = part.getValue();
            name = request.fileNames.get(part.getKey());
        }
        String type = imageType(file);
        if (type == null) return Reply.error(320, "请上传jpg、png或gif格式的图片");
        String path = "jfs/t1/upload/" + (store.uploads.size() + 1) + "." + type;
        store.uploads.put(path, file);
        JsonObject reply = Reply.ok(path);
        reply.addProperty("fileName", name);
        return reply;
    }

    private static String imageType(byte[] b) {
        if (b == null || b.length < 4) return null;
        if ((b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) return "jpg";
        if ((b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') return "png";
        if (b[0] == 'G' && b[1] == 'I' && b[2] == 'F') return "gif";
        if (b.length >= 12 && b[0] == 'R' && b[8] == 'W' && b[9] == 'E' && b[10] == 'B' && b[11] == 'P') return "webp";
        return null;
    }

    private static Object picture(Request request, Store store) throws IOException {
        String path = request.path.substring(request.path.indexOf("jfs/"));
        byte[] uploaded = store.uploads.get(path);
        if (uploaded != null) return Reply.bytes(uploaded, "image/" + path.substring(path.lastIndexOf('.') + 1));
        // a picture the seed names: one solid square, its colour taken from the path
        BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.35f, 0.85f);
        for (int x = 0; x < 120; x++) {
            for (int y = 0; y < 120; y++) image.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return Reply.bytes(out.toByteArray(), "image/png");
    }

    // ---- search ----

    /** The search service's envelope: code "0" (as text), result, data. */
    private static JsonObject result(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "0");
        o.addProperty("result", "success");
        o.add("data", Reply.toJson(data));
        return o;
    }

    private static Object searchReply(JsonObject data) {
        return result(data);
    }

    /** The SearchQuery the app posts; the phone's location comes with the common parameters (lat, lon). */
    private static JsonObject query(Request request) {
        JsonObject query = request.jsonParam("query");
        for (String field : new String[]{"lat", "lon"}) {
            if (textOf(query, field).isEmpty()) query.addProperty(field, request.param(field, ""));
        }
        return query;
    }

    /**
     * Runs a SearchQuery (bizType 11 second-hand, 12 retail, 13 spare parts, 6 lease; mix adds second-hand to retail
     * unless hideC2c) over the items: keyword, category, brand, service, attribute, price range, area and shop
     * filters, sort, page. A mix leads its first page with the second-hand items (the list's second-hand block) and
     * ends it with the spare-parts entry row (bizType -2) when spare parts hold the keyword.
     */
    static JsonObject search(JsonObject query, Store store, boolean mix) {
        int bizType = intOf(query, "bizType", 12);
        boolean hideC2c = query.has("hideC2c") && !query.get("hideC2c").isJsonNull() && query.get("hideC2c").getAsBoolean();
        String key = textOf(query, "key").trim().toLowerCase(Locale.ROOT);
        List<String> cats = values(query, "cat", "catId");
        List<String> brands = values(query, "brand", "brandId");
        List<String> services = values(query, "service", "key");
        Map<String, List<String>> pickedAttrs = picked(query);
        List<String> shops = new ArrayList<>();
        if (query.has("shopList") && query.get("shopList").isJsonArray()) {
            for (JsonElement shop : query.getAsJsonArray("shopList")) shops.add(shop.getAsString());
        }
        double min = 0, max = Double.MAX_VALUE;
        if (query.has("price") && query.get("price").isJsonArray() && query.getAsJsonArray("price").size() > 0) {
            JsonObject price = query.getAsJsonArray("price").get(0).getAsJsonObject();
            min = number(textOf(price, "min"), 0);
            max = number(textOf(price, "max"), Double.MAX_VALUE);
        }
        JsonObject area = query.has("area") && query.get("area").isJsonObject() ? query.getAsJsonObject("area") : new JsonObject();

        List<JsonObject> matched = new ArrayList<>();
        List<JsonObject> beforeCategory = new ArrayList<>();
        for (JsonObject item : store.table("items")) {
            int type = item.get("bizType").getAsInt();
            boolean kind = type == bizType || (mix && bizType == 12 && type == 11 && !hideC2c);
            if (!kind || item.get("status").getAsInt() != 1) continue;
            if (!key.isEmpty() && !matchesKeyword(item, key, store)) continue;
            if (!brands.isEmpty() && !brands.contains(Store.text(item, "brandId"))) continue;
            if (!services.stream().allMatch(service -> hasService(item, service))) continue;
            if (!hasAttrs(store, item, pickedAttrs)) continue;
            double price = number(Store.text(item, "sellPrice"), 0);
            if (price < min || price > max) continue;
            if (!sameArea(item, area, "provinceId") || !sameArea(item, area, "cityId")) continue;
            if (area.has("areaId") && !area.get("areaId").isJsonNull() && area.get("areaId").getAsInt() > 0
                    && !Store.text(item, "districtId").equals(area.get("areaId").getAsString())) continue;
            if (!shops.isEmpty() && !shops.contains(Store.text(item, "shopId"))) continue;
            beforeCategory.add(item);
            if (!cats.isEmpty() && !cats.contains(Store.text(item, "classId")) && !cats.contains(Store.text(item, "parentClassId"))) continue;
            matched.add(item);
        }
        sort(matched, query.has("sort") && query.get("sort").isJsonObject() ? query.getAsJsonObject("sort") : new JsonObject(), query, store);

        int pageNo = Math.max(1, intOf(query, "pageNo", 1));
        int pageSize = Math.max(1, intOf(query, "pageSize", 20));
        List<JsonObject> secondHand = new ArrayList<>();
        for (JsonObject item : matched) if (item.get("bizType").getAsInt() == 11 && bizType != 11) secondHand.add(item);
        matched.removeAll(secondHand);
        JsonArray itemList = new JsonArray();
        for (int i = 0; pageNo == 1 && i < Math.min(secondHand.size(), pageSize); i++) {
            itemList.add(itemVO(store, secondHand.get(i)));
        }
        for (int i = (pageNo - 1) * pageSize; i < Math.min(matched.size(), pageNo * pageSize); i++) {
            itemList.add(itemVO(store, matched.get(i)));
        }
        if (mix && pageNo == 1 && !key.isEmpty() && spareParts(store, key)) {
            JsonObject spare = new JsonObject();
            spare.addProperty("bizType", -2);
            spare.addProperty("title", key);
            itemList.add(spare);
        }
        JsonArray brandList = brandFacets(store, beforeCategory, brands);
        JsonArray extAttrList = attrFacets(store, beforeCategory, pickedAttrs);
        JsonArray filterList = new JsonArray();
        if (brandList.size() > 0) filterList.add(filter("品牌", "brand", "brand"));
        for (JsonElement e : extAttrList) {
            JsonObject attr = e.getAsJsonObject();
            filterList.add(filter(textOf(attr, "expandName"), "expand", textOf(attr, "expandId")));
        }
        JsonObject data = new JsonObject();
        data.add("query", query);
        data.addProperty("bizType", bizType);
        data.addProperty("pageNo", pageNo);
        data.addProperty("pageSize", pageSize);
        data.addProperty("count", matched.size() + secondHand.size());
        data.addProperty("pageCount", Math.max((matched.size() + pageSize - 1) / pageSize, secondHand.isEmpty() ? 0 : 1));
        data.add("itemList", itemList);
        data.add("catList", catFacets(store, beforeCategory, cats));
        data.add("brandList", brandList);
        data.add("serviceList", serviceFacets(beforeCategory, services));
        data.add("extAttrList", extAttrList);
        data.add("filterList", filterList);
        data.add("priceList", priceRanges());
        data.add("sortList", sortTypes());
        data.addProperty("showC2CResult", mix && !hideC2c);
        if (query.has("area")) data.add("area", query.get("area"));
        return data;
    }

    private static boolean matchesKeyword(JsonObject item, String key, Store store) {
        JsonObject category = store.find("categories", "id", Store.text(item, "classId"));
        JsonObject brand = store.find("brands", "brandId", Store.text(item, "brandId"));
        String text = (Store.text(item, "commodityTitle") + " " + Store.text(item, "charactersDesc") + " "
                + (category == null ? "" : Store.text(category, "className")) + " "
                + (brand == null ? "" : Store.text(brand, "name"))).toLowerCase(Locale.ROOT);
        for (String word : key.split("\\s+")) {
            if (!text.contains(word)) return false;
        }
        return true;
    }

    private static boolean sameArea(JsonObject item, JsonObject area, String field) {
        if (!area.has(field) || area.get(field).isJsonNull() || area.get(field).getAsInt() <= 0) return true;
        return Store.text(item, field).equals(area.get(field).getAsString());
    }

    /** Sort keys the list screen sends: default, price, deal_num, createTime, longitude_latitude (nearest first). */
    private static void sort(List<JsonObject> items, JsonObject sort, JsonObject query, final Store store) {
        String sortKey = textOf(sort, "sortKey");
        boolean descending = "desc".equalsIgnoreCase(textOf(sort, "order"));
        Comparator<JsonObject> comparator;
        if ("price".equals(sortKey)) {
            comparator = Comparator.comparingDouble(item -> number(Store.text(item, "sellPrice"), 0));
        } else if ("createTime".equals(sortKey)) {
            comparator = Comparator.comparingLong(item -> item.get("createTime").getAsLong());
        } else if ("deal_num".equals(sortKey)) {
            comparator = Comparator.comparingInt(item -> store.findAll("deals", "commodityId", Store.text(item, "commodityId")).size());
        } else if ("longitude_latitude".equals(sortKey)) {
            final double lat = number(textOf(query, "lat"), 0), lon = number(textOf(query, "lon"), 0);
            comparator = Comparator.comparingDouble(item -> {
                JsonObject city = store.find("areas", "id", Store.text(item, "cityId"));
                if (city == null || !city.has("lat")) return Double.MAX_VALUE;
                return Math.pow(city.get("lat").getAsDouble() - lat, 2) + Math.pow(city.get("lng").getAsDouble() - lon, 2);
            });
            descending = false;
        } else {
            return; // default: the store's order
        }
        Collections.sort(items, descending ? comparator.reversed() : comparator);
    }

    static JsonObject itemVO(Store store, JsonObject item) {
        JsonObject vo = new JsonObject();
        vo.add("bizType", item.get("bizType"));
        vo.addProperty("itemId", Store.text(item, "commodityId"));
        if (item.has("usedNo")) vo.add("usedNo", item.get("usedNo"));
        vo.add("title", item.get("commodityTitle"));
        vo.add("price", item.get("sellPrice"));
        vo.add("originalPrice", item.get("originalCost"));
        JsonArray pics = item.has("pics") ? item.getAsJsonArray("pics") : new JsonArray();
        vo.add("mainPic", pics.size() > 0 ? pics.get(0) : Reply.toJson(""));
        vo.add("pics", pics);
        vo.addProperty("interestNum", item.has("interestNum") ? item.get("interestNum").getAsInt() : 0);
        vo.addProperty("commentNum", store.findAll("comments", "commodityId", Store.text(item, "commodityId")).size()
                + (item.has("commentNum") ? item.get("commentNum").getAsLong() : 0));
        for (String field : new String[]{"provinceId", "cityId", "districtId"}) vo.add(field, item.get(field));
        vo.add("province", item.get("provinceName"));
        vo.add("city", item.get("cityName"));
        vo.add("district", item.get("districtName"));
        vo.addProperty("areaDesc", Store.text(item, "provinceName") + " " + Store.text(item, "cityName"));
        vo.addProperty("createTime", Store.text(item, "createTime"));
        if (item.has("stock")) vo.addProperty("stockRate", item.get("stock").getAsInt() > 0 ? 100 : 0);
        vo.addProperty("newTag", newTag(store, item));
        if (item.has("stages")) {
            // lease items: the instalment plans offered (numbers of months)
            int longest = 0;
            for (JsonElement stages : item.getAsJsonArray("stages")) longest = Math.max(longest, stages.getAsInt());
            vo.addProperty("longestPlanStages", longest);
            vo.addProperty("stagesKinds", item.getAsJsonArray("stages").size());
        }
        JsonObject seller = item.has("uin") ? store.user(item.get("uin").getAsLong()) : null;
        if (seller != null) {
            vo.add("nickname", seller.get("nickname"));
            vo.add("icon", seller.get("icon"));
        }
        return vo;
    }

    /** "1" when the item's chosen condition tags (classTagId) name it 全新 (brand new), else "0". */
    private static String newTag(Store store, JsonObject item) {
        JsonObject category = store.find("categories", "id", Store.text(item, "classId"));
        if (category == null || !category.has("classTags")) return "0";
        List<String> chosen = java.util.Arrays.asList(Store.text(item, "classTagId").split(","));
        for (JsonElement tag : category.getAsJsonArray("classTags")) {
            JsonObject t = tag.getAsJsonObject();
            if (chosen.contains(Store.text(t, "id")) && "全新".equals(Store.text(t, "tagName"))) return "1";
        }
        return "0";
    }

    private static JsonArray catFacets(Store store, List<JsonObject> items, List<String> selected) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject item : items) counts.merge(Store.text(item, "classId"), 1, Integer::sum);
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            JsonObject category = store.find("categories", "id", entry.getKey());
            JsonObject cat = new JsonObject();
            cat.addProperty("catId", entry.getKey());
            cat.addProperty("name", category == null ? "" : Store.text(category, "className"));
            cat.addProperty("count", String.valueOf(entry.getValue()));
            cat.addProperty("field", "cid");
            cat.addProperty("selected", selected.contains(entry.getKey()));
            list.add(cat);
        }
        return list;
    }

    private static JsonArray brandFacets(Store store, List<JsonObject> items, List<String> selected) {
        JsonArray list = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonObject item : items) {
            String id = Store.text(item, "brandId");
            JsonObject brand = store.find("brands", "brandId", id);
            if (brand == null || seen.contains(id)) continue;
            seen.add(id);
            JsonObject b = brand.deepCopy();
            b.addProperty("selected", selected.contains(id));
            list.add(b);
        }
        return list;
    }

    /** The services the filter offers (key, name), each read from an item's data by hasService. */
    private static final String[][] SERVICES = {{"freeShipping", "包邮"}, {"invoice", "可开发票"}, {"inStock", "仅看有货"}};

    private static boolean hasService(JsonObject item, String key) {
        switch (key) {
            case "freeShipping": return number(Store.text(item, "shippingFee"), 0) == 0;
            case "invoice": return "1".equals(Store.text(item, "invoiceType"));
            case "inStock": return !item.has("stock") || item.get("stock").getAsInt() > 0;
            default: return true;
        }
    }

    /** The services some of the items have. */
    private static JsonArray serviceFacets(List<JsonObject> items, List<String> selected) {
        JsonArray list = new JsonArray();
        for (String[] service : SERVICES) {
            if (items.stream().noneMatch(item -> hasService(item, service[0]))) continue;
            JsonObject type = new JsonObject();
            type.addProperty("name", service[1]);
            type.addProperty("key", service[0]);
            type.addProperty("value", "1");
            type.addProperty("selected", selected.contains(service[0]));
            list.add(type);
        }
        return list;
    }

    /** Sale attributes of an item's skus: property id (saleProps) -> values. */
    private static Map<String, List<String>> attrs(Store store, JsonObject item) {
        Map<String, List<String>> attrs = new LinkedHashMap<>();
        for (JsonObject sku : store.findAll("skus", "commodityId", Store.text(item, "commodityId"))) {
            for (Map.Entry<String, JsonElement> spec : sku.getAsJsonObject("spec").entrySet()) {
                attrs.computeIfAbsent(spec.getKey(), k -> new ArrayList<>()).add(spec.getValue().getAsString());
            }
        }
        return attrs;
    }

    /** The attribute values the query's extAttrList picks, by property id (expandId). */
    private static Map<String, List<String>> picked(JsonObject query) {
        Map<String, List<String>> picked = new LinkedHashMap<>();
        if (query.has("extAttrList") && query.get("extAttrList").isJsonArray()) {
            for (JsonElement e : query.getAsJsonArray("extAttrList")) {
                picked.computeIfAbsent(textOf(e.getAsJsonObject(), "expandId"), k -> new ArrayList<>())
                        .addAll(values(e.getAsJsonObject(), "attrs", "name"));
            }
        }
        return picked;
    }

    /** Whether the item has, in each attribute with values picked, one of them. */
    private static boolean hasAttrs(Store store, JsonObject item, Map<String, List<String>> picked) {
        Map<String, List<String>> attrs = attrs(store, item);
        for (Map.Entry<String, List<String>> attr : picked.entrySet()) {
            List<String> held = attrs.getOrDefault(attr.getKey(), new ArrayList<>());
            if (!attr.getValue().isEmpty() && attr.getValue().stream().noneMatch(held::contains)) return false;
        }
        return true;
    }

    /** The sale attributes the items' skus hold (expandId = property id), values marked as picked. */
    private static JsonArray attrFacets(Store store, List<JsonObject> items, Map<String, List<String>> picked) {
        Map<String, List<String>> all = new LinkedHashMap<>();
        for (JsonObject item : items) {
            for (Map.Entry<String, List<String>> attr : attrs(store, item).entrySet()) {
                List<String> values = all.computeIfAbsent(attr.getKey(), k -> new ArrayList<>());
                for (String value : attr.getValue()) if (!values.contains(value)) values.add(value);
            }
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, List<String>> attr : all.entrySet()) {
            JsonObject ext = new JsonObject();
            ext.addProperty("expandId", attr.getKey());
            ext.addProperty("expandName", Store.text(store.object("saleProps"), attr.getKey()));
            JsonArray values = new JsonArray();
            for (String value : attr.getValue()) {
                JsonObject a = new JsonObject();
                a.addProperty("key", attr.getKey());
                a.addProperty("name", value);
                a.addProperty("value", value);
                a.addProperty("selected", picked.getOrDefault(attr.getKey(), new ArrayList<>()).contains(value));
                values.add(a);
            }
            ext.add("attrs", values);
            list.add(ext);
        }
        return list;
    }

    /** An entry of the second filter row: brand or one sale attribute (typeId its expandId). */
    private static JsonObject filter(String name, String type, String typeId) {
        JsonObject filter = new JsonObject();
        filter.addProperty("name", name);
        filter.addProperty("type", type);
        filter.addProperty("typeId", typeId);
        filter.addProperty("selected", false);
        return filter;
    }

    /** Whether spare parts on sale hold the keyword. */
    private static boolean spareParts(Store store, String key) {
        for (JsonObject item : store.findAll("items", "bizType", 13)) {
            if (item.get("status").getAsInt() == 1 && matchesKeyword(item, key, store)) return true;
        }
        return false;
    }

    private static JsonArray priceRanges() {
        String[][] ranges = {{"0", "500"}, {"500", "2000"}, {"2000", "5000"}, {"5000", "100000"}};
        JsonArray list = new JsonArray();
        for (String[] range : ranges) {
            JsonObject price = new JsonObject();
            price.addProperty("min", range[0]);
            price.addProperty("max", range[1]);
            price.addProperty("desc", range[0] + "-" + range[1]);
            price.addProperty("selected", false);
            list.add(price);
        }
        return list;
    }

    private static JsonArray sortTypes() {
        String[][] sorts = {{"default", "综合", "default"}, {"deal_num", "销量", "deal_num"}, {"price", "价格", "price"},
                {"createTime", "最新", "createTime"}};
        JsonArray list = new JsonArray();
        for (String[] s : sorts) {
            JsonObject sort = new JsonObject();
            sort.addProperty("type", s[0]);
            sort.addProperty("sortName", s[1]);
            sort.addProperty("sortKey", s[2]);
            sort.addProperty("hasOrder", "price".equals(s[0]));
            sort.addProperty("defOrder", "price".equals(s[0]) ? "asc" : "desc");
            list.add(sort);
        }
        return list;
    }

    private static Object suggest(Request request, Store store) {
        String keyword = request.param("keyword", request.param("key", "")).trim();
        JsonArray suggest = new JsonArray();
        if (!keyword.isEmpty()) {
            for (String word : words(store, "suggestWords")) {
                if (!word.contains(keyword)) continue;
                JsonObject entry = new JsonObject();
                entry.addProperty("name", word);
                entry.addProperty("bizType", 12);
                entry.addProperty("show", true);
                suggest.add(entry);
            }
        }
        JsonObject data = new JsonObject();
        data.add("suggest", suggest);
        return result(data);
    }

    private static List<String> words(Store store, String name) {
        List<String> words = new ArrayList<>();
        for (JsonElement word : store.list(name)) words.add(word.getAsString());
        return words;
    }

    // ---- location, categories, areas ----

    private static JsonObject locate(Request request, Store store) {
        double lat = request.doubleParam("lat", -1);
        double lng = request.doubleParam("lng", request.doubleParam("lon", request.doubleParam("log", -1)));
        JsonObject city = null;
        if (lat > 0 && lng > 0) {
            double best = Double.MAX_VALUE;
            for (JsonObject area : store.table("areas")) {
                if (!area.has("lat")) continue;
                double d = Math.pow(area.get("lat").getAsDouble() - lat, 2) + Math.pow(area.get("lng").getAsDouble() - lng, 2);
                if (d < best) {
                    best = d;
                    city = area;
                }
            }
        }
        JsonObject fallback = store.object("defaultArea");
        if (city == null) city = store.find("areas", "id", Store.text(fallback, "cityId"));
        JsonObject province = store.find("areas", "id", Store.text(city, "parentId"));
        JsonObject district = null;
        for (JsonObject area : store.findAll("areas", "parentId", Store.text(city, "id"))) {
            if (district == null || Store.text(area, "id").equals(Store.text(fallback, "districtId"))) district = area;
        }
        JsonObject position = new JsonObject();
        position.add("provinceId", province.get("id"));
        position.add("provinceName", province.get("name"));
        position.add("province", province.get("name"));
        position.add("cityId", city.get("id"));
        position.add("cityName", city.get("name"));
        position.add("city", city.get("name"));
        if (district != null) {
            position.add("districtId", district.get("id"));
            position.add("districtName", district.get("name"));
            position.add("district", district.get("name"));
        }
        return position;
    }

    private static JsonArray classes(Store store, String field, String value) {
        JsonArray list = new JsonArray();
        for (JsonObject category : store.findAll("categories", field, value)) list.add(category(category));
        return list;
    }

    private static JsonObject category(JsonObject category) {
        JsonObject model = new JsonObject();
        model.add("id", category.get("id"));
        model.add("className", category.get("className"));
        model.add("parentId", category.get("parentId"));
        model.add("classLevel", category.get("classLevel"));
        JsonArray tags = new JsonArray();
        if (category.has("classTags")) {
            for (JsonElement tag : category.getAsJsonArray("classTags")) {
                JsonObject t = tag.getAsJsonObject().deepCopy();
                t.addProperty("isSelect", false);
                tags.add(t);
            }
        }
        model.add("classTags", tags);
        return model;
    }

    /** The second-level category whose keywords the text holds most often. */
    private static JsonObject autoMatch(Store store, String text) {
        JsonObject best = null;
        int bestScore = 0;
        for (JsonObject category : store.findAll("categories", "classLevel", "2")) {
            int score = 0;
            for (JsonElement keyword : category.getAsJsonArray("keywords")) {
                if (text.contains(keyword.getAsString())) score++;
            }
            if (score > bestScore) {
                bestScore = score;
                best = category;
            }
        }
        return best;
    }

    private static JsonArray areas(Store store, String parentId) {
        JsonArray list = new JsonArray();
        if (parentId == null) return list;
        for (JsonObject area : store.findAll("areas", "parentId", parentId)) {
            JsonObject a = new JsonObject();
            a.add("id", area.get("id"));
            a.add("name", area.get("name"));
            list.add(a);
        }
        return list;
    }

    // ---- items ----

    static JsonObject skuDetail(Store store, JsonObject item) {
        JsonObject detail = item.deepCopy();
        detail.add("state", item.get("status"));
        JsonObject category = store.find("categories", "id", Store.text(item, "classId"));
        JsonArray tags = new JsonArray();
        if (category != null && category.has("classTags")) {
            List<String> chosen = java.util.Arrays.asList(Store.text(item, "classTagId").split(","));
            for (JsonElement tag : category.getAsJsonArray("classTags")) {
                JsonObject t = tag.getAsJsonObject().deepCopy();
                t.addProperty("isSelect", chosen.contains(Store.text(t, "id")));
                tags.add(t);
            }
            detail.add("className", category.get("className"));
        }
        detail.add("classTags", tags);
        JsonObject market = MarketRoutes.marketOf(store, item);
        detail.addProperty("marketId", market == null ? 0 : market.get("marketId").getAsLong());
        JsonObject seller = item.has("uin") ? store.user(item.get("uin").getAsLong()) : null;
        if (seller != null) {
            detail.add("nickname", seller.get("nickname"));
            detail.add("icon", seller.get("icon"));
        }
        return detail;
    }

    /** What the detail page shares: the item's title, description, first picture and its page on the mobile site. */
    private static JsonObject share(Request request, JsonObject detail) {
        detail.add("shareTitle", detail.get("commodityTitle"));
        detail.add("shareDesc", detail.get("charactersDesc"));
        String url = "https://m.jalvadex.com/m/goods_detail.html?usedNo=" + Store.text(detail, "commodityId");
        detail.addProperty("shareURL", request.link(url));
        detail.addProperty("shareMainPic", HomeSearchRoutes.firstPic(detail));
        return detail;
    }

    private static Object itemIm(Request request, Store store) {
        JsonObject me = request.requireUser();
        JsonObject item = store.find("items", "commodityId", request.param("itemId"));
        if (item == null || !item.has("uin")) return Reply.error(1, "商品不存在或已下架");
        long myUin = me.get("uin").getAsLong();
        long sellerUin = item.get("uin").getAsLong();
        JsonObject other = store.user(request.longParam("otherUin", sellerUin));
        if (other == null || other.get("uin").getAsLong() == myUin) other = myUin == sellerUin ? null : store.user(sellerUin);
        if (other == null) return Reply.error(1, "不能和自己聊天");
        long otherUin = other.get("uin").getAsLong();
        long buyerUin = myUin == sellerUin ? otherUin : myUin;

        JsonObject message = new JsonObject();
        message.addProperty("userFlag", myUin == sellerUin ? 0 : 1);
        JsonObject group = new JsonObject();
        group.addProperty("groupId", "c2c_" + item.get("commodityId").getAsString() + "_" + buyerUin);
        group.addProperty("itemId", item.get("commodityId").getAsLong());
        group.addProperty("sellerUin", sellerUin);
        group.addProperty("buyerUin", buyerUin);
        group.addProperty("groupType", 0);
        group.addProperty("ddUrl", "");
        message.add("imGroup", group);
        JsonObject chatItem = new JsonObject();
        for (String field : new String[]{"commodityTitle", "charactersDesc", "sellPrice", "pics", "uin", "createTime",
                "classId", "originalCost", "shippingFee"}) {
            if (item.has(field)) chatItem.add(field, item.get(field));
        }
        message.add("item", chatItem);
        for (JsonObject deal : store.findAll("deals", "commodityId", item.get("commodityId").getAsString())) {
            if (deal.get("buyerUin").getAsLong() != buyerUin) continue;
            chatItem.addProperty("dealPayFeeTotal", String.format(Locale.ROOT, "%.2f",
                    number(Store.text(deal, "commodityPrice"), 0) + number(Store.text(deal, "commodityShippingFee"), 0)));
            JsonObject dealItem = new JsonObject();
            dealItem.add("dealId", deal.get("dealId"));
            dealItem.add("commodityId", deal.get("commodityId"));
            dealItem.addProperty("allowAction", dealAction(deal, myUin == sellerUin));
            dealItem.addProperty("actionName", MineMessageRoutes.actionName(dealAction(deal, myUin == sellerUin)));
            message.add("dealItemVO", dealItem);
        }
        JsonObject self = new JsonObject();
        self.addProperty("uin", myUin);
        message.add("selfUser", self);
        JsonObject target = new JsonObject();
        target.addProperty("uin", otherUin);
        target.add("nickname", other.get("nickname"));
        target.add("icon", other.get("icon"));
        message.add("targetUser", target);
        return Reply.ok(message);
    }

    /** What the user may do next in a deal: the seller changes the price before payment, the buyer pays or urges. */
    static String dealAction(JsonObject deal, boolean seller) {
        String status = Store.text(deal, "status");
        if ("waitPay".equals(status)) return seller ? "alterPrice" : "pay";
        if ("waitDelivery".equals(status)) return seller ? "delivery" : "urge";
        return "";
    }

    // ---- leave messages ----

    /** Comments others left on the user's items (not replies by the user), newest first. */
    private static List<JsonObject> receivedComments(Store store, JsonObject user) {
        String uin = Store.text(user, "uin");
        List<JsonObject> received = new ArrayList<>();
        for (JsonObject comment : store.table("comments")) {
            JsonObject item = store.find("items", "commodityId", Store.text(comment, "commodityId"));
            if (item == null || !Store.text(item, "uin").equals(uin) || Store.text(comment, "commentUin").equals(uin)) continue;
            if (comment.has("delFlag") && comment.get("delFlag").getAsInt() != 0) continue;
            received.add(comment);
        }
        received.sort(Comparator.comparingLong((JsonObject c) -> c.get("createTime").getAsLong()).reversed());
        return received;
    }

    static JsonObject commentObject(Store store, JsonObject comment) {
        JsonObject o = comment.deepCopy();
        JsonObject author = store.user(comment.get("commentUin").getAsLong());
        if (author != null) {
            o.add("nickName", author.get("nickname"));
            o.add("icon", author.get("icon"));
        }
        return o;
    }

    private static Object leaveMsgCount(Request request, Store store) {
        List<JsonObject> received = receivedComments(store, request.requireUser());
        int unread = 0;
        for (JsonObject comment : received) if (!comment.get("read").getAsBoolean()) unread++;
        JsonObject all = new JsonObject();
        all.addProperty("total", unread);
        all.add("lastComment", received.isEmpty() ? null : commentObject(store, received.get(0)));
        return Reply.ok(all);
    }

    /** One row per item and commenter: the latest comment and how many are unread. */
    private static JsonArray leaveMessages(Store store, JsonObject user) {
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (JsonObject comment : receivedComments(store, user)) {
            String key = Store.text(comment, "commodityId") + "_" + Store.text(comment, "commentUin");
            JsonObject row = rows.get(key);
            if (row == null) {
                JsonObject item = store.find("items", "commodityId", Store.text(comment, "commodityId"));
                row = new JsonObject();
                row.add("skuId", item.get("commodityId"));
                row.add("skuName", item.get("commodityTitle"));
                JsonArray pics = item.getAsJsonArray("pics");
                row.add("skuPic", pics.size() > 0 ? pics.get(0) : null);
                row.addProperty("unReadNum", 0);
                row.add("commentObj", commentObject(store, comment));
                rows.put(key, row);
            }
            if (!comment.get("read").getAsBoolean()) row.addProperty("unReadNum", row.get("unReadNum").getAsInt() + 1);
        }
        JsonArray list = new JsonArray();
        for (JsonObject row : rows.values()) list.add(row);
        return list;
    }

    private static Object changeLeaveMessages(Request request, Store store, String commodityId, boolean delete) {
        JsonObject user = request.requireUser();
        String commentUin = request.param("commentUin");
        boolean changed = false;
        for (JsonObject comment : receivedComments(store, user)) {
            if (Store.text(comment, "commodityId").equals(commodityId) && Store.text(comment, "commentUin").equals(commentUin)) {
                if (delete) comment.addProperty("delFlag", 1);
                else comment.addProperty("read", true);
                changed = true;
            }
        }
        return changed ? Reply.ok(true) : Reply.envelope(1, "留言不存在", false);
    }

    // ---- messages ----

    private static JsonObject logistics(Request request, Store store, boolean page) {
        JsonObject user = request.requireUser();
        String msgType = request.param("msgType", "0");
        List<JsonObject> messages = new ArrayList<>();
        for (JsonObject message : store.findAll("messages", "uin", Store.text(user, "uin"))) {
            if (Store.text(message, "msgType").equals(msgType)) messages.add(message);
        }
        messages.sort(Comparator.comparingLong((JsonObject m) -> m.get("createTime").getAsLong()).reversed());
        int unread = 0;
        for (JsonObject message : messages) if (!message.get("read").getAsBoolean()) unread++;
        JsonObject info = new JsonObject();
        info.addProperty("count", unread);
        info.addProperty("totalCount", messages.size());
        info.add("lastMessage", messages.isEmpty() ? null : messages.get(0));
        if (page) {
            int currentPage = Math.max(1, request.intParam("currentPage", 1));
            int pageSize = Math.max(1, request.intParam("pageSize", 20));
            JsonArray list = new JsonArray();
            for (int i = (currentPage - 1) * pageSize; i < Math.min(messages.size(), currentPage * pageSize); i++) {
                list.add(messages.get(i));
            }
            info.add("result", list);
        }
        return info;
    }

    private static JsonObject chat(Store store, JsonObject user, String kind) {
        for (JsonObject chat : store.findAll("chats", "uin", Store.text(user, "uin"))) {
            if (kind.equals(Store.text(chat, "kind"))) return chat;
        }
        return null;
    }

    private static JsonObject customerSession(Request request, Store store) {
        JsonObject chat = chat(store, request.requireUser(), "customer");
        JsonObject session = new JsonObject();
        if (chat != null) {
            session.add("lastMsgContent", chat.get("lastMsgContent"));
            session.addProperty("lastMsgDate", formatTime(chat.get("lastMsgTime").getAsLong()));
            session.add("unreadMsgCount", chat.get("unreadMsgCount"));
        }
        return session;
    }

    private static JsonObject c2cLastMessage(Request request, Store store) {
        JsonObject chat = chat(store, request.requireUser(), "c2c");
        JsonObject msg = new JsonObject();
        msg.addProperty("showEntrance", 1);
        if (chat != null) {
            msg.add("lastMsgContent", chat.get("lastMsgContent"));
            msg.addProperty("lastMsgTime", formatTime(chat.get("lastMsgTime").getAsLong()));
            msg.add("lastMsgTimestamp", chat.get("lastMsgTime"));
            msg.addProperty("hasUnreadMsg", chat.get("unreadMsgCount").getAsInt() > 0 ? 1 : 0);
        }
        return msg;
    }

    /** The notice service: req = {appId, pin, type, pageNumber, pageCount}; a bare Notice, no envelope. */
    private static Object notices(Request request, Store store) {
        JsonObject req = request.jsonParam("req");
        JsonElement pin = req.has("pin") ? req.get("pin") : Reply.toJson("");
        int pageNumber = Math.max(1, intOf(req, "pageNumber", 1));
        int pageCount = Math.max(1, intOf(req, "pageCount", 10));
        List<JsonObject> all = store.table("notices");
        all.sort(Comparator.comparingLong((JsonObject n) -> n.get("sendTime").getAsLong()).reversed());
        int unread = 0;
        for (JsonObject notice : all) if (!readers(notice).contains(pin)) unread++;
        JsonArray page = new JsonArray();
        for (int i = (pageNumber - 1) * pageCount; i < Math.min(all.size(), pageNumber * pageCount); i++) {
            JsonObject n = all.get(i).deepCopy();
            n.remove("readBy");
            n.addProperty("read", readers(all.get(i)).contains(pin));
            page.add(n);
        }
        JsonObject notice = new JsonObject();
        notice.addProperty("success", true);
        notice.addProperty("unReadCounts", unread);
        notice.addProperty("totalCount", all.size());
        notice.add("msgLists", page);
        return notice;
    }

    private static JsonArray readers(JsonObject notice) {
        if (!notice.has("readBy")) notice.add("readBy", new JsonArray());
        return notice.getAsJsonArray("readBy");
    }

    // ---- helpers ----

    static String formatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date(millis));
    }

    static double number(String text, double fallback) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    static String textOf(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    static int intOf(JsonObject o, String field, int fallback) {
        try {
            return Integer.parseInt(textOf(o, field).trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** The values of one field of the objects in an array field of the query (cat -> catId, brand -> brandId). */
    private static List<String> values(JsonObject query, String array, String field) {
        List<String> values = new ArrayList<>();
        if (query.has(array) && query.get(array).isJsonArray()) {
            for (JsonElement e : query.getAsJsonArray(array)) {
                if (e.isJsonObject() && !textOf(e.getAsJsonObject(), field).isEmpty()) values.add(textOf(e.getAsJsonObject(), field));
            }
        }
        return values;
    }
}
