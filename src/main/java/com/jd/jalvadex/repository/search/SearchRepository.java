/*
 * Keeps a local keyword history and makes the search-related HTTP calls for the app. The keyword
 * methods hand straight off to SearchKeywordUtils. Each network method builds an HttpRequest with
 * a relative path, sends it with POST, parses the reply with Gson or org.json, and reports through
 * AdLoadCallback as onSuccess(code, result, data) or onFailure(code, msg). search sends bizType
 * "12" queries that have no shop list to searchMix. search, searchFilter and searchMix read the
 * reply envelope the same way: code "0" with data succeeds, any other code is passed on, and local
 * codes "101" to "103" cover replies that are missing a code or cannot be parsed.
 */
package com.jd.jalvadex.repository.search;

import android.support.annotation.NonNull;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ihongqiqu.http.ErrorCallback;
import com.ihongqiqu.http.HttpRequest;
import com.ihongqiqu.http.SuccessCallback;
import com.jd.jalvadex.repository.AdLoadCallback;
import com.jd.jalvadex.repository.EmptyRepository;
import com.jalvadex.search.JDCityEntity;
import com.jalvadex.search.RecommendKeywordsInfo;
import com.jalvadex.search.SearchQuery;
import com.jalvadex.search.SearchResult;
import com.jalvadex.search.SuggestKeywordsInfo;
import com.jalvadex.sql.common.search.KeyTypeValue;
import com.jalvadex.sql.common.search.SearchKeywordUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchRepository extends EmptyRepository{
    private final String tag = SearchRepository.class.getSimpleName();

    public void saveKeyword(String bizType, String keyword) {
        // Surrounding whitespace is trimmed before storage, so " shoes " is saved as "shoes". A
        // null keyword throws NullPointerException here, before SearchKeywordUtils is reached.
        SearchKeywordUtils.insertOrUpdate(bizType, keyword.trim());
    }

    public void clearKeywords() {
        SearchKeywordUtils.delete();
    }

    public List<KeyTypeValue> queryAllKeywords() {
        return SearchKeywordUtils.query();
    }

    public List<KeyTypeValue> queryKeywordsByKey(String key) {
        return SearchKeywordUtils.query(key);
    }

    public void suggest(HashMap<String, String> params, @NonNull final AdLoadCallback<SuggestKeywordsInfo.DataEntity> callback) {
        // The caller's parameters are copied into a new map, so the request never holds the
        // caller's map. A null or empty params argument sends an empty map.
        final HashMap<String, String> tempMap = new HashMap<>();
        if (params != null && params.size() > 0)
            tempMap.putAll(params);

        new HttpRequest()
                .url("search/v1/suggest")
                .params(tempMap)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            SuggestKeywordsInfo info = new Gson().fromJson(response, SuggestKeywordsInfo.class);
                            // The callback fires only when parsing gives an object with non-null
                            // data. When data is missing or Gson throws, the callback is not
                            // invoked at all and the exception is only printed.
                            if (info != null && info.getData() != null) {
                                callback.onSuccess(info.getCode(), info.getResult(), info.getData());
                            }
                        } catch (JsonSyntaxException e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg, Throwable e) {
                        // The transport error code is turned into a string for the callback; for
                        // example, 500 becomes "500".
                        callback.onFailure("" + code, msg);
                    }
                })
                .method("post")
                .execute();
    }

    public void recommend(@NonNull final AdLoadCallback<RecommendKeywordsInfo.DataEntity> callback) {
        new HttpRequest()
                .url("search/v1/recommend")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            RecommendKeywordsInfo info;
                            info = new Gson().fromJson(response, RecommendKeywordsInfo.class);
                            // Unlike suggest, recommend always answers the callback: "101" when
                            // the body has no data and "102" when Gson cannot parse it.
                            if (info != null && info.getData() != null) {
                                callback.onSuccess(info.getCode(), info.getResult(), info.getData());
                            } else {
                                callback.onFailure("101", "");
                            }
                        } catch (JsonSyntaxException e) {
                            ThrowableExtension.printStackTrace(e);
                            callback.onFailure("102", "");
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg, Throwable e) {
                        callback.onFailure("" + code, msg);
                    }
                })
                .method("post")
                .execute();
    }

    public void search(SearchQuery query, @NonNull final AdLoadCallback<SearchResult> callback) {
        // bizType is compared as a string against "12", so a null bizType throws here. For "12"
        // with no shop list, the call goes to searchMix and returns. With a shop list, hideC2c is
        // set and the normal search continues.
        if (query.getBizType().equals(Integer.toString(12))) {
            if (query.getShopList() == null) {
                searchMix(query, callback);
                return;
            } else {
                query.setHideC2c(true);
            }
        }

        HashMap<String, String> params = new HashMap<>();
        // The Gson instance is final so the anonymous success callback can reuse it to parse the
        // data object.
        final Gson gson = new Gson();

        // bizType "13" also sets hideC2c. Both flag changes must happen before the query is
        // serialized on the next line, or they would not be sent.
        if (query.getBizType().equals(Integer.toString(13)))
            query.setHideC2c(true);

        // The whole SearchQuery travels as one JSON string under the single form key "query".
        params.put("query", gson.toJson(query));

        new HttpRequest()
                .url("search/v1/search")
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            // Trace: {"code":"0","data":{...}} is a success. {"code":"5"} calls
                            // onFailure("5","5"), echoing the code as the message. A body with no
                            // code, such as {"data":{}}, falls to "103".
                            if (object != null && object.has("code") && "0".equals(object.getString("code")) && object.has("data")) {
                                SearchResult result;
                                // The data object is serialized back to a string so Gson can map
                                // it onto SearchResult. The result message comes from optString,
                                // which gives an empty string when the field is absent.
                                result = gson.fromJson(object.getJSONObject("data").toString(), SearchResult.class);
                                callback.onSuccess(object.getString("code"), object.optString("result"), result);
                            } else if (object.has("code") && !"0".equals(object.getString("code"))) {
                                callback.onFailure(object.getString("code"), "" + object.getString("code"));
                            } else {
                                callback.onFailure("103", "接口返回数据出错");
                            }

                        } catch (JsonSyntaxException e) {
                            // A Gson mapping error reports "101". An org.json error, such as a
                            // body that is not JSON or data that is not an object, reports "102".
                            ThrowableExtension.printStackTrace(e);
                            callback.onFailure("101", "接口数据解析出错");
                        } catch (JSONException e) {
                            ThrowableExtension.printStackTrace(e);
                            callback.onFailure("102", "");

                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg, Throwable e) {
                        callback.onFailure("" + code, msg);
                    }
                })
                .method("post")
                .execute();
    }

    /**
     * Uses the same request shape and envelope handling as search, but on the searchFilter
     * endpoint and with the query sent as given, without bizType rules.
     */
    public void searchFilter(SearchQuery query, @NonNull final AdLoadCallback<SearchResult> callback) {

        HashMap<String, String> params = new HashMap<>();
        final Gson gson = new Gson();

        params.put("query", gson.toJson(query));

        new HttpRequest()
                .url("search/v1/searchFilter")
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object != null && object.has("code") && "0".equals(object.getString("code")) && object.has("data")) {
                                SearchResult result;
                                result = gson.fromJson(object.getJSONObject("data").toString(), SearchResult.class);
                                callback.onSuccess(object.getString("code"), object.optString("result"), result);
                            } else if (object.has("code") && !"0".equals(object.getString("code"))) {
                                callback.onFailure(object.getString("code"), "" + object.getString("code"));
                            } else {
                                callback.onFailure("103", "接口返回数据出错");
                            }

                        } catch (JsonSyntaxException e) {
                            ThrowableExtension.printStackTrace(e);
                            callback.onFailure("101", "接口数据解析出错");
                        } catch (JSONException e) {
                            ThrowableExtension.printStackTrace(e);
                            callback.onFailure("102", "");

                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg, Throwable e) {
                        callback.onFailure("" + code, msg);
                    }
                })
                .method("post")
                .execute();
    }

    public void locate(double lat, double lng, @NonNull final AdLoadCallback<JDCityEntity> callback) {
        new HttpRequest()
                .url("position/getLocationByLatLng")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Success is reported only when "data" exists; a reply without it gets
                            // no callback. A missing "code" makes getString throw JSONException,
                            // which is reported as "-1".
                            if (jsonObject.has("data")) {
                                JDCityEntity data = new Gson().fromJson(jsonObject.getJSONObject("data").toString(), JDCityEntity.class);
                                callback.onSuccess(jsonObject.getString("code"), jsonObject.optString(""), data);
                            }

                        } catch (JsonSyntaxException e) {
                            // Both parse failures use the code "-1", unlike the "101"/"102" codes
                            // used by the search methods.
                            callback.onFailure("-1", "接口数据解析出错");
                            ThrowableExtension.printStackTrace(e);
                        } catch (JSONException e) {
                            callback.onFailure("-1", "");
                            ThrowableExtension.printStackTrace(e);
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg, Throwable e) {
                        callback.onFailure("" + code, msg);
                    }
                })
                .method("post")
                .execute();
    }

    /**
     * Called directly, or from search for bizType "12" without a shop list. The query is sent
     * unchanged, and the reply follows the same code/data rules as search.
     */
    public void searchMix(SearchQuery query, @NonNull final AdLoadCallback<SearchResult> callback) {

        HashMap<String, String> params = new HashMap<>();
        final Gson gson = new Gson();

        params.put("query", gson.toJson(query));
        new HttpRequest()
                .url("search/v1/searchMix")
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object != null && object.has("code") && "0".equals(object.getString("code")) && object.has("data")) {
                                SearchResult result;
                                result = gson.fromJson(object.getJSONObject("data").toString(), SearchResult.class);
                                callback.onSuccess(object.getString("code"), object.optString("result"), result);
                            } else if (object.has("code") && !"0".equals(object.getString("code"))) {
                                callback.onFailure(object.getString("code"), "" + object.getString("code"));
                            } else {
                                callback.onFailure("103", "接口返回数据出错");
                            }
                        } catch (JsonSyntaxException e) {
                            ThrowableExtension.printStackTrace(e);
                            callback.onFailure("101", "接口数据解析出错");
                        } catch (JSONException e) {
                            ThrowableExtension.printStackTrace(e);
                            callback.onFailure("102", "");

                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg, Throwable e) {
                        callback.onFailure("" + code, msg);
                    }
                })
                .method("post")
                .execute();
    }
}
