/*
 * Sends the shop, share-activity and generic requests through one Retrofit service and turns each
 * response envelope into an ApiResponse for the caller's ApiCallback. Every public start method
 * builds a parameter map and hands the Call, together with a target type, to enqueue. enqueue
 * parses the body with dataWrap still as raw JSON, converts dataWrap into that target type with
 * toData, and passes the outcome to the callback's Retrofit onResponse or onFailure. One lazily
 * created service, inside a process-wide singleton, serves all callers.
 */
package com.jalvadex.shop_detail.network;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.jalvadex.shop_detail.beans.SearchWareResponse;
import com.jalvadex.shop_detail.beans.ShopDetailResponse;
import com.jalvadex.shop_detail.beans.ShopHomeResponse;
import com.jalvadex.shop_detail.beans.shareact.CouponBatchVO;
import com.jalvadex.shop_detail.beans.shareact.ShareActList;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import api.ApiCallback;
import api.RetrofitClient;
import api.model.ApiResponse;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 店铺、分享有礼与圈子接口（Retrofit）。回调收到 dataWrap：通用请求为其 JSON 文本，其余为解析后的对象
 */
public class SubNetWorkApi {

    /**
     * One GET and one form-encoded POST serve every endpoint; the path or URL is passed with each
     * call.
     */
    interface Service {
        @GET
        Call<ResponseBody> get(@Url String url, @HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

        @FormUrlEncoded
        @POST
        Call<ResponseBody> post(@Url String url, @HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);
    }

    private static SubNetWorkApi instance;

    private final Gson gson = new Gson();
    private Service service;

    /**
     * Synchronized so concurrent first calls share a single instance.
     */
    public static synchronized SubNetWorkApi getInstance() {
        if (instance == null) {
            instance = new SubNetWorkApi();
        }
        return instance;
    }

    /**
     * The service is built on first use rather than at construction; synchronization ensures only
     * one is created.
     */
    private synchronized Service service() {
        if (service == null) {
            service = RetrofitClient.create(Service.class);
        }
        return service;
    }

    public void startGetRequest(Context context, Map<String, String> headers, String url, Map<String, String> params, ApiCallback callback) {
        // String.class makes toData return dataWrap as text instead of a parsed object.
        enqueue(service().get(url, orEmpty(headers), orEmpty(params)), String.class, callback);
    }

    public void startPostRequest(Context context, Map<String, String> headers, String url, Map<String, String> params, ApiCallback callback) {
        enqueue(service().post(url, orEmpty(headers), orEmpty(params)), String.class, callback);
    }

    public void startRequestShopFloor(String venderId, String shopId, ApiCallback<ShopHomeResponse> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("venderId", venderId);
        params.put("shopId", shopId);
        // orEmpty(null) gives an empty header map for calls that send no headers.
        enqueue(service().get("shop/floor", orEmpty(null), orEmpty(params)), ShopHomeResponse.class, callback);
    }

    public void startRequestShopDetail(String venderId, String shopId, ApiCallback<ShopDetailResponse> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("venderId", venderId);
        params.put("shopId", shopId);
        enqueue(service().get("shop/detail", orEmpty(null), orEmpty(params)), ShopDetailResponse.class, callback);
    }

    /**
     * Every argument becomes a query parameter: page and pageSize are sent as decimal text and
     * inStock as "true" or "false", and orEmpty drops any null argument instead of sending it.
     */
    public void startRequestrShopSearchware(String shopId, int page, int pageSize, String searchType, String keyword, String categoryId,
                                            String sort, boolean inStock, String area, ApiCallback<SearchWareResponse> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("shopId", shopId);
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("searchType", searchType);
        params.put("keyword", keyword);
        params.put("categoryId", categoryId);
        params.put("sort", sort);
        params.put("inStock", String.valueOf(inStock));
        params.put("area", area);
        enqueue(service().get("shop/searchWare", orEmpty(null), orEmpty(params)), SearchWareResponse.class, callback);
    }

    public void startShareGiftActs(ApiCallback callback) {
        enqueue(service().get("shareAct/activities", orEmpty(null), orEmpty(null)), ShareActList.class, callback);
    }

    public void startShareActCoupons(String ruleIds, String keys, ApiCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("ruleIds", ruleIds);
        params.put("keys", keys);
        // A TypeToken is used because dataWrap here is a map from string keys to lists of
        // CouponBatchVO, and a plain Class cannot carry those generic types.
        enqueue(service().get("shareAct/coupons", orEmpty(null), params),
                new TypeToken<Map<String, ArrayList<CouponBatchVO>>>() {
                }.getType(), callback);
    }

    /**
     * Returns a new map without null keys or values, which Retrofit rejects in header, query and
     * field maps; e.g. {a=1, b=null} becomes {a=1}, and null input gives an empty map. The
     * caller's map is never changed.
     */
    private static Map<String, String> orEmpty(Map<String, String> map) {
        Map<String, String> copy = new HashMap<>();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    copy.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return copy;
    }

    /**
     * Reads the envelope, turns dataWrap into the type the callback expects and hands the result
     * to the callback's own Retrofit handling.
     */
    @SuppressWarnings("unchecked")
    private void enqueue(Call<ResponseBody> call, final Type dataType, final ApiCallback callback) {
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Stays null when the HTTP status is not 2xx, the body is missing, or the body
                // parses to null.
                ApiResponse<Object> result = null;
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        // dataWrap is first kept as a JsonElement so each call can convert it to
                        // its own type afterwards; the other envelope fields are copied as they
                        // are.
                        ApiResponse<JsonElement> raw = gson.fromJson(response.body().string(), new TypeToken<ApiResponse<JsonElement>>() {
                        }.getType());
                        if (raw != null) {
                            result = new ApiResponse<>();
                            result.success = raw.success;
                            result.tip = raw.tip;
                            result.code = raw.code;
                            result.msg = raw.msg;
                            result.currentTime = raw.currentTime;
                            result.result = raw.result;
                            result.dataWrap = toData(raw.dataWrap, dataType);
                        }
                    }
                } catch (Exception e) {
                    // Any read or parse error, including a dataWrap that does not fit the target
                    // type, goes to onFailure with a null Call, and onResponse is then skipped.
                    callback.onFailure(null, e);
                    return;
                }
                // A non-2xx reply is passed on as a Retrofit error response carrying the original
                // error body; a 2xx reply whose body parsed to null still arrives as a success
                // with a null ApiResponse.
                callback.onResponse(null, response.isSuccessful()
                        ? Response.success(result, response.raw())
                        : Response.error(response.errorBody(), response.raw()));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network failures are forwarded with a null Call, the same way as parse failures.
                callback.onFailure(null, t);
            }
        });
    }

    private Object toData(JsonElement data, Type dataType) {
        // A missing or JSON-null dataWrap becomes null whatever the target type.
        if (data == null || data.isJsonNull()) {
            return null;
        }
        if (dataType == String.class) {
            // Example: dataWrap "abc" gives abc without quotes, while {"a":1} gives the text
            // {"a":1}.
            return data.isJsonPrimitive() ? data.getAsString() : data.toString();
        }
        return gson.fromJson(data, dataType);
    }
}
