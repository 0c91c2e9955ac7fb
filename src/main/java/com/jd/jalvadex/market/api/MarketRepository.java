/*
 * Wraps the market gateway's HTTP endpoints for the market screens. Each fetch or action method
 * builds a parameter map, starts an asynchronous HttpRequest and turns the reply into an onSuccess
 * or onFailure call on the given AdLoadCallback. Replies are parsed by the shared Gson into
 * ApiResponse<T> or BaseResponse, or by org.json for the apply check, and for most methods a code
 * of 0 decides success. Transport errors arrive through the ErrorCallback and skip parsing. Helper
 * methods supply default paging maps, reusable relationship maps and a share payload; the
 * relationship maps and the ShareBean are instance fields reused across calls, so an object
 * returned earlier changes when its helper runs again.
 */
package com.jd.jalvadex.market.api;

import response.ApiResponse;
import response.BaseResponse;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.google.gson.JsonSyntaxException;
import com.ihongqiqu.http.ErrorCallback;
import com.ihongqiqu.http.HttpRequest;
import com.ihongqiqu.http.SuccessCallback;
import com.jd.jalvadex.config.UrlConfig;
import com.jd.jalvadex.market.bean.MarketBanner;
import com.jd.jalvadex.market.bean.MarketInfo;
import com.jd.jalvadex.market.bean.MarketSort;
import com.jd.jalvadex.market.bean.ResultMarketInfo;
import com.jd.jalvadex.market.bean.ResultMarketProduct;
import com.jd.jalvadex.repository.AdLoadCallback;
import com.jd.jalvadex.repository.EmptyRepository;
import com.jd.jalvadex.share.ShareBean;
import com.jd.jalvadex.utils.ImageUrlUtils;
import com.jd.jalvadex.utils.UrlUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MarketRepository extends EmptyRepository {
    private final String tag = MarketRepository.class.getSimpleName();

    //获取加入的集市列表默认参数
    public HashMap<String, String> defaultListParams() {
        // A new map is built on every call, so callers may add or overwrite keys without changing
        // later defaults. Paging starts at page 1 with 10 items, orderField is sent as the literal
        // "1_1", and capacity 3 matches the three entries.
        HashMap<String, String> result = new HashMap<>(3);
        result.put("pageNo", "1");
        result.put("pageSize", "10");
        result.put("orderField", "1_1");
        return result;
    }

    //获取推荐的集市列表默认参数
    public HashMap<String, String> defaultRecommendParams() {
        // Follows the same pattern as defaultListParams, but with a page size of 8 and no
        // orderField key.
        HashMap<String, String> result = new HashMap<>(3);
        result.put("pageNo", "1");
        result.put("pageSize", "8");
        return result;
    }

    /**
     * Shared parser for every reply handler except getBanners, which builds its own Gson. The
     * field is package-private and not final, so classes in this package can read or replace it.
     */
    Gson gson = new GsonBuilder().serializeNulls().create();

    /**
     * 获取加入的集市列表
     */
    public void getJoinedMarkets(HashMap<String, String> params, @NonNull final AdLoadCallback<ResultMarketInfo> callBack) {
        // params is sent unchanged, so a null map goes straight to HttpRequest.params. A reply is
        // parsed as ApiResponse<ResultMarketInfo>. Code 0 forwards the code as text, the message
        // and the data; any other code reports the fixed fallback text with an empty code string.
        // Network failures forward the HTTP layer's code and message.
        new HttpRequest()
                .baseUrl(UrlConfig.marketGatewayUrl)
                .path("market/userMarket/joinMarketList")
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // The anonymous TypeToken subclass keeps the generic argument at
                            // runtime, so Gson builds a ResultMarketInfo inside the ApiResponse
                            // wrapper rather than a raw map.
                            ApiResponse<ResultMarketInfo> resultMarketInfoApiResponse = gson.fromJson(response, new TypeToken<ApiResponse<ResultMarketInfo>>() {
                            }.getType());
                            // A non-zero code discards the server's message. For example, code
                            // 1001 reaches the caller only as onFailure with "" and the fallback
                            // text.
                            if (resultMarketInfoApiResponse.code == 0) {
                                callBack.onSuccess(Integer.toString(resultMarketInfoApiResponse.code), resultMarketInfoApiResponse.message, resultMarketInfoApiResponse.data);
                            } else {
                                callBack.onFailure("", "网络开小差");
                            }
                        } catch (JsonSyntaxException e) {
                            // Only exceptions of type JsonSyntaxException are caught here; any other exception
                            // thrown while parsing or inside the callback leaves this handler.
                            callBack.onFailure("", "网络开小差");
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int i, String s, Throwable e) {
                        // i + "" turns the int error code into the string form the callback takes,
                        // so 500 becomes "500".
                        callBack.onFailure(i + "", s);

                    }
                })
                .method("get")
                .request();
    }

    /**
     * 获取推荐的集市列表
     */
    public void getRecommendMarkets(HashMap<String, String> params, @NonNull final AdLoadCallback<ResultMarketInfo> callback) {
        // The caller's map is copied into a fresh one, so a null or empty argument still sends an
        // empty map, and the request never holds the caller's own instance.
        HashMap<String, String> param = new HashMap<String, String>();
        if (params != null && params.size() > 0) {
            param.putAll(params);
        }
        new HttpRequest()
                .baseUrl(UrlConfig.marketGatewayUrl)
                .path("market/recommendMarketList")
                .params(param)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            ApiResponse<ResultMarketInfo> resultMarketInfoApiResponse = gson.fromJson(response, new TypeToken<ApiResponse<ResultMarketInfo>>() {
                            }.getType());
                            if (resultMarketInfoApiResponse.code == 0) {
                                callback.onSuccess(Integer.toString(resultMarketInfoApiResponse.code), resultMarketInfoApiResponse.message, resultMarketInfoApiResponse.data);
                            } else {
                                callback.onFailure("", "网络开小差");
                            }
                        } catch (JsonSyntaxException e) {
                            callback.onFailure("", "网络开小差");
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int i, String s, Throwable e) {
                        callback.onFailure(i + "", s);
                    }
                })
                .method("get")
                .request();
    }

    /**
     * 获取推荐的集市商品
     */
    public void getRecommendProducts(HashMap<String, String> params, @NonNull final AdLoadCallback<ResultMarketProduct> callback) {
        // Uses the same parse-and-dispatch flow as getJoinedMarkets, but the data type is
        // ResultMarketProduct, and params goes through without the null-guarding copy that
        // getRecommendMarkets makes.
        new HttpRequest()
                .baseUrl(UrlConfig.marketGatewayUrl)
                .path("market/commodity/recommendList")
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            ApiResponse<ResultMarketProduct> resultMarketInfoApiResponse = gson.fromJson(response, new TypeToken<ApiResponse<ResultMarketProduct>>() {
                            }.getType());
                            if (resultMarketInfoApiResponse.code == 0) {
                                callback.onSuccess(Integer.toString(resultMarketInfoApiResponse.code), resultMarketInfoApiResponse.message, resultMarketInfoApiResponse.data);
                            } else {
                                callback.onFailure("", "网络开小差");
                            }
                        } catch (JsonSyntaxException e) {
                            callback.onFailure("", "网络开小差");
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int i, String s, Throwable e) {
                        callback.onFailure(i + "", s);
                    }
                })
                .method("get")
                .request();
    }

    /**
     * 获取集市分类列表（全）
     */
    public void getMarketClasses(HashMap<String, String> params, @NonNull final AdLoadCallback<MarketSort> callback) {
        // Makes the same defensive copy as getRecommendMarkets. Unlike the list fetches, this
        // endpoint is called with POST, and the payload is parsed as MarketSort.
        HashMap<String, String> param = new HashMap<String, String>();
        if (params != null && params.size() > 0) {
            param.putAll(params);
        }
        new HttpRequest()
                .baseUrl(UrlConfig.marketGatewayUrl)
                .path("class/marketClass")
                .params(param)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            ApiResponse<MarketSort> resultMarketInfoApiResponse = gson.fromJson(response, new TypeToken<ApiResponse<MarketSort>>() {
                            }.getType());
                            if (resultMarketInfoApiResponse.code == 0) {
                                callback.onSuccess(Integer.toString(resultMarketInfoApiResponse.code), resultMarketInfoApiResponse.message, resultMarketInfoApiResponse.data);
                            } else {
                                callback.onFailure("", "网络开小差");
                            }
                        } catch (JsonSyntaxException e) {
                            callback.onFailure("", "网络开小差");
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int i, String s, Throwable e) {
                        callback.onFailure(i + "", s);
                    }
                })
                .method("post")
                .request();
    }

    /**
     * 获取轮播图 c2c_market_class_as
     */
    public void getBanners(final AdLoadCallback<MarketBanner> callback) {
        // The single ids entry is the whole request payload; this method accepts no caller
        // parameters, and capacity 1 fits that one entry.
        HashMap<String, String> p = new HashMap<>(1);
        p.put("ids", "c2c_market_class_as");
        // No baseUrl is set here, unlike every other request in this class, so the path resolves
        // against whatever base HttpRequest uses by default.
        new HttpRequest()
                .path("cms")
                .params(p)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // A fresh Gson is used here instead of the shared field, and the
                            // response code is never checked, so any reply that parses is reported
                            // through onSuccess.
                            ApiResponse<MarketBanner> banners = new Gson().fromJson(response, new TypeToken<ApiResponse<MarketBanner>>() {
                            }.getType());
                            // When data is absent, the callback still gets onSuccess with null
                            // data, so callers must treat a null banner object as an empty result
                            // rather than as an error.
                            if (banners == null || banners.data == null) {
                                callback.onSuccess(Integer.toString(banners.code), banners.message, null);
                            } else {
                                callback.onSuccess(Integer.toString(banners.code), banners.message, banners.data);
                            }

                        } catch (Exception e) {
                            // This catch covers every Exception, not only JsonSyntaxException, so
                            // any failure while parsing or dispatching ends as onFailure with an
                            // empty code.
                            callback.onFailure("", "网络开小差");
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int i, String s, Throwable e) {
                        // Unlike the other methods, transport errors drop the HTTP layer's code
                        // and message here and report the same fixed text as a parse failure.
                        callback.onFailure("", "网络开小差");
                    }
                })
                .method("post")
                .request();
    }

    /**
     * 获取当前分类下的集市列表
     */
    public void getTypeMarkets(HashMap<String, String> params, @NonNull final AdLoadCallback<ResultMarketInfo> callBack) {
        // Runs the same flow as getJoinedMarkets against the per-class market list. The only
        // difference is that a JsonSyntaxException's stack trace is printed before the failure
        // callback.
        new HttpRequest()
                .baseUrl(UrlConfig.marketGatewayUrl)
                .path("market/typeMarketList")
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {

                        try {
                            ApiResponse<ResultMarketInfo> resultMarketInfoApiResponse = gson.fromJson(response, new TypeToken<ApiResponse<ResultMarketInfo>>() {
                            }.getType());

                            if (resultMarketInfoApiResponse.code == 0) {
                                callBack.onSuccess(Integer.toString(resultMarketInfoApiResponse.code), resultMarketInfoApiResponse.message, resultMarketInfoApiResponse.data);
                            } else {
                                callBack.onFailure("", "网络开小差");
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();

                            callBack.onFailure("", "网络开小差");
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int i, String s, Throwable e) {
                        callBack.onFailure(i + "", s);

                    }
                })
                .method("get")
                .request();
    }

    /**
     * 获取集市详情
     */
    public void getMarketDetail(HashMap<String, String> params, @NonNull final AdLoadCallback<MarketInfo> callback) {
        // Fetches a single MarketInfo. On code 0, the parsed object goes to onSuccess, and it is
        // null when the reply carries no data field.
        new HttpRequest()
                .baseUrl(UrlConfig.marketGatewayUrl)
                .path("market/getMarketDetail")
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            ApiResponse<MarketInfo> resultMarketInfoApiResponse = gson.fromJson(response, new TypeToken<ApiResponse<MarketInfo>>() {
                            }.getType());
                            if (resultMarketInfoApiResponse.code == 0) {
                                callback.onSuccess(Integer.toString(resultMarketInfoApiResponse.code), resultMarketInfoApiResponse.message, resultMarketInfoApiResponse.data);
                            } else {
                                callback.onFailure("", "网络开小差");
                            }
                        } catch (JsonSyntaxException e) {
                            callback.onFailure("", "网络开小差");
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int i, String s, Throwable e) {
                        callback.onFailure(i + "", s);

                    }
                })
                .method("get")
                .request();
    }

    /**
     * 根据ID获取集市商品
     */
    public void getProductsById(HashMap<String, String> params, @NonNull final AdLoadCallback<ResultMarketProduct> callback) {
        // Uses the same parse-and-dispatch pattern as getRecommendProducts, parsing
        // ResultMarketProduct from the listById endpoint.
        new HttpRequest()
                .baseUrl(UrlConfig.marketGatewayUrl)
                .path("market/commodity/listById")
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            ApiResponse<ResultMarketProduct> resultMarketInfoApiResponse = gson.fromJson(response, new TypeToken<ApiResponse<ResultMarketProduct>>() {
                            }.getType());
                            if (resultMarketInfoApiResponse.code == 0) {
                                callback.onSuccess(Integer.toString(resultMarketInfoApiResponse.code), resultMarketInfoApiResponse.message, resultMarketInfoApiResponse.data);
                            } else {
                                callback.onFailure("", "网络开小差");
                            }
                        } catch (JsonSyntaxException e) {
                            callback.onFailure("", "网络开小差");
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int i, String s, Throwable e) {
                        callback.onFailure(i + "", s);

                    }
                })
                .method("get")
                .request();
    }

    /**
     * 退出当前的集市
     */
    public void quitMarket(String marketId, @NonNull final AdLoadCallback<String> callback) {
        // Only marketId is sent. A null id is still stored, as a null value, because HashMap
        // accepts null values.
        HashMap<String, String> map = new HashMap<>();
        map.put("marketId", marketId);
        new HttpRequest()
                .baseUrl(UrlConfig.marketGatewayUrl)
                .path("market/quitMarket")
                .params(map)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // Action endpoints return no payload, so the reply is parsed as a
                            // plain BaseResponse, and onSuccess always receives null data.
                            BaseResponse result = gson.fromJson(response, BaseResponse.class);
                            if (result.code == 0) {
                                callback.onSuccess(Integer.toString(result.code), result.message, null);
                            } else {
                                // Failure here forwards the server's tip text, so the caller can
                                // show the server's own reason; the code passed is still an empty
                                // string.
                                callback.onFailure("", result.tip);
                            }
                        } catch (JsonSyntaxException e) {
                            callback.onFailure("", "网络开小差");
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int i, String s, Throwable e) {
                        callback.onFailure(i + "", s);

                    }
                })
                .method("post")
                .request();
    }

    /**
     * 加入当前的集市
     */
    public void joinMarket(String marketId, String inviteUin, @NonNull final AdLoadCallback<String> callback) {
        HashMap<String, String> map = new HashMap<>(2);
        map.put("marketId", marketId);
        // TextUtils.isEmpty is true for both null and "", so in either case the inviteUin key is
        // left out rather than sent empty. Map capacity 2 covers both possible keys.
        if (!TextUtils.isEmpty(inviteUin)) {
            map.put("inviteUin", inviteUin);
        }
        new HttpRequest()
                .baseUrl(UrlConfig.marketGatewayUrl)
                .path("market/joinMarket")
                .params(map)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            BaseResponse result = gson.fromJson(response, BaseResponse.class);
                            if (result.code == 0) {
                                callback.onSuccess(Integer.toString(result.code), result.message, null);
                            } else {
                                // As in quitMarket, a non-zero code passes the server's tip on
                                // rather than the fixed fallback text.
                                callback.onFailure("", result.tip);
                            }
                        } catch (JsonSyntaxException e) {
                            callback.onFailure("", "网络开小差");
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int i, String s, Throwable e) {
                        callback.onFailure(i + "", s);

                    }
                })
                .method("post")
                .request();
    }

    /**
     * 检查用户是否在集市有申请
     */
    public void checkMarketMasterApply(Map map, @NonNull final AdLoadCallback<String> callback) {
        // The raw Map parameter takes any key and value types with no compile-time check. The
        // reply is read with org.json rather than Gson, because success depends on a boolean data
        // field and not only on the code.
        new HttpRequest()
                .baseUrl(UrlConfig.marketGatewayUrl)
                .path("marketApply/checkMarketMarsterApply")
                .params(map)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // Malformed text makes the JSONObject constructor throw a
                            // JSONException, which the catch below turns into the fallback
                            // failure.
                            JSONObject jsonObject = new JSONObject(response);

                            // Three conditions must hold here: a code key exists, the code reads
                            // as the text "0", and a data key exists. For example,
                            // {"code":0,"data":true} passes on to the data check.
                            if (jsonObject != null && jsonObject.has("code") && "0".equals(jsonObject.getString("code"))
                                    && jsonObject.has("data")
                                    ) {
                                // data true gives onSuccess with the code and no message or data.
                                // data false gives onFailure with the code and the server's tip. A
                                // non-boolean data makes getBoolean throw, and a missing tip makes
                                // getString throw; both end in the catch.
                                if (jsonObject.getBoolean("data")) {
                                    callback.onSuccess(jsonObject.getString("code"), null, null);
                                } else {
                                    callback.onFailure(jsonObject.getString("code"), jsonObject.getString("tip"));
                                }
                            } else {
                                // This branch is reached when code is missing or non-zero, or data
                                // is absent. The server's tip is forwarded, and if tip is also
                                // missing, the resulting JSONException falls into the catch below.
                                callback.onFailure("", jsonObject.getString("tip"));
                            }
                        } catch (Exception e) {
                            // Exception is caught broadly, so any JSON access error above becomes
                            // the fixed fallback failure with an empty code.
                            callback.onFailure("", "网络开小差");
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int i, String s, Throwable e) {
                        callback.onFailure(i + "", s);
                    }
                })
                .method("get")
                .request();
    }

    /**
     * 设置置顶商品
     */
    public void setTopCommodity(Map<String, String> map, @NonNull final AdLoadCallback<String> callback) {
        // The map may come from getMarketCommodityParams, which fills marketId and commodityId.
        // The request is a POST, and a non-zero code forwards the server's tip.
        new HttpRequest()
                .baseUrl(UrlConfig.marketGatewayUrl)
                .path("market/top/setTopCommodity")
                .params(map)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            BaseResponse result = gson.fromJson(response, BaseResponse.class);
                            if (result.code == 0) {
                                callback.onSuccess(Integer.toString(result.code), result.message, null);
                            } else {
                                callback.onFailure("", result.tip);
                            }
                        } catch (JsonSyntaxException e) {
                            callback.onFailure("", "网络开小差");
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int i, String s, Throwable e) {
                        callback.onFailure(i + "", s);
                    }
                })
                .method("post")
                .request();
    }

    /**
     * 取消置顶商品
     */
    public void cancelTopCommodity(Map<String, String> map, @NonNull final AdLoadCallback<String> callback) {
        new HttpRequest()
                .baseUrl(UrlConfig.marketGatewayUrl)
                .path("market/top/topCancel")
                .params(map)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            BaseResponse result = gson.fromJson(response, BaseResponse.class);
                            if (result.code == 0) {
                                callback.onSuccess(Integer.toString(result.code), result.message, null);
                            } else {
                                // Unlike setTopCommodity, a non-zero code here reports the fixed
                                // fallback text and drops the server's tip.
                                callback.onFailure("", "网络开小差");
                            }
                        } catch (JsonSyntaxException e) {
                            callback.onFailure("", "网络开小差");
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int i, String s, Throwable e) {
                        callback.onFailure(i + "", s);

                    }
                })
                .method("post")
                .request();
    }

    /**
     * 删除集市商品
     */
    public void deleteCommodity(Map<String, String> map, @NonNull final AdLoadCallback<String> callback) {
        // Posts the map to the deleteByCommodityId endpoint. A map from getMarketCommodityParams
        // supplies both marketId and commodityId, and non-zero codes report the fallback text, not
        // the tip.
        new HttpRequest()
                .baseUrl(UrlConfig.marketGatewayUrl)
                .path("market/deleteByCommodityId")
                .params(map)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            BaseResponse result = gson.fromJson(response, BaseResponse.class);
                            if (result.code == 0) {
                                callback.onSuccess(Integer.toString(result.code), result.message, null);
                            } else {
                                callback.onFailure("", "网络开小差");
                            }
                        } catch (JsonSyntaxException e) {
                            callback.onFailure("", "网络开小差");
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int i, String s, Throwable e) {
                        callback.onFailure(i + "", s);

                    }
                })
                .method("post")
                .request();
    }

    /**
     * 将一个用户踢出集市
     */
    public void deleteByUin(Map<String, String> map, @NonNull final AdLoadCallback<String> callback) {
        // Pairs with getMarketUinParams, which produces the marketId and uin keys this POST sends.
        // As in deleteCommodity, failures report only the fallback text.
        new HttpRequest()
                .baseUrl(UrlConfig.marketGatewayUrl)
                .path("market/deleteByUin")
                .params(map)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            BaseResponse result = gson.fromJson(response, BaseResponse.class);
                            if (result.code == 0) {
                                callback.onSuccess(Integer.toString(result.code), result.message, null);
                            } else {
                                callback.onFailure("", "网络开小差");
                            }
                        } catch (JsonSyntaxException e) {
                            callback.onFailure("", "网络开小差");
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int i, String s, Throwable e) {
                        callback.onFailure(i + "", s);

                    }
                })
                .method("post")
                .request();
    }

    /**
     * One map is reused by every getMarketCommodityParams call and lives as long as this
     * repository instance.
     */
    Map<String, String> marketCommodityParams = new HashMap<>(2);

    /**
     * 获取获取集市与商品关系参数
     */
    public Map<String, String> getMarketCommodityParams(String marketId, String commodityId) {
        // put overwrites both keys on each call, so the map holds these two entries with the
        // latest values. For example, calling with ("m1","c1") and then ("m1","c2") leaves
        // commodityId "c2" in the one shared map.
        marketCommodityParams.put("marketId", marketId);
        marketCommodityParams.put("commodityId", commodityId);

        // The shared instance itself is returned, not a copy. A caller that keeps it and calls
        // this again, or adds keys to it, changes what later requests using that map send.
        return marketCommodityParams;
    }

    /**
     * Reused map for getMarketUinParams, with the same overwrite-and-return behaviour as
     * marketCommodityParams.
     */
    Map<String, String> marketUinParams = new HashMap<>(2);

    /**
     * 获取集市与用户关系参数
     */
    public Map<String, String> getMarketUinParams(String marketId, String uin) {
        // Both keys are replaced on each call, so the returned map holds only the most recent
        // marketId and uin.
        marketUinParams.put("marketId", marketId);
        marketUinParams.put("uin", uin);

        return marketUinParams;
    }

    /**
     * Created lazily on the first buildShareBean call and reused afterwards, so every call returns
     * the same ShareBean object.
     */
    private ShareBean shareBean;

    /**
     * 集市分享方法
     *
     * @param marketName    集市名称
     * @param marketDesc    集市分享描述
     * @param shopId        集市ID
     * @param commodityPort 集市缩略图地址
     */
    public ShareBean buildShareBean(String marketName, String marketDesc, String shopId, String commodityPort) {
        if (shareBean == null) {
            shareBean = new ShareBean();
        }

        // The title embeds marketName between full-width quotation marks; a null name is
        // concatenated as the text "null".
        shareBean.title = "闲置商品集市：“" + marketName + "” 向你发出了召唤，快来捡漏！";
        shareBean.content = marketDesc;
        // imageUrl is assigned only when commodityPort is non-empty, after conversion through
        // ImageUrlUtils.toDefaultImageUrl. Otherwise the field keeps any value left by an earlier
        // call on the shared bean.
        if (!TextUtils.isEmpty(commodityPort)) {
            shareBean.imageUrl = ImageUrlUtils.toDefaultImageUrl(commodityPort);
        }
        // The link is the mobile host, then the detail path, then shopId as the marketId query
        // value, all passed through UrlUtils.normalizeUrl. For example, shopId 42 gives host +
        // "market/detail?marketId=42" before normalization. shopId is appended as given, with no
        // URL encoding here.
        shareBean.url = UrlUtils.normalizeUrl(UrlConfig.jalvadexMobileHost + "market/detail?marketId=" + shopId);
        return shareBean;
    }
}
