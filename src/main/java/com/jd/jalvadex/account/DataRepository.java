/*
 * Wraps backend calls as callback-based methods on one shared instance. Each method builds a map
 * of string parameters, sends it with HttpRequest, parses the body with Gson into the response
 * type it declares, and reports through RequestCallback.requestCallBack(success, data, message).
 * Calls routed through send are POSTed without a base URL being set, and a reply with code 777
 * there shows a toast, logs the user out and opens PortalActivity instead of calling back. The
 * other methods set their own base URL and HTTP method and skip that check. A success flag of true
 * only means the body parsed, so the server's own status inside ApiResponse or ListResponse is
 * left to the caller.
 */
package com.jd.jalvadex.account;

import android.content.Context;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ihongqiqu.http.ErrorCallback;
import com.ihongqiqu.http.HttpRequest;
import com.ihongqiqu.http.SuccessCallback;
import util.ChannelUtil;
import com.jd.jalvadex.activity.PortalActivity;
import com.jd.jalvadex.config.AppConfig;
import com.jd.jalvadex.config.UrlConfig;
import com.jd.jalvadex.event.MarkerModel;
import com.jd.jalvadex.market.bean.MarketInviteMessage;
import com.jd.jalvadex.model.SkuMessage;
import com.jd.jalvadex.utils.LoginState;
import com.jd.jalvadex.utils.UrlUtils;
import com.jalvadex.address.AddressPosition;
import com.jalvadex.common.ClassItemModel;
import com.jalvadex.customer.CustomerSession;
import com.jalvadex.detail.SkuDetail;
import com.jalvadex.detail_b2c.B2CGoodsAd;
import com.jalvadex.detail_b2c.B2CGoodsComment;
import com.jalvadex.detail_b2c.B2CGoodsFreight;
import com.jalvadex.detail_b2c.B2CGoodsModel;
import com.jalvadex.detail_b2c.B2CGoodsPrice;
import com.jalvadex.detail_b2c.B2CGoodsPromise;
import com.jalvadex.detail_b2c.B2CGoodsPromotionInfo;
import com.jalvadex.detail_b2c.B2CGoodsStock;
import com.jalvadex.detail_b2c.B2CVendorInfo;
import com.jalvadex.detail_b2c.B2CVendorScore;
import com.jalvadex.detail_b2c.GoodsService;
import com.jalvadex.detail_b2c.coupon.JoinActiveVo;
import com.jalvadex.detail_bjk.BJKGoodsModel;
import com.jalvadex.detail_bjk.BJKGoodsPic;
import com.jalvadex.detail_bjk.BJKGoodsPrice;
import com.jalvadex.detail_bjk.BJKGoodsSaleProperty;
import com.jalvadex.detail_bjk.BJKGoodsStock;
import com.jalvadex.domain_white_list.DomainWhiteList;
import com.jalvadex.goodspub.AddrInfo;
import com.jalvadex.goodspub.PubSuccessObject;
import com.jalvadex.login.LoginApply;
import com.jalvadex.logistics.LogisticsAllInfo;
import com.jalvadex.message.AllComment;
import com.jalvadex.message.CommentListItem;
import com.jalvadex.message.DongdongInMsg;
import com.jalvadex.message.Notice;
import com.jalvadex.update.UpdateInfo;

import endpoints.UrlConstants;

import response.ApiResponse;
import response.ListResponse;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.model.FailResult;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import refreshfragment.LoadingDialog;
import util.DeviceIdUtil;
import util.DeviceInfoUtil;
import util.ToastUtil;

/**
 * Only getInstance creates the object, since the constructor is private. The Gson instance and the
 * header map below are therefore shared by every caller in the process.
 */
public class DataRepository extends UrlConstants {
    /**
     * Created lazily on the first getInstance call and never set back to null in this class, so
     * the same object serves every later call.
     */
    private static DataRepository instance;

    /**
     * One Gson instance parses every response. Each method passes an anonymous TypeToken subclass
     * so that generic arguments such as ApiResponse<LoginApply> survive erasure and the nested
     * data object is built as the named class rather than as a generic map.
     */
    private Gson gson = new Gson();
    /**
     * Request headers shared by all calls on the singleton. Only the three risk methods add an
     * entry (A2), and getInstance empties the map each time it runs, so an A2 value stays in the
     * map until the next getInstance call. The same map object is passed to every HttpRequest
     * built here.
     */
    private Map<String, String> headers = new HashMap<>();

    /**
     * Text handed to callers when a body fails to parse or parses to null, and by a few methods
     * also on transport errors. It is a non-final public static that is read at the moment of each
     * failure, so assigning a new value changes the message of every later failure callback.
     */
    public static String defaultErrorMessage = "网络开小差";

    private DataRepository() {
    }

    /**
     * Synchronized so that two threads calling at once cannot both see null and build two
     * instances. The header clearing below runs on every call, not only on creation, so a chain
     * such as getInstance().riskApply(...) always starts from an empty header map before riskApply
     * adds A2.
     */
    public static synchronized DataRepository getInstance() {
        if (instance == null) {
            instance = new DataRepository();
        }
        // Drops headers left by an earlier call. For example, after riskApply has put A2, a later
        // getInstance().getItem(...) sends no A2 header, while a caller that kept the instance
        // from before and calls getItem on it directly still has A2 in the map.
        instance.headers.clear();
        return instance;
    }


    /**
     * Returns the live shared map, not a copy. The methods that build their own HttpRequest pass
     * this, and send passes the field itself, so both paths use the same entries.
     */
    private Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * Common POST path for the app's own endpoints. It optionally shows the loading dialog, sends
     * request as parameters with the shared headers, and on success screens the raw body for code
     * 777 before handing the unchanged string to callback. No baseUrl is set, unlike the methods
     * that build HttpRequest themselves. Each public caller supplies a ResultCallback that turns
     * the string into a typed object, so send itself never parses into a model.
     */
    private void send(final Context context, String url, Map<String, String> request, final boolean showLoading, final ResultCallback callback) {
        if (showLoading) {
            LoadingDialog.show(context);
        }
        // The request is built and fired in one chain, and the method is always POST. The error
        // callback receives an errorCode that is forwarded to ResultCallback, but every public
        // wrapper drops it and passes only the message on.
        new HttpRequest().url(url).params(request).headers(headers).success(new SuccessCallback() {
            @Override
            public void onSuccess(String jsonString) {
                // The dialog is dismissed before any other work, so it is already gone when the
                // logout branch shows its toast or when the caller's success code runs.
                if (showLoading) {
                    LoadingDialog.dismiss();
                }
                // Any exception while inspecting the body is swallowed, for example a body that is
                // not a JSON object or a code field that is not numeric. The body then still
                // reaches callback.onSuccess. Only a cleanly read code of 777 diverts it.
                try {
                    //当后台返回“未登录”时，会自动退出登录并打开登录界面
                    JSONObject object = new JSONObject(jsonString);
                    // A body without a code field skips the whole check and goes straight to the
                    // callback. A body whose code is any value other than 777 is also passed on
                    // untouched.
                    if (object.has("code")) {
                        int code = object.getInt("code");
                        // For code 777 the caller's callback is never invoked, neither success nor
                        // error, so code waiting on requestCallBack gets no reply for this
                        // request. The toast and the logout flow are the only outcome.
                        if (code == 777) {
                            // tip starts empty so that a reply without a tip field falls through
                            // to the default prompt below.
                            String tip = "";
                            if (object.has("tip")) {
                                tip = object.getString("tip");
                            }
                            // Blank tips are replaced. For example, a body of {"code":777,"tip":"
                            // "} trims to length 0, so the default login prompt is shown instead
                            // of an empty toast. Any non-blank server tip is shown as sent.
                            if (tip == null || tip.trim().length() == 0) {
                                tip = "请先登录";
                            }

                            // The toast is shown before the logout starts, so the message is up
                            // while the session ends and the portal opens.
                            ToastUtil.showToast(context, tip);
                            exitLoginAndOpenPortal(context);
                            // This return is what keeps a 777 body away from callback.onSuccess.
                            // Without it, the wrapper would parse the body and report success true
                            // after the user had already been logged out.
                            return;
                        }
                    }

                } catch (Exception ignored) {
                }


                // Reached for every body that is not a clean 777: other error codes, bodies that
                // failed to parse as JSON, and normal replies. Each wrapper decides what to make
                // of them.
                callback.onSuccess(jsonString);
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int errorCode, String message, Throwable exception) {
                // Transport failures also dismiss the dialog first, then forward the HTTP layer's
                // code and message unchanged. The caller of the wrapper sees that message, not
                // defaultErrorMessage.
                if (showLoading) {
                    LoadingDialog.dismiss();
                }
                callback.onError(errorCode, message);
            }
        }).method("POST").request();
    }

    /**
     * Ends the session and shows PortalActivity. When logged in, local state is cleared through
     * LoginState.logout2 first and the login helper's exitLogin runs afterwards. The portal opens
     * only from exitLogin's onSuccess, so when onError or onFail is called nothing further happens
     * here. When not logged in, the portal opens at once.
     */
    private void exitLoginAndOpenPortal(final Context context) {
        if (LoginState.isLoggedIn()) {
            LoginState.logout2();
            // exitLogin reports back through OnCommonCallback, so the event and the navigation
            // below run only when that callback fires, after logout2 has already returned.
            LoginState.getLoginHelper().exitLogin(new OnCommonCallback() {
                @Override
                public void onSuccess() {
                    // A MarkerModel built with its no-argument constructor is posted on the
                    // default EventBus before the portal opens, so subscribers learn of the
                    // logout. Only this logged-in branch posts it.
                    EventBus.getDefault().post(new MarkerModel());
                    PortalActivity.open(context);
                }

                @Override
                public void onError(String s) {

                }

                @Override
                public void onFail(FailResult failResult) {

                }
            });
        } else {
            // No session is active, so there is nothing to end. The portal opens directly and no
            // MarkerModel is posted.
            PortalActivity.open(context);
        }
    }

    //验证二次提交，用于登录接口
    public void riskApply(final Context context, final boolean showLoading, String a2TokenLength, String accountId, final RequestCallback<ApiResponse<LoginApply>> callback) {
        // Starts the login risk check for accountId. All values go into a Hashtable, which throws
        // NullPointerException on a null value. So accountId must be non-null, and the channel,
        // version-name, model and Android-ID lookups must not return null, or the call fails
        // before any request is sent. Unlike riskSuccess and riskFailure, this method also sends
        // appChannel, appVersion and deviceType.
        String URL = "user/v1/login/risk/apply";
        // Hashtable is used here, while the other two risk methods use HashMap. Only this one
        // therefore rejects null arguments at put time.
        Map<String, String> REQUEST = new Hashtable<>();
        REQUEST.put("accountId", accountId);
        // A fixed pair of coordinate strings is sent, the same pair in all three risk methods,
        // rather than a value read from the device.
        REQUEST.put("longitude", "116.3");
        REQUEST.put("latitude", "40.170652");
        REQUEST.put("appChannel", ChannelUtil.getChannel(context));
        REQUEST.put("appVersion", DeviceInfoUtil.getAppVersionName(context));
        // clientName is the literal android in all three risk calls. deviceId comes from
        // DeviceIdUtil.getAndroidId in each of them, so the server can match the three steps by
        // device.
        REQUEST.put("clientName", "android");
        REQUEST.put("deviceType", DeviceInfoUtil.getModel());
        REQUEST.put("deviceId", DeviceIdUtil.getAndroidId(context));

        // a2TokenLength goes into the shared header map, not into the parameters. It stays there
        // for later requests on this instance until getInstance clears the map.
        headers.put("A2", a2TokenLength);

        // Parsing is the only success test. Any body Gson can map gives success true, even one
        // carrying a server-side failure code, which the caller must read from the ApiResponse.
        send(context, URL, REQUEST, showLoading, new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    // Gson returns null for an empty body, which takes the else branch and reports
                    // defaultErrorMessage. Malformed JSON throws JsonSyntaxException, which the
                    // catch below turns into the same message.
                    ApiResponse<LoginApply> apiResponse = gson.fromJson(response, new TypeToken<ApiResponse<LoginApply>>() {
                    }.getType());
                    // A non-null ApiResponse is passed whole, and its inner data may still be null
                    // if the body had no data field.
                    if (apiResponse != null) {
                        callback.requestCallBack(true, apiResponse, null);
                    } else {
                        callback.requestCallBack(false, null, defaultErrorMessage);
                    }
                } catch (Exception e) {
                    // Parse failures report defaultErrorMessage and print the stack trace through
                    // the desugar runtime's ThrowableExtension. The three risk methods print it;
                    // the other wrappers discard the exception silently.
                    callback.requestCallBack(false, null, defaultErrorMessage);
                    ThrowableExtension.printStackTrace(e);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                // Transport errors pass the HTTP layer's message straight to the caller, so it may
                // differ from defaultErrorMessage and may be whatever text that layer produced.
                callback.requestCallBack(false, null, message);
            }
        });
    }

    //验证二次提交，用于登录接口
    public void riskSuccess(final Context context, final boolean showLoading, String securityId, String outMemberId, String a2TokenLength, final RequestCallback<ApiResponse<LoginApply>> callback) {
        // Reports a passed risk check, identified by securityId and outMemberId. It sends fewer
        // device fields than riskApply: no channel, version or model. The reply is parsed into the
        // same ApiResponse<LoginApply> type.
        String URL = "user/v1/login/risk/success";
        // A HashMap accepts null values at put time, so a null securityId or outMemberId does not
        // fail here. What is sent for it depends on HttpRequest.params.
        Map<String, String> REQUEST = new HashMap<>();
        REQUEST.put("securityId", securityId);
        REQUEST.put("outMemberId", outMemberId);
        REQUEST.put("longitude", "116.3");
        REQUEST.put("latitude", "40.170652");
        REQUEST.put("clientName", "android");
        REQUEST.put("deviceId", DeviceIdUtil.getAndroidId(context));

        // The same A2 header key as riskApply. Calling this after riskApply on the same instance
        // replaces the earlier value with this one.
        headers.put("A2", a2TokenLength);

        send(context, URL, REQUEST, showLoading, new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    // Same parse and reporting rules as riskApply: a null result or an exception
                    // yields success false with defaultErrorMessage.
                    ApiResponse<LoginApply> apiResponse = gson.fromJson(response, new TypeToken<ApiResponse<LoginApply>>() {
                    }.getType());
                    if (apiResponse != null) {
                        callback.requestCallBack(true, apiResponse, null);
                    } else {
                        callback.requestCallBack(false, null, defaultErrorMessage);
                    }
                } catch (Exception e) {
                    // The trace is printed after the callback has already run, so printing it
                    // cannot delay or block the caller's failure handling.
                    callback.requestCallBack(false, null, defaultErrorMessage);
                    ThrowableExtension.printStackTrace(e);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                callback.requestCallBack(false, null, message);
            }
        });
    }

    //验证二次提交，用于登录接口
    public void riskFailure(final Context context, final boolean showLoading, String securityId, String failureCode, String a2TokenLength, final RequestCallback<ApiResponse<LoginApply>> callback) {
        // Reports a failed risk check with a securityId and a failureCode, both sent unchanged.
        // The coordinates, clientName and deviceId match the other two risk calls. The caller
        // again receives ApiResponse<LoginApply>.
        String URL = "user/v1/login/risk/failure";
        Map<String, String> REQUEST = new HashMap<>();
        REQUEST.put("securityId", securityId);
        // failureCode is passed through as the caller's string. No mapping or validation happens
        // here.
        REQUEST.put("failureCode", failureCode);
        REQUEST.put("longitude", "116.3");
        REQUEST.put("latitude", "40.170652");
        REQUEST.put("clientName", "android");
        REQUEST.put("deviceId", DeviceIdUtil.getAndroidId(context));
        headers.put("A2", a2TokenLength);

        send(context, URL, REQUEST, showLoading, new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    // Parsed with the same TypeToken as riskApply and riskSuccess, so all three
                    // risk steps hand back the same model type.
                    ApiResponse<LoginApply> apiResponse = gson.fromJson(response, new TypeToken<ApiResponse<LoginApply>>() {
                    }.getType());
                    if (apiResponse != null) {
                        callback.requestCallBack(true, apiResponse, null);
                    } else {
                        callback.requestCallBack(false, null, defaultErrorMessage);
                    }
                } catch (Exception e) {
                    callback.requestCallBack(false, null, defaultErrorMessage);
                    ThrowableExtension.printStackTrace(e);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                // As in the other risk methods, the errorCode from send is dropped and only the
                // message reaches the caller.
                callback.requestCallBack(false, null, message);
            }
        });
    }

    //根据level获取分类
    public void getClassListByLevel(final Context context, final boolean showLoading, final RequestCallback<ListResponse<ClassItemModel>> callback) {
        // Fetches top-level categories. classLevel is fixed to 1, so this method cannot request
        // any other level. Children of a category come from getClassListByParentId instead. The
        // list arrives as ListResponse<ClassItemModel>.
        String URL = "class/getClassListByLevel";
        Map<String, String> REQUEST = new HashMap<>();
        // The level is hard-coded as the string 1, and no argument can change it.
        REQUEST.put("classLevel", "1");

        send(context, URL, REQUEST, showLoading, new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    ListResponse<ClassItemModel> listResponse = gson.fromJson(response, new TypeToken<ListResponse<ClassItemModel>>() {
                    }.getType());
                    if (listResponse != null) {
                        callback.requestCallBack(true, listResponse, null);
                    } else {
                        callback.requestCallBack(false, null, defaultErrorMessage);
                    }
                } catch (Exception e) {
                    // Exceptions during parsing are dropped without logging. The caller only sees
                    // defaultErrorMessage, with no way to tell a null result from malformed JSON.
                    callback.requestCallBack(false, null, defaultErrorMessage);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                callback.requestCallBack(false, null, message);
            }
        });
    }

    //根据parentId获取分类
    public void getClassListByParentId(final Context context, final boolean showLoading, int parentId, final RequestCallback<ListResponse<ClassItemModel>> callback) {
        // Loads the children of one category. The int parentId is turned into text by string
        // concatenation, so 42 becomes "42" and a negative id such as -1 is sent as "-1"
        // unchanged.
        String URL = "class/getClassListByPId";
        Map<String, String> REQUEST = new HashMap<>();
        // parentId + "" is the int-to-string idiom used throughout this class for numeric
        // parameters.
        REQUEST.put("parentId", parentId + "");

        send(context, URL, REQUEST, showLoading, new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    ListResponse<ClassItemModel> listResponse = gson.fromJson(response, new TypeToken<ListResponse<ClassItemModel>>() {
                    }.getType());
                    if (listResponse != null) {
                        callback.requestCallBack(true, listResponse, null);
                    } else {
                        callback.requestCallBack(false, null, defaultErrorMessage);
                    }
                } catch (Exception e) {
                    callback.requestCallBack(false, null, defaultErrorMessage);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                callback.requestCallBack(false, null, message);
            }
        });
    }

    //发布商品
    public void publishCommodity(final Context context, final boolean showLoading, Map<String, String> params, final RequestCallback<ApiResponse<PubSuccessObject>> callback) {
        // Posts the caller's map as the parameters with nothing added, so every field name and
        // value comes from the caller. The map is not checked here, and the parsed
        // ApiResponse<PubSuccessObject> goes back on success.
        String URL = "commodity/v1/publishCommodity";

        // Because this goes through send, a 777 reply during publishing triggers the logout flow,
        // and the callback never fires.
        send(context, URL, params, showLoading, new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    ApiResponse<PubSuccessObject> apiResponse = gson.fromJson(response, new TypeToken<ApiResponse<PubSuccessObject>>() {
                    }.getType());
                    // Success means only that the publish reply parsed. Whether the item was
                    // actually published is in the ApiResponse fields.
                    if (apiResponse != null) {
                        callback.requestCallBack(true, apiResponse, null);
                    } else {
                        callback.requestCallBack(false, null, defaultErrorMessage);
                    }
                } catch (Exception e) {
                    callback.requestCallBack(false, null, defaultErrorMessage);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                callback.requestCallBack(false, null, message);
            }
        });
    }

    //重卖上架
    public void resaleCommodity(final Context context, final boolean showLoading, Map<String, String> REQUEST, final RequestCallback<ApiResponse<PubSuccessObject>> callback) {
        // Same flow as publishCommodity against the resale path. The caller again supplies the
        // whole parameter map, here named REQUEST, and receives ApiResponse<PubSuccessObject>.
        String URL = "commodity/v1/resaleCommodity";

        send(context, URL, REQUEST, showLoading, new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    ApiResponse<PubSuccessObject> apiResponse = gson.fromJson(response, new TypeToken<ApiResponse<PubSuccessObject>>() {
                    }.getType());
                    if (apiResponse != null) {
                        callback.requestCallBack(true, apiResponse, null);
                    } else {
                        callback.requestCallBack(false, null, defaultErrorMessage);
                    }
                } catch (Exception e) {
                    callback.requestCallBack(false, null, defaultErrorMessage);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                callback.requestCallBack(false, null, message);
            }
        });
    }

    //获取留言的数量
    public void getLeaveMsgCount(final Context context, final boolean showLoading, final RequestCallback<ApiResponse<AllComment>> callback) {
        // Sends an empty parameter map through send. Nothing in the parameters narrows the query,
        // and the reply is parsed as ApiResponse<AllComment>.
        String URL = "comment/leaveMsgCount";
        Map<String, String> REQUEST = new HashMap<>();

        send(context, URL, REQUEST, showLoading, new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    ApiResponse<AllComment> apiResponse = gson.fromJson(response, new TypeToken<ApiResponse<AllComment>>() {
                    }.getType());
                    if (apiResponse != null) {
                        callback.requestCallBack(true, apiResponse, null);
                    } else {
                        callback.requestCallBack(false, null, defaultErrorMessage);
                    }
                } catch (Exception e) {
                    callback.requestCallBack(false, null, defaultErrorMessage);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                callback.requestCallBack(false, null, message);
            }
        });
    }

    //获取留言列表
    public void getLeaveMsgList(final Context context, final boolean showLoading, final RequestCallback<ListResponse<CommentListItem>> callback) {
        // Also sends no parameters, so no paging is requested and the server decides how many
        // items come back. The reply is parsed as ListResponse<CommentListItem>.
        String URL = "comment/leaveMsgList";
        Map<String, String> REQUEST = new HashMap<>();

        send(context, URL, REQUEST, showLoading, new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    ListResponse<CommentListItem> listResponse = gson.fromJson(response, new TypeToken<ListResponse<CommentListItem>>() {
                    }.getType());
                    if (listResponse != null) {
                        callback.requestCallBack(true, listResponse, null);
                    } else {
                        callback.requestCallBack(false, null, defaultErrorMessage);
                    }
                } catch (Exception e) {
                    callback.requestCallBack(false, null, defaultErrorMessage);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                callback.requestCallBack(false, null, message);
            }
        });
    }

    //更新留言状态
    public void changeLeaveMsgStatus(final Context context, final boolean showLoading, long skuId, long commentUin, final RequestCallback<ApiResponse<Boolean>> callback) {
        // Both ids are longs converted by concatenation, so skuId 1001 and commentUin 7 go out as
        // "1001" and "7". The reply carries a Boolean inside ApiResponse<Boolean>.
        String URL = "comment/changeleaveMsgStatus";
        Map<String, String> REQUEST = new HashMap<>();
        // Long values print without grouping or suffix, so the server receives plain decimal
        // digits.
        REQUEST.put("skuId", skuId + "");
        REQUEST.put("commentUin", commentUin + "");

        send(context, URL, REQUEST, showLoading, new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    // The Boolean in the reply may be null if the body lacks a data field, even
                    // though success is true.
                    ApiResponse<Boolean> apiResponse = gson.fromJson(response, new TypeToken<ApiResponse<Boolean>>() {
                    }.getType());
                    if (apiResponse != null) {
                        callback.requestCallBack(true, apiResponse, null);
                    } else {
                        callback.requestCallBack(false, null, defaultErrorMessage);
                    }
                } catch (Exception e) {
                    callback.requestCallBack(false, null, defaultErrorMessage);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                callback.requestCallBack(false, null, message);
            }
        });
    }

    //根据classId获取分类
    public void getClassById(Context context, String classId, final boolean showLoading, final RequestCallback<ApiResponse<ClassItemModel>> callback) {
        // context comes first here, then classId as a String sent unchanged. Its argument order
        // differs from the other category methods, where showLoading follows context.
        String URL = "class/getClassById";
        Map<String, String> REQUEST = new HashMap<>();
        // classId is passed through without checks. A null value is accepted by the HashMap and
        // left to HttpRequest.
        REQUEST.put("classId", classId);

        send(context, URL, REQUEST, showLoading, new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    ApiResponse<ClassItemModel> apiResponse = gson.fromJson(response, new TypeToken<ApiResponse<ClassItemModel>>() {
                    }.getType());
                    if (apiResponse != null) {
                        callback.requestCallBack(true, apiResponse, null);
                    } else {
                        callback.requestCallBack(false, null, defaultErrorMessage);
                    }
                } catch (Exception e) {
                    callback.requestCallBack(false, null, defaultErrorMessage);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                callback.requestCallBack(false, null, message);
            }
        });
    }

    //获取省列表
    public void getProvinceList(final Context context, final boolean showLoading, boolean hasHidden, final RequestCallback<ListResponse<AddrInfo>> callback) {
        // Fetches provinces. The boolean is encoded as text under the key isHidden: hasHidden true
        // sends "1" and false sends "0".
        String URL = "area/getProvinceList";
        Map<String, String> REQUEST = new HashMap<>();
        // The parameter name is hasHidden but the key is isHidden, and only the values 1 and 0 are
        // ever produced.
        REQUEST.put("isHidden", hasHidden ? "1" : "0");

        send(context, URL, REQUEST, showLoading, new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    ListResponse<AddrInfo> listResponse = gson.fromJson(response, new TypeToken<ListResponse<AddrInfo>>() {
                    }.getType());
                    if (listResponse != null) {
                        callback.requestCallBack(true, listResponse, null);
                    } else {
                        callback.requestCallBack(false, null, defaultErrorMessage);
                    }
                } catch (Exception e) {
                    callback.requestCallBack(false, null, defaultErrorMessage);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                callback.requestCallBack(false, null, message);
            }
        });
    }

    //获取市列表
    public void getCityList(final Context context, int provinceId, final boolean showLoading, final RequestCallback<ListResponse<AddrInfo>> callback) {
        // Second level of the area lookup, keyed by provinceId as text. It returns the same
        // ListResponse<AddrInfo> type as the province list, so one adapter type can hold every
        // level.
        String URL = "area/getCityListByProvinceId";
        Map<String, String> REQUEST = new HashMap<>();
        // Example: provinceId 12 is sent as "12". Zero or negative ids are sent as they are.
        REQUEST.put("provinceId", provinceId + "");

        send(context, URL, REQUEST, showLoading, new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    ListResponse<AddrInfo> listResponse = gson.fromJson(response, new TypeToken<ListResponse<AddrInfo>>() {
                    }.getType());
                    if (listResponse != null) {
                        callback.requestCallBack(true, listResponse, null);
                    } else {
                        callback.requestCallBack(false, null, defaultErrorMessage);
                    }
                } catch (Exception e) {
                    callback.requestCallBack(false, null, defaultErrorMessage);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                callback.requestCallBack(false, null, message);
            }
        });
    }

    //获取县列表
    public void getCountyList(final Context context, int cityId, final boolean showLoading, final RequestCallback<ListResponse<AddrInfo>> callback) {
        // Third level of the area lookup, keyed by cityId as text, with the same parse and error
        // rules as the province and city calls.
        String URL = "area/getCountyListByCityId";
        Map<String, String> REQUEST = new HashMap<>();
        REQUEST.put("cityId", cityId + "");

        send(context, URL, REQUEST, showLoading, new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    ListResponse<AddrInfo> listResponse = gson.fromJson(response, new TypeToken<ListResponse<AddrInfo>>() {
                    }.getType());
                    if (listResponse != null) {
                        callback.requestCallBack(true, listResponse, null);
                    } else {
                        callback.requestCallBack(false, null, defaultErrorMessage);
                    }
                } catch (Exception e) {
                    callback.requestCallBack(false, null, defaultErrorMessage);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                callback.requestCallBack(false, null, message);
            }
        });
    }

    //获取镇列表
    public void getTownList(final Context context, int countyId, final boolean showLoading, final RequestCallback<ListResponse<AddrInfo>> callback) {
        // Fourth level of the area lookup, keyed by countyId. All four area methods differ only in
        // path and key name.
        String URL = "area/getTownListByCountyId";
        Map<String, String> REQUEST = new HashMap<>();
        REQUEST.put("countyId", countyId + "");

        send(context, URL, REQUEST, showLoading, new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    ListResponse<AddrInfo> listResponse = gson.fromJson(response, new TypeToken<ListResponse<AddrInfo>>() {
                    }.getType());
                    if (listResponse != null) {
                        callback.requestCallBack(true, listResponse, null);
                    } else {
                        callback.requestCallBack(false, null, defaultErrorMessage);
                    }
                } catch (Exception e) {
                    callback.requestCallBack(false, null, defaultErrorMessage);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                callback.requestCallBack(false, null, message);
            }
        });
    }

    //根据经纬度或IP获取位置
    public void getLocationByLatLng(final Context context, double longitude, double latitude, final boolean showLoading, final RequestCallback<ApiResponse<AddressPosition>> callback) {
        // Requests a location from the position path through send and returns
        // ApiResponse<AddressPosition>. As a send caller, a 777 reply triggers the logout flow.
        String URL = "position/getLocationByLatLngOrIp";
        Map<String, String> REQUEST = new HashMap<>();


        // Same parse rules as the other send wrappers: a null result or an exception gives
        // defaultErrorMessage.
        send(context, URL, REQUEST, showLoading, new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    ApiResponse<AddressPosition> apiResponse = gson.fromJson(response, new TypeToken<ApiResponse<AddressPosition>>() {
                    }.getType());
                    if (apiResponse != null) {
                        callback.requestCallBack(true, apiResponse, null);
                    } else {
                        callback.requestCallBack(false, null, defaultErrorMessage);
                    }
                } catch (Exception e) {
                    callback.requestCallBack(false, null, defaultErrorMessage);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                callback.requestCallBack(false, null, message);
            }
        });
    }

    //获取商品的详细信息
    public void getItem(final Context context, String itemId, final boolean showLoading, final RequestCallback<ApiResponse<SkuDetail>> callback) {
        // Fetches the detail of one item. The key is lowercase itemid here, while getItemIm uses
        // itemId, and the server receives exactly these spellings.
        String URL = "item/v1/getItem";
        Map<String, String> REQUEST = new HashMap<>();
        // itemId is sent as the caller's string, with no trimming or number conversion.
        REQUEST.put("itemid", itemId);

        send(context, URL, REQUEST, showLoading, new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    ApiResponse<SkuDetail> apiResponse = gson.fromJson(response, new TypeToken<ApiResponse<SkuDetail>>() {
                    }.getType());
                    if (apiResponse != null) {
                        callback.requestCallBack(true, apiResponse, null);
                    } else {
                        callback.requestCallBack(false, null, defaultErrorMessage);
                    }
                } catch (Exception e) {
                    callback.requestCallBack(false, null, defaultErrorMessage);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                callback.requestCallBack(false, null, message);
            }
        });
    }

    //检查是否激活
    public void getActiveStatus(final Context context, final boolean showLoading, final RequestCallback<ApiResponse<Object>> callback) {
        // Sends no parameters. The payload type is Object, so Gson builds any data as generic
        // maps, lists, strings, doubles or booleans that the caller has to inspect itself.
        String URL = "user/v1/active";
        Map<String, String> REQUEST = new HashMap<>();

        send(context, URL, REQUEST, showLoading, new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    // TypeToken<ApiResponse<Object>> still maps the wrapper's own fields normally;
                    // only the data part stays untyped.
                    ApiResponse<Object> apiResponse = gson.fromJson(response, new TypeToken<ApiResponse<Object>>() {
                    }.getType());
                    if (apiResponse != null) {
                        callback.requestCallBack(true, apiResponse, null);
                    } else {
                        callback.requestCallBack(false, null, defaultErrorMessage);
                    }
                } catch (Exception e) {
                    callback.requestCallBack(false, null, defaultErrorMessage);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                callback.requestCallBack(false, null, message);
            }
        });
    }

    //获取公告列表
    public void listMessages(final Context context, final boolean showLoading, int pageNumber, int pageCount, final RequestCallback<Notice> callback) {
        // Builds its own request instead of using send. The parameters are a JSON object
        // serialized into one form field named req, the host is UrlConfig.debugHost, and the reply
        // is a bare Notice rather than an ApiResponse. Because send is bypassed, a 777 body
        // reaches the Notice parser like any other reply.
        String URL = "list-msg";
        String POST_BODY;
        Map<String, String> REQUEST = new HashMap<>();

        if (showLoading) {
            LoadingDialog.show(context);
        }
        // Gson's JsonObject is used to build the body text, separate from the form map that
        // carries it.
        JsonObject obj = new JsonObject();
        obj.addProperty("appId", AppConfig.appId);
        // pin is added as a Long, so it serializes as a JSON number, not a quoted string. type is
        // fixed at 1 and is sent as a number too.
        obj.addProperty("pin", Long.valueOf(LoginState.getUin()));
        obj.addProperty("type", Integer.valueOf(1));
        obj.addProperty("pageNumber", Integer.valueOf(pageNumber));
        obj.addProperty("pageCount", Integer.valueOf(pageCount));

        // For example, pageNumber 2 and pageCount 20 end up in the text as
        // "pageNumber":2,"pageCount":20 after appId, pin and type.
        POST_BODY = obj.toString();

        // The whole JSON text is the single parameter req, so the server gets one form field whose
        // value it must parse as JSON again.
        REQUEST.put("req", POST_BODY);

        new HttpRequest()
                .baseUrl(UrlConfig.debugHost)
                .url(URL)
                .params(REQUEST)
                .headers(getHeaders())
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String jsonString) {
                        // The dialog is dismissed before parsing, matching the order used in send.
                        if (showLoading) {
                            LoadingDialog.dismiss();
                        }
                        try {
                            // Parsing targets Notice directly; a body that does not fit throws and
                            // is reported as defaultErrorMessage.
                            Notice apiResponse = gson.fromJson(jsonString, new TypeToken<Notice>() {
                            }.getType());
                            if (apiResponse != null) {
                                callback.requestCallBack(true, apiResponse, null);
                            } else {
                                callback.requestCallBack(false, null, defaultErrorMessage);
                            }
                        } catch (Exception e) {
                            callback.requestCallBack(false, null, defaultErrorMessage);
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int errorCode, String message, Throwable exception) {
                        if (showLoading) {
                            LoadingDialog.dismiss();
                        }
                        // Transport errors dismiss the dialog and pass the HTTP layer's message
                        // through, the same as send callers do.
                        callback.requestCallBack(false, null, message);
                    }
                })
                .method("POST")
                .request();

    }


    //阅读已发布的消息
    public void readMessages(final Context context, final boolean showLoading, final RequestCallback<String> callback) {
        // Sends appId and pin in the req field like listMessages, but without type or paging. It
        // does not parse the reply: any body, including an error payload, is handed back as the
        // raw string with success true.
        String URL = "read-msg";
        String POST_BODY;
        Map<String, String> REQUEST = new HashMap<>();

        if (showLoading) {
            LoadingDialog.show(context);
        }
        JsonObject obj = new JsonObject();
        // The same appId and numeric pin as listMessages, so both calls identify the user the same
        // way.
        obj.addProperty("appId", AppConfig.appId);
        obj.addProperty("pin", Long.valueOf(LoginState.getUin()));

        POST_BODY = obj.toString();

        REQUEST.put("req", POST_BODY);

        new HttpRequest().baseUrl(UrlConfig.debugHost).url(URL).params(REQUEST).headers(getHeaders()).success(new SuccessCallback() {
            @Override
            public void onSuccess(String jsonString) {
                if (showLoading) {
                    LoadingDialog.dismiss();
                }

                // With no parse step, the success flag is true for every reply the HTTP layer
                // treats as a success, whatever its content.
                callback.requestCallBack(true, jsonString, null);
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int errorCode, String message, Throwable exception) {
                if (showLoading) {
                    LoadingDialog.dismiss();
                }

                // Only a transport error gives success false, and it carries the HTTP layer's
                // message.
                callback.requestCallBack(false, null, message);
            }
        }).method("POST").request();
    }

    //更新昵称
    public void updateNickname(final Context context, final boolean showLoading, String nickname, final RequestCallback<ApiResponse<Object>> callback) {
        // The new name is sent under nickName with no trimming or length check here, so an empty
        // string is sent as is. The reply is parsed as ApiResponse<Object>.
        String URL = "user/updateNickname";
        Map<String, String> REQUEST = new HashMap<>();
        REQUEST.put("nickName", nickname);

        send(context, URL, REQUEST, showLoading, new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    ApiResponse<Object> apiResponse = gson.fromJson(response, new TypeToken<ApiResponse<Object>>() {
                    }.getType());
                    if (apiResponse != null) {
                        callback.requestCallBack(true, apiResponse, null);
                    } else {
                        callback.requestCallBack(false, null, defaultErrorMessage);
                    }
                } catch (Exception e) {
                    callback.requestCallBack(false, null, defaultErrorMessage);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                callback.requestCallBack(false, null, message);
            }
        });
    }

    //检查版本更新
    public void checkVersion(final Context context, final boolean showLoading, final RequestCallback<ApiResponse<UpdateInfo>> callback) {
        // Sends platform fixed at 1 and the installed version code as text. For example, version
        // code 57 goes out as "57". The reply is ApiResponse<UpdateInfo>.
        String URL = "appVersion/checkVersion";
        Map<String, String> REQUEST = new HashMap<>();
        REQUEST.put("platform", "1");
        // getAppVersionCode's result is turned into text by concatenation, so the server compares
        // against plain digits.
        REQUEST.put("versionCode", DeviceInfoUtil.getAppVersionCode(context) + "");

        send(context, URL, REQUEST, showLoading, new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    ApiResponse<UpdateInfo> apiResponse = gson.fromJson(response, new TypeToken<ApiResponse<UpdateInfo>>() {
                    }.getType());
                    if (apiResponse != null) {
                        callback.requestCallBack(true, apiResponse, null);
                    } else {
                        callback.requestCallBack(false, null, defaultErrorMessage);
                    }
                } catch (Exception e) {
                    callback.requestCallBack(false, null, defaultErrorMessage);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                callback.requestCallBack(false, null, message);
            }
        });
    }

    //删除留言
    public void delCommentMsg(final Context context, final boolean showLoading, String commodityId, String commentUin, final RequestCallback<ApiResponse<Boolean>> callback) {
        // Deletes a comment. Both ids are Strings sent unchanged under commodityId and commentUin,
        // while changeLeaveMsgStatus takes longs for its ids. The reply is ApiResponse<Boolean>.
        String URL = "comment/delCommentMsg";
        Map<String, String> REQUEST = new HashMap<>();
        REQUEST.put("commodityId", commodityId);
        REQUEST.put("commentUin", commentUin);

        send(context, URL, REQUEST, showLoading, new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    ApiResponse<Boolean> apiResponse = gson.fromJson(response, new TypeToken<ApiResponse<Boolean>>() {
                    }.getType());
                    if (apiResponse != null) {
                        callback.requestCallBack(true, apiResponse, null);
                    } else {
                        callback.requestCallBack(false, null, defaultErrorMessage);
                    }
                } catch (Exception e) {
                    callback.requestCallBack(false, null, defaultErrorMessage);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                callback.requestCallBack(false, null, message);
            }
        });
    }


    //返回商品的基本信息
    public void getGoodsInfo(final Context context, String barcode, final boolean showLoading, final RequestCallback<B2CGoodsModel> callback) {
        // Fetches basic goods info from a separate goods host passed through
        // UrlUtils.normalizeUrl. It POSTs the barcode as id along with a fixed u_source value, and
        // parses the reply straight into B2CGoodsModel with no ApiResponse wrapper.
        String URL = "service/info.action";
        Map<String, String> REQUEST = new HashMap<>();
        // The argument is named barcode but is sent under the key id.
        REQUEST.put("id", barcode);
        REQUEST.put("u_source", "huishou");

        if (showLoading) {
            LoadingDialog.show(context);
        }

        // From here on, the goods detail methods repeat one pattern: show the dialog, build
        // HttpRequest with an explicit base URL, dismiss the dialog on either outcome, then parse
        // or report. None of them passes through the 777 check in send.
        new HttpRequest()
                .baseUrl(UrlUtils.normalizeUrl("yx.3.cn/"))
                .url(URL)
                .params(REQUEST)
                .headers(getHeaders())
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String jsonString) {
                        if (showLoading) {
                            LoadingDialog.dismiss();
                        }
                        try {
                            // Success true here means the body mapped onto B2CGoodsModel. Fields
                            // absent from the body stay at their defaults.
                            B2CGoodsModel apiResponse = gson.fromJson(jsonString, new TypeToken<B2CGoodsModel>() {
                            }.getType());
                            if (apiResponse != null) {
                                callback.requestCallBack(true, apiResponse, null);
                            } else {
                                callback.requestCallBack(false, null, defaultErrorMessage);
                            }
                        } catch (Exception e) {
                            callback.requestCallBack(false, null, defaultErrorMessage);
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int errorCode, String message, Throwable exception) {
                        if (showLoading) {
                            LoadingDialog.dismiss();
                        }
                        callback.requestCallBack(false, null, message);
                    }
                })
                .method("POST")
                .request();
    }

    //返回商品的价格
    public void getGoodsPrices(final Context context, String skuids, final boolean showLoading, final RequestCallback<List<B2CGoodsPrice>> callback) {
        // A GET whose reply must be a top-level JSON array, hence TypeToken<List<B2CGoodsPrice>>.
        // An object reply makes Gson throw, and the caller gets defaultErrorMessage. skuids is
        // passed through unchanged, so joining several ids is up to the caller.
        String URL = "prices/mgets";
        Map<String, String> REQUEST = new HashMap<>();
        REQUEST.put("skuids", skuids);
        REQUEST.put("source", "used");
        // source and origin are fixed strings. getGoodsPromotion sends the same origin value 2.
        REQUEST.put("origin", "2");

        if (showLoading) {
            LoadingDialog.show(context);
        }

        // The host comes from UrlUtils.normalizeUrl applied to a fixed host string, distinct from
        // UsedApiUrl.
        new HttpRequest()
                .baseUrl(UrlUtils.normalizeUrl("pm.3.cn/"))
                .url(URL)
                .params(REQUEST)
                .headers(getHeaders())
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String jsonString) {
                        if (showLoading) {
                            LoadingDialog.dismiss();
                        }
                        try {
                            // An empty array parses to an empty list, which is still reported as
                            // success true.
                            List<B2CGoodsPrice> apiResponse = gson.fromJson(jsonString, new TypeToken<List<B2CGoodsPrice>>() {
                            }.getType());
                            if (apiResponse != null) {
                                callback.requestCallBack(true, apiResponse, null);
                            } else {
                                callback.requestCallBack(false, null, defaultErrorMessage);
                            }
                        } catch (Exception e) {
                            callback.requestCallBack(false, null, defaultErrorMessage);
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int errorCode, String message, Throwable exception) {
                        if (showLoading) {
                            LoadingDialog.dismiss();
                        }
                        callback.requestCallBack(false, null, message);
                    }
                })
                .method("GET")
                .request();
    }

    //返回商品的广告信息
    public void getGoodsAds(final Context context, String skuid, final boolean showLoading, final RequestCallback<List<B2CGoodsAd>> callback) {
        // Fetches ads for one sku and prefixes its id with AD_. For example, skuid 100234 is sent
        // as AD_100234, with source fixed at M.
        String URL = "ads/mgets";
        Map<String, String> REQUEST = new HashMap<>();
        // Only one id is prefixed. If a comma-joined list were passed, only the first element
        // would carry the prefix.
        REQUEST.put("skuids", "AD_" + skuid);
        REQUEST.put("source", "M");

        if (showLoading) {
            LoadingDialog.show(context);
        }

        new HttpRequest()
                .baseUrl(UrlUtils.normalizeUrl("ad.3.cn/"))
                .url(URL)
                .params(REQUEST)
                .headers(getHeaders())
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String jsonString) {
                        if (showLoading) {
                            LoadingDialog.dismiss();
                        }
                        try {
                            // As with prices, the reply must be a JSON array; anything else is
                            // reported as defaultErrorMessage.
                            List<B2CGoodsAd> apiResponse = gson.fromJson(jsonString, new TypeToken<List<B2CGoodsAd>>() {
                            }.getType());
                            if (apiResponse != null) {
                                callback.requestCallBack(true, apiResponse, null);
                            } else {
                                callback.requestCallBack(false, null, defaultErrorMessage);
                            }
                        } catch (Exception e) {
                            callback.requestCallBack(false, null, defaultErrorMessage);
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int errorCode, String message, Throwable exception) {
                        if (showLoading) {
                            LoadingDialog.dismiss();
                        }
                        callback.requestCallBack(false, null, message);
                    }
                })
                .method("GET")
                .request();
    }

    //查询商品促销
    public void getGoodsPromotion(final Context context, String skuid, final boolean showLoading, final RequestCallback<B2CGoodsPromotionInfo> callback) {
        // GET against UrlConfig.UsedApiUrl used as is. The single skuid is sent under the plural
        // key skuids, and origin is fixed at 2.
        String URL = "discount/promo";
        Map<String, String> REQUEST = new HashMap<>();
        // The value goes through unchanged, so the caller decides whether it holds one id or
        // several.
        REQUEST.put("skuids", skuid);
        REQUEST.put("origin", "2");

        if (showLoading) {
            LoadingDialog.show(context);
        }

        new HttpRequest()
                .baseUrl(UrlConfig.UsedApiUrl)
                .url(URL)
                .params(REQUEST)
                .headers(getHeaders())
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String jsonString) {
                        if (showLoading) {
                            LoadingDialog.dismiss();
                        }
                        try {
                            B2CGoodsPromotionInfo apiResponse = gson.fromJson(jsonString, new TypeToken<B2CGoodsPromotionInfo>() {
                            }.getType());
                            if (apiResponse != null) {
                                callback.requestCallBack(true, apiResponse, null);
                            } else {
                                callback.requestCallBack(false, null, defaultErrorMessage);
                            }
                        } catch (Exception e) {
                            callback.requestCallBack(false, null, defaultErrorMessage);
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int errorCode, String message, Throwable exception) {
                        if (showLoading) {
                            LoadingDialog.dismiss();
                        }
                        callback.requestCallBack(false, null, message);
                    }
                })
                .method("GET")
                .request();
    }

    //查询商品库存
    public void getGoodsStock(final Context context, String skuidsAndNum, String address, int type, final boolean showLoading, final RequestCallback<B2CGoodsStock> callback) {
        // Builds skuIdsAndNum by appending the type after a hyphen. For example, skuidsAndNum
        // 100234 with type 1 becomes 100234-1. The address string is passed through as given.
        String URL = "stock/getStockStatus";
        Map<String, String> REQUEST = new HashMap<>();
        REQUEST.put("address", address);
        // The hyphen and the int are always appended, so type 0 produces a trailing -0 rather than
        // leaving the suffix off.
        REQUEST.put("skuIdsAndNum", skuidsAndNum + "-" + type);

        if (showLoading) {
            LoadingDialog.show(context);
        }

        new HttpRequest()
                .baseUrl(UrlConfig.UsedApiUrl)
                .url(URL)
                .params(REQUEST)
                .headers(getHeaders())
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String jsonString) {
                        if (showLoading) {
                            LoadingDialog.dismiss();
                        }
                        try {
                            // The reply maps directly onto B2CGoodsStock with no wrapper.
                            B2CGoodsStock apiResponse = gson.fromJson(jsonString, new TypeToken<B2CGoodsStock>() {
                            }.getType());
                            if (apiResponse != null) {
                                callback.requestCallBack(true, apiResponse, null);
                            } else {
                                callback.requestCallBack(false, null, defaultErrorMessage);
                            }
                        } catch (Exception e) {
                            callback.requestCallBack(false, null, defaultErrorMessage);
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int errorCode, String message, Throwable exception) {
                        if (showLoading) {
                            LoadingDialog.dismiss();
                        }
                        callback.requestCallBack(false, null, message);
                    }
                })
                .method("GET")
                .request();
    }

    //查询商品配送时效
    public void getGoodsPromise(final Context context, String skus, String address, int type, String num, final boolean showLoading, final RequestCallback<B2CGoodsPromise> callback) {
        // Fills the list[0] form fields for a single entry: skus goes to list[0].sNo, the int type
        // to list[0].num, and the String num to list[0].vId. The address goes alongside, and only
        // one list element is ever sent.
        String URL = "stock/getProductPagePromise";
        Map<String, String> REQUEST = new HashMap<>();
        // For example, skus 100234, type 1 and num 5 produce list[0].sNo=100234, list[0].num=1 and
        // list[0].vId=5.
        REQUEST.put("list[0].sNo", skus);
        REQUEST.put("list[0].num", type + "");
        REQUEST.put("list[0].vId", num);
        REQUEST.put("address", address);
        // allFresh is always the string false and cannot be changed by the caller.
        REQUEST.put("allFresh", "false");

        if (showLoading) {
            LoadingDialog.show(context);
        }

        new HttpRequest()
                .baseUrl(UrlConfig.UsedApiUrl)
                .url(URL)
                .params(REQUEST)
                .headers(getHeaders())
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String jsonString) {
                        if (showLoading) {
                            LoadingDialog.dismiss();
                        }
                        try {
                            B2CGoodsPromise apiResponse = gson.fromJson(jsonString, new TypeToken<B2CGoodsPromise>() {
                            }.getType());
                            if (apiResponse != null) {
                                callback.requestCallBack(true, apiResponse, null);
                            } else {
                                callback.requestCallBack(false, null, defaultErrorMessage);
                            }
                        } catch (Exception e) {
                            callback.requestCallBack(false, null, defaultErrorMessage);
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int errorCode, String message, Throwable exception) {
                        if (showLoading) {
                            LoadingDialog.dismiss();
                        }
                        callback.requestCallBack(false, null, message);
                    }
                })
                .method("GET")
                .request();
    }

    //查询商品运费
    public void getGoodsFreight(final Context context, String skusAndNum, String address, int type, final boolean showLoading, final RequestCallback<B2CGoodsFreight> callback) {
        // Asks for freight. skusAndNum is sent as skuId and the int type as buyNum, so type 3 goes
        // out as "3". address passes through unchanged, and the reply is a bare B2CGoodsFreight.
        String URL = "calculateFreight/calculateProductFreight";
        Map<String, String> REQUEST = new HashMap<>();
        // The value is not split or joined here; whatever format the caller built is what the
        // server receives.
        REQUEST.put("skuId", skusAndNum);
        REQUEST.put("buyNum", type + "");
        REQUEST.put("address", address);

        if (showLoading) {
            LoadingDialog.show(context);
        }

        new HttpRequest()
                .baseUrl(UrlConfig.UsedApiUrl)
                .url(URL)
                .params(REQUEST)
                .headers(getHeaders())
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String jsonString) {
                        if (showLoading) {
                            LoadingDialog.dismiss();
                        }
                        try {
                            // A failed mapping is reported as defaultErrorMessage, and the freight
                            // values are not read or checked here.
                            B2CGoodsFreight apiResponse = gson.fromJson(jsonString, new TypeToken<B2CGoodsFreight>() {
                            }.getType());
                            if (apiResponse != null) {
                                callback.requestCallBack(true, apiResponse, null);
                            } else {
                                callback.requestCallBack(false, null, defaultErrorMessage);
                            }
                        } catch (Exception e) {
                            callback.requestCallBack(false, null, defaultErrorMessage);
                        }


                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int errorCode, String message, Throwable exception) {
                        if (showLoading) {
                            LoadingDialog.dismiss();
                        }
                        callback.requestCallBack(false, null, message);
                    }
                })
                .method("GET")
                .request();
    }

    //获取全部评论
    public void getGoodsComments(final Context context, String skuid, int score, int type, int page, int pageSize, final boolean showLoading, final RequestCallback<ApiResponse<B2CGoodsComment>> callback) {
        // Shows the dialog before building the parameters, which does not change what is sent.
        // score, sortType, page and pageSize are ints sent as text, so page 1 with pageSize 10
        // sends "1" and "10". The reply is ApiResponse<B2CGoodsComment>.
        if (showLoading) {
            LoadingDialog.show(context);
        }
        String URL = "comment/commentInfo";
        Map<String, String> REQUEST = new HashMap<>();
        REQUEST.put("productId", skuid);
        // The argument named type is sent under sortType, while skuid goes under productId.
        REQUEST.put("score", score + "");
        REQUEST.put("sortType", type + "");
        REQUEST.put("page", page + "");
        REQUEST.put("pageSize", pageSize + "");


        new HttpRequest()
                .baseUrl(UrlConfig.UsedApiUrl)
                .url(URL)
                .params(REQUEST)
                .headers(getHeaders())
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String jsonString) {
                        if (showLoading) {
                            LoadingDialog.dismiss();
                        }
                        try {
                            ApiResponse<B2CGoodsComment> apiResponse = gson.fromJson(jsonString, new TypeToken<ApiResponse<B2CGoodsComment>>() {
                            }.getType());
                            if (apiResponse != null) {
                                callback.requestCallBack(true, apiResponse, null);
                            } else {
                                callback.requestCallBack(false, null, defaultErrorMessage);
                            }
                        } catch (Exception e) {
                            callback.requestCallBack(false, null, defaultErrorMessage);
                        }

                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int errorCode, String message, Throwable exception) {
                        if (showLoading) {
                            LoadingDialog.dismiss();
                        }
                        callback.requestCallBack(false, null, message);
                    }
                })
                .method("GET")
                .request();
    }

    //获取店铺信息
    public void getVendorInfo(final Context context, String venderid, final boolean showLoading, final RequestCallback<ApiResponse<B2CVendorInfo>> callback) {
        // venderid is sent under the camel-case key venderId. The reply is wrapped in
        // ApiResponse<B2CVendorInfo>, unlike getVendorScore, whose reply is parsed bare.
        String URL = "shop/shopInformation";
        Map<String, String> REQUEST = new HashMap<>();
        REQUEST.put("venderId", venderid);

        if (showLoading) {
            LoadingDialog.show(context);
        }

        new HttpRequest()
                .baseUrl(UrlConfig.UsedApiUrl)
                .url(URL)
                .params(REQUEST)
                .headers(getHeaders())
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String jsonString) {
                        if (showLoading) {
                            LoadingDialog.dismiss();
                        }

                        try {
                            // Same wrapped-parse rules as the send callers, but with no 777 check,
                            // because send is not used.
                            ApiResponse<B2CVendorInfo> apiResponse = gson.fromJson(jsonString, new TypeToken<ApiResponse<B2CVendorInfo>>() {
                            }.getType());
                            if (apiResponse != null) {
                                callback.requestCallBack(true, apiResponse, null);
                            } else {
                                callback.requestCallBack(false, null, defaultErrorMessage);
                            }
                        } catch (Exception e) {
                            callback.requestCallBack(false, null, defaultErrorMessage);
                        }

                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int errorCode, String message, Throwable exception) {
                        if (showLoading) {
                            LoadingDialog.dismiss();
                        }
                        callback.requestCallBack(false, null, message);
                    }
                })
                .method("GET")
                .request();
    }

    //获取店铺评分
    public void getVendorScore(final Context context, String shopId, final boolean showLoading, final RequestCallback<B2CVendorScore> callback) {
        // Queries a separate shop host through UrlUtils.normalizeUrl. shopId goes under venderID,
        // with an uppercase ID, and the body maps directly onto B2CVendorScore.
        String URL = "json/popscore/scorefact.action";
        Map<String, String> REQUEST = new HashMap<>();
        // The key spelling differs from getVendorInfo's venderId. Each must stay as written for
        // its own endpoint.
        REQUEST.put("venderID", shopId);

        if (showLoading) {
            LoadingDialog.show(context);
        }
        new HttpRequest()
                .baseUrl(UrlUtils.normalizeUrl("rms.shop.jd.com/"))
                .url(URL)
                .params(REQUEST)
                .headers(getHeaders())
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String jsonString) {
                        if (showLoading) {
                            LoadingDialog.dismiss();
                        }

                        try {
                            // A score reply that is not a JSON object throws and reaches the
                            // caller as defaultErrorMessage.
                            B2CVendorScore apiResponse = gson.fromJson(jsonString, new TypeToken<B2CVendorScore>() {
                            }.getType());
                            if (apiResponse != null) {
                                callback.requestCallBack(true, apiResponse, null);
                            } else {
                                callback.requestCallBack(false, null, defaultErrorMessage);
                            }
                        } catch (Exception e) {
                            callback.requestCallBack(false, null, defaultErrorMessage);
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int errorCode, String message, Throwable exception) {
                        if (showLoading) {
                            LoadingDialog.dismiss();
                        }
                        callback.requestCallBack(false, null, message);
                    }
                })
                .method("GET")
                .request();
    }

    //查询服务信息（jalvadex）
    public void getJalvadexServiceDescription(final Context context, String skuId, String classsId, String shopname, final boolean showLoading, final RequestCallback<GoodsService> callback) {
        // classsId is sent as category3Id and shopname as shopName, with skuId as is. The reply is
        // a bare GoodsService.
        String URL = "jalvadexProduct/jalvadexServiceDescription";
        Map<String, String> REQUEST = new HashMap<>();
        REQUEST.put("skuId", skuId);
        REQUEST.put("category3Id", classsId);
        REQUEST.put("shopName", shopname);

        if (showLoading) {
            LoadingDialog.show(context);
        }

        // This call passes UsedApiUrl through UrlUtils.normalizeUrl, while getGoodsPromotion and
        // the stock and freight calls use the raw value.
        new HttpRequest()
                .baseUrl(UrlUtils.normalizeUrl(UrlConfig.UsedApiUrl))
                .url(URL)
                .params(REQUEST)
                .headers(getHeaders())
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String jsonString) {
                        if (showLoading) {
                            LoadingDialog.dismiss();
                        }
                        try {
                            GoodsService apiResponse = gson.fromJson(jsonString, new TypeToken<GoodsService>() {
                            }.getType());
                            if (apiResponse != null) {
                                callback.requestCallBack(true, apiResponse, null);
                            } else {
                                callback.requestCallBack(false, null, defaultErrorMessage);
                            }
                        } catch (Exception e) {
                            callback.requestCallBack(false, null, defaultErrorMessage);
                        }

                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int errorCode, String message, Throwable exception) {
                        if (showLoading) {
                            LoadingDialog.dismiss();
                        }
                        callback.requestCallBack(false, null, message);
                    }
                })
                .method("GET")
                .request();
    }


    //查询最新消息
    public void getMsgCountAndLastMsg(final Context context, final boolean showLoading, final RequestCallback<ApiResponse<LogisticsAllInfo>> callback) {
        // Uses send again, so a 777 reply triggers logout. msgType is fixed at 0, and the reply is
        // ApiResponse<LogisticsAllInfo>.
        String URL = "msg/getMsgCountAndLastMsg";
        Map<String, String> REQUEST = new HashMap<>();
        // The 0 is a fixed string, and setAllMsgRead sends the same value.
        REQUEST.put("msgType", "0");

        send(context, URL, REQUEST, showLoading, new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    ApiResponse<LogisticsAllInfo> apiResponse = gson.fromJson(response, new TypeToken<ApiResponse<LogisticsAllInfo>>() {
                    }.getType());
                    if (apiResponse != null) {
                        callback.requestCallBack(true, apiResponse, null);
                    } else {
                        callback.requestCallBack(false, null, defaultErrorMessage);
                    }
                } catch (Exception e) {
                    callback.requestCallBack(false, null, defaultErrorMessage);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                callback.requestCallBack(false, null, message);
            }
        });
    }

    //将消息设为已读
    public void setAllMsgRead(final Context context, final boolean showLoading, final RequestCallback<ApiResponse<Object>> callback) {
        // Sends the same msgType value 0 as getMsgCountAndLastMsg. Only whether the reply parses
        // into ApiResponse<Object> is reported.
        String URL = "msg/setAllMsgReadedStatus";
        Map<String, String> REQUEST = new HashMap<>();
        REQUEST.put("msgType", "0");

        send(context, URL, REQUEST, showLoading, new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    ApiResponse<Object> apiResponse = gson.fromJson(response, new TypeToken<ApiResponse<Object>>() {
                    }.getType());
                    if (apiResponse != null) {
                        callback.requestCallBack(true, apiResponse, null);
                    } else {
                        callback.requestCallBack(false, null, defaultErrorMessage);
                    }
                } catch (Exception e) {
                    callback.requestCallBack(false, null, defaultErrorMessage);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                callback.requestCallBack(false, null, message);
            }
        });
    }

    //查询最新聊天消息
    public void getLastChatMsg(final Context context, final boolean showLoading, final RequestCallback<ApiResponse<CustomerSession>> callback) {
        // A send call with no parameters that returns ApiResponse<CustomerSession>. It follows the
        // usual 777 and parse rules.
        String URL = "ddChat/lastMsg";
        Map<String, String> REQUEST = new HashMap<>();

        send(context, URL, REQUEST, showLoading, new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    ApiResponse<CustomerSession> apiResponse = gson.fromJson(response, new TypeToken<ApiResponse<CustomerSession>>() {
                    }.getType());
                    if (apiResponse != null) {
                        callback.requestCallBack(true, apiResponse, null);
                    } else {
                        callback.requestCallBack(false, null, defaultErrorMessage);
                    }
                } catch (Exception e) {
                    callback.requestCallBack(false, null, defaultErrorMessage);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                callback.requestCallBack(false, null, message);
            }
        });
    }

    //查询商品详情
    public void getUsedProductInfo(final Context context, String usedNo, final boolean showLoading, final RequestCallback<ApiResponse<BJKGoodsModel>> callback) {
        // First of the used-goods detail calls. Each takes a usedNo, GETs from
        // UrlConfig.UsedApiUrl and parses with its own type; this one wraps BJKGoodsModel in
        // ApiResponse.
        String URL = "product/productBaseInfo";
        Map<String, String> REQUEST = new HashMap<>();
        REQUEST.put("usedNo", usedNo);

        if (showLoading) {
            LoadingDialog.show(context);
        }
        new HttpRequest()
                .baseUrl(UrlConfig.UsedApiUrl)
                .url(URL)
                .params(REQUEST)
                .headers(getHeaders())
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String jsonString) {
                        if (showLoading) {
                            LoadingDialog.dismiss();
                        }

                        try {
                            // A null data field inside a parsed ApiResponse still counts as
                            // success true here.
                            ApiResponse<BJKGoodsModel> apiResponse = gson.fromJson(jsonString, new TypeToken<ApiResponse<BJKGoodsModel>>() {
                            }.getType());
                            if (apiResponse != null) {
                                callback.requestCallBack(true, apiResponse, null);
                            } else {
                                callback.requestCallBack(false, null, defaultErrorMessage);
                            }
                        } catch (Exception e) {
                            callback.requestCallBack(false, null, defaultErrorMessage);
                        }

                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int errorCode, String message, Throwable exception) {
                        if (showLoading) {
                            LoadingDialog.dismiss();
                        }
                        callback.requestCallBack(false, null, message);
                    }
                })
                .method("GET")
                .request();
    }

    //查询商品图片
    public void getUsedProductImages(final Context context, String usedNo, final boolean showLoading, final RequestCallback<ListResponse<BJKGoodsPic>> callback) {
        // Images for the same usedNo key come back as ListResponse<BJKGoodsPic>, with the shared
        // dialog and error handling.
        String URL = "product/productImages";
        Map<String, String> REQUEST = new HashMap<>();
        REQUEST.put("usedNo", usedNo);

        if (showLoading) {
            LoadingDialog.show(context);
        }
        new HttpRequest()
                .baseUrl(UrlConfig.UsedApiUrl)
                .url(URL)
                .params(REQUEST)
                .headers(getHeaders())
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String jsonString) {
                        if (showLoading) {
                            LoadingDialog.dismiss();
                        }

                        try {
                            // The local is named apiResponse but holds a ListResponse, as in the
                            // other list calls below.
                            ListResponse<BJKGoodsPic> apiResponse = gson.fromJson(jsonString, new TypeToken<ListResponse<BJKGoodsPic>>() {
                            }.getType());
                            if (apiResponse != null) {
                                callback.requestCallBack(true, apiResponse, null);
                            } else {
                                callback.requestCallBack(false, null, defaultErrorMessage);
                            }
                        } catch (Exception e) {
                            callback.requestCallBack(false, null, defaultErrorMessage);
                        }

                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int errorCode, String message, Throwable exception) {
                        if (showLoading) {
                            LoadingDialog.dismiss();
                        }
                        callback.requestCallBack(false, null, message);
                    }
                })
                .method("GET")
                .request();
    }

    //查询商品成色价格
    public void getUsedProductPrice(final Context context, String usedNo, final boolean showLoading, final RequestCallback<ListResponse<BJKGoodsPrice>> callback) {
        // Price entries for the usedNo come back as ListResponse<BJKGoodsPrice>, following the
        // same GET pattern.
        String URL = "product/usedProductPrice";
        Map<String, String> REQUEST = new HashMap<>();
        REQUEST.put("usedNo", usedNo);

        if (showLoading) {
            LoadingDialog.show(context);
        }
        new HttpRequest()
                .baseUrl(UrlConfig.UsedApiUrl)
                .url(URL)
                .params(REQUEST)
                .headers(getHeaders())
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String jsonString) {
                        if (showLoading) {
                            LoadingDialog.dismiss();
                        }

                        try {
                            ListResponse<BJKGoodsPrice> apiResponse = gson.fromJson(jsonString, new TypeToken<ListResponse<BJKGoodsPrice>>() {
                            }.getType());
                            if (apiResponse != null) {
                                callback.requestCallBack(true, apiResponse, null);
                            } else {
                                callback.requestCallBack(false, null, defaultErrorMessage);
                            }
                        } catch (Exception e) {
                            callback.requestCallBack(false, null, defaultErrorMessage);
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int errorCode, String message, Throwable exception) {
                        if (showLoading) {
                            LoadingDialog.dismiss();
                        }
                        callback.requestCallBack(false, null, message);
                    }
                })
                .method("GET")
                .request();
    }

    //查询库存
    public void checkUsedStock(final Context context, String usedNo, String address,int type, final boolean showLoading, final RequestCallback<BJKGoodsStock> callback) {
        // The address goes under area, and usedNos is built as usedNo-type. For example, usedNo 88
        // with type 1 becomes 88-1, the same hyphen form getGoodsStock uses for skuIdsAndNum. The
        // reply is a bare BJKGoodsStock.
        String URL = "stock/checkStock";
        Map<String, String> REQUEST = new HashMap<>();
        REQUEST.put("area", address);
        // The key is plural but a single usedNo with one suffix is built here; any joining is left
        // to the caller's string.
        REQUEST.put("usedNos", usedNo + "-" + type);

        if (showLoading) {
            LoadingDialog.show(context);
        }
        new HttpRequest()
                .baseUrl(UrlConfig.UsedApiUrl)
                .url(URL)
                .params(REQUEST)
                .headers(getHeaders())
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String jsonString) {
                        if (showLoading) {
                            LoadingDialog.dismiss();
                        }
                        try {
                            BJKGoodsStock apiResponse = gson.fromJson(jsonString, new TypeToken<BJKGoodsStock>() {
                            }.getType());
                            if (apiResponse != null) {
                                callback.requestCallBack(true, apiResponse, null);
                            } else {
                                callback.requestCallBack(false, null, defaultErrorMessage);
                            }
                        } catch (Exception e) {
                            callback.requestCallBack(false, null, defaultErrorMessage);
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int errorCode, String message, Throwable exception) {
                        if (showLoading) {
                            LoadingDialog.dismiss();
                        }
                        callback.requestCallBack(false, null, message);
                    }
                })
                .method("GET")
                .request();
    }

    //查询全部销售属性
    public void getUsedSaleProperties(final Context context, String usedNo, final boolean showLoading, final RequestCallback<ListResponse<BJKGoodsSaleProperty>> callback) {
        // Sale attributes for the usedNo come back as ListResponse<BJKGoodsSaleProperty>.
        // Parameters and error handling match the other usedNo calls.
        String URL = "product/productGroupWithSaleAttr";
        Map<String, String> REQUEST = new HashMap<>();
        REQUEST.put("usedNo", usedNo);

        if (showLoading) {
            LoadingDialog.show(context);
        }
        new HttpRequest()
                .baseUrl(UrlConfig.UsedApiUrl)
                .url(URL)
                .params(REQUEST)
                .headers(getHeaders())
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String jsonString) {
                        if (showLoading) {
                            LoadingDialog.dismiss();
                        }
                        try {
                            ListResponse<BJKGoodsSaleProperty> apiResponse = gson.fromJson(jsonString, new TypeToken<ListResponse<BJKGoodsSaleProperty>>() {
                            }.getType());
                            if (apiResponse != null) {
                                callback.requestCallBack(true, apiResponse, null);
                            } else {
                                callback.requestCallBack(false, null, defaultErrorMessage);
                            }
                        } catch (Exception e) {
                            callback.requestCallBack(false, null, defaultErrorMessage);
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int errorCode, String message, Throwable exception) {
                        if (showLoading) {
                            LoadingDialog.dismiss();
                        }
                        callback.requestCallBack(false, null, message);
                    }
                })
                .method("GET")
                .request();
    }

    //查询推荐商品
    public void getRecommendedUsed(final Context context, int classid, final RequestCallback<ListResponse<BJKGoodsModel>> callback) {
        // Has no showLoading argument and never touches the dialog. classid becomes the category3
        // text and recommendCount is fixed at 4. For example, classid 655 sends category3=655 and
        // recommendCount=4. This is a POST, unlike the GET detail calls around it.
        String URL = "recommend/topNSalesVolumeRecommend";
        Map<String, String> REQUEST = new HashMap<>();
        REQUEST.put("category3", classid + "");
        // The count is fixed at the string 4; the caller cannot ask for a different number of
        // items.
        REQUEST.put("recommendCount", "4");

        // Without a dialog, the success and error callbacks go straight to parsing or reporting.
        new HttpRequest()
                .baseUrl(UrlConfig.UsedApiUrl)
                .url(URL)
                .params(REQUEST)
                .headers(getHeaders())
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String jsonString) {
                        try {
                            ListResponse<BJKGoodsModel> apiResponse = gson.fromJson(jsonString, new TypeToken<ListResponse<BJKGoodsModel>>() {
                            }.getType());
                            if (apiResponse != null) {
                                callback.requestCallBack(true, apiResponse, null);
                            } else {
                                callback.requestCallBack(false, null, defaultErrorMessage);
                            }
                        } catch (Exception e) {
                            callback.requestCallBack(false, null, defaultErrorMessage);
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int errorCode, String message, Throwable exception) {
                        // Transport errors here report defaultErrorMessage and drop the HTTP
                        // layer's message, so a caller cannot tell different network failures
                        // apart.
                        callback.requestCallBack(false, null, defaultErrorMessage);
                    }
                })
                .method("POST")
                .request();
    }

    //查询服务描述
    public void getUsedServiceDescription(final Context context, String usedNo, String usedCategory3Id, final boolean showLoading, final RequestCallback<GoodsService> callback) {
        // Parsed into the same GoodsService type as getJalvadexServiceDescription. usedNo and
        // usedCategory3Id are sent unchanged, and UsedApiUrl again goes through
        // UrlUtils.normalizeUrl.
        String URL = "product/serviceDescription";
        Map<String, String> REQUEST = new HashMap<>();
        REQUEST.put("usedNo", usedNo);
        REQUEST.put("usedCategory3Id", usedCategory3Id);

        if (showLoading) {
            LoadingDialog.show(context);
        }
        new HttpRequest()
                .baseUrl(UrlUtils.normalizeUrl(UrlConfig.UsedApiUrl))
                .url(URL)
                .params(REQUEST)
                .headers(getHeaders())
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String jsonString) {
                        if (showLoading) {
                            LoadingDialog.dismiss();
                        }
                        try {
                            GoodsService apiResponse = gson.fromJson(jsonString, new TypeToken<GoodsService>() {
                            }.getType());
                            if (apiResponse != null) {
                                callback.requestCallBack(true, apiResponse, null);
                            } else {
                                callback.requestCallBack(false, null, defaultErrorMessage);
                            }
                        } catch (Exception e) {
                            callback.requestCallBack(false, null, defaultErrorMessage);
                        }

                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int errorCode, String message, Throwable exception) {
                        if (showLoading) {
                            LoadingDialog.dismiss();
                        }
                        callback.requestCallBack(false, null, message);
                    }
                })
                .method("GET")
                .request();
    }

    //查询商品是否有效
    public void checkUsedValid(final Context context, String usedNo, final boolean showLoading, final RequestCallback<ListResponse<Long>> callback) {
        // Checks whether a used product is valid. The reply's list elements are typed Long through
        // the TypeToken, so Gson builds Long values rather than doubles.
        String URL = "product/checkProductsValid";
        Map<String, String> REQUEST = new HashMap<>();
        REQUEST.put("usedNo", usedNo);

        if (showLoading) {
            LoadingDialog.show(context);
        }
        new HttpRequest()
                .baseUrl(UrlUtils.normalizeUrl(UrlConfig.UsedApiUrl))
                .url(URL)
                .params(REQUEST)
                .headers(getHeaders())
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String jsonString) {
                        if (showLoading) {
                            LoadingDialog.dismiss();
                        }
                        try {
                            // A numeric element that does not fit a long makes Gson throw, which
                            // is reported as defaultErrorMessage.
                            ListResponse<Long> apiResponse = gson.fromJson(jsonString, new TypeToken<ListResponse<Long>>() {
                            }.getType());
                            if (apiResponse != null) {
                                callback.requestCallBack(true, apiResponse, null);
                            } else {
                                callback.requestCallBack(false, null, defaultErrorMessage);
                            }
                        } catch (Exception e) {
                            callback.requestCallBack(false, null, defaultErrorMessage);
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int errorCode, String message, Throwable exception) {
                        if (showLoading) {
                            LoadingDialog.dismiss();
                        }
                        callback.requestCallBack(false, null, message);
                    }
                })
                .method("GET")
                .request();
    }

    //查询商品能否参与满减活动
    public void canJoinCoupon(final Context context, int productType, String skuIds, final boolean showLoading, final RequestCallback<ListResponse<JoinActiveVo>> callback) {
        // p is fixed at 3, and productType picks the key for the ids: 1 sends skuIds, 2 sends
        // usedNoList, and any other value sends no id field at all. For example, productType 3
        // posts only p=3 and productType=3. The request is a POST.
        String URL = "coupon/canJoin";
        Map<String, String> REQUEST = new HashMap<>();
        REQUEST.put("p", "3");
        // The branches compare ints exactly, so only 1 and 2 attach the ids.
        if (productType == 1) {
            REQUEST.put("skuIds", skuIds);
        } else if (productType == 2) {
            REQUEST.put("usedNoList", skuIds);
        }
        // productType itself is always sent as text, whichever branch ran.
        REQUEST.put("productType", productType + "");

        if (showLoading) {
            LoadingDialog.show(context);
        }
        new HttpRequest()
                .baseUrl(UrlConfig.UsedApiUrl)
                .url(URL)
                .params(REQUEST)
                .headers(getHeaders())
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String jsonString) {
                        if (showLoading) {
                            LoadingDialog.dismiss();
                        }
                        try {
                            ListResponse<JoinActiveVo> apiResponse = gson.fromJson(jsonString, new TypeToken<ListResponse<JoinActiveVo>>() {
                            }.getType());
                            if (apiResponse != null) {
                                callback.requestCallBack(true, apiResponse, null);
                            } else {
                                callback.requestCallBack(false, null, defaultErrorMessage);
                            }
                        } catch (Exception e) {
                            callback.requestCallBack(false, null, defaultErrorMessage);
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int errorCode, String message, Throwable exception) {
                        if (showLoading) {
                            LoadingDialog.dismiss();
                        }
                        callback.requestCallBack(false, null, message);
                    }
                })
                .method("POST")
                .request();
    }

    //查询商品可用的优惠活动
    public void canUseCoupon(final Context context, int productType, String skuIds, final boolean showLoading, final RequestCallback<ListResponse<JoinActiveVo>> callback) {
        // Same parameter rules as canJoinCoupon, including the id key chosen by productType 1 or
        // 2, against a different coupon path. Both return ListResponse<JoinActiveVo> and both
        // POST.
        String URL = "coupon/canUse";
        Map<String, String> REQUEST = new HashMap<>();
        REQUEST.put("p", "3");
        // A product type outside 1 and 2 posts no ids here either, exactly as in canJoinCoupon.
        if (productType == 1) {
            REQUEST.put("skuIds", skuIds);
        } else if (productType == 2) {
            REQUEST.put("usedNoList", skuIds);
        }
        REQUEST.put("productType", productType + "");

        if (showLoading) {
            LoadingDialog.show(context);
        }
        new HttpRequest()
                .baseUrl(UrlConfig.UsedApiUrl)
                .url(URL)
                .params(REQUEST)
                .headers(getHeaders())
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String jsonString) {
                        if (showLoading) {
                            LoadingDialog.dismiss();
                        }
                        try {
                            ListResponse<JoinActiveVo> apiResponse = gson.fromJson(jsonString, new TypeToken<ListResponse<JoinActiveVo>>() {
                            }.getType());
                            if (apiResponse != null) {
                                callback.requestCallBack(true, apiResponse, null);
                            } else {
                                callback.requestCallBack(false, null, defaultErrorMessage);
                            }
                        } catch (Exception e) {
                            callback.requestCallBack(false, null, defaultErrorMessage);
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int errorCode, String message, Throwable exception) {
                        if (showLoading) {
                            LoadingDialog.dismiss();
                        }
                        callback.requestCallBack(false, null, message);
                    }
                })
                .method("POST")
                .request();
    }

    //自动匹配分类
    public void autoMatchClass(final Context context, String title, String desc, final boolean showLoading, final RequestCallback<ApiResponse<ClassItemModel>> callback) {
        // Asks the server to pick a category from text. Each field is added only when non-empty;
        // TextUtils.isEmpty treats null and "" alike. So a null title with desc "abc" sends only
        // desc, and both empty sends an empty map. A whitespace-only string counts as non-empty
        // and is sent.
        String URL = "class/classAutoMatch";
        Map<String, String> REQUEST = new HashMap<>();
        // Skipping empty values keeps blank keys out of the form rather than sending them with
        // empty values.
        if (!TextUtils.isEmpty(title)) {
            REQUEST.put("title", title);
        }
        if (!TextUtils.isEmpty(desc)) {
            REQUEST.put("desc", desc);
        }

        // Routed through send, so a 777 reply logs the user out. Otherwise the reply is parsed as
        // ApiResponse<ClassItemModel>.
        send(context,URL, REQUEST, showLoading, new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    ApiResponse<ClassItemModel> apiResponse = gson.fromJson(response, new TypeToken<ApiResponse<ClassItemModel>>() {
                    }.getType());
                    if (apiResponse != null) {
                        callback.requestCallBack(true, apiResponse, null);
                    } else {
                        callback.requestCallBack(false, null, defaultErrorMessage);
                    }
                } catch (Exception e) {
                    callback.requestCallBack(false, null, defaultErrorMessage);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                callback.requestCallBack(false, null, message);
            }
        });
    }

    //领取优惠券
    public void getCoupon(final Context context, String couponType, String couponType2, final RequestCallback<ListResponse> callback) {
        // No loading dialog. couponType is sent as key and couponType2 as ruleId, with p fixed at
        // 3. The raw ListResponse type gives Gson no element type, so any field typed by its
        // parameter comes back as Gson's generic maps and values.
        String URL = "coupon/getCoupon";

        Map<String, String> REQUEST = new HashMap<>();
        REQUEST.put("p", "3");
        REQUEST.put("key", couponType);
        // Both coupon values pass through unchanged under these key names, whatever the argument
        // names suggest.
        REQUEST.put("ruleId", couponType2);

        new HttpRequest()
                .baseUrl(UrlConfig.UsedApiUrl)
                .url(URL)
                .params(REQUEST)
                .headers(getHeaders())
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String jsonString) {
                        try {
                            // The raw TypeToken<ListResponse> still maps the wrapper's plain
                            // fields normally.
                            ListResponse apiResponse = gson.fromJson(jsonString, new TypeToken<ListResponse>() {
                            }.getType());
                            if (apiResponse != null) {
                                callback.requestCallBack(true, apiResponse, null);
                            } else {
                                callback.requestCallBack(false, null, defaultErrorMessage);
                            }
                        } catch (Exception e) {
                            callback.requestCallBack(false, null, defaultErrorMessage);
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int errorCode, String message, Throwable exception) {
                        // As in getRecommendedUsed, a transport error reports defaultErrorMessage
                        // rather than the HTTP layer's message.
                        callback.requestCallBack(false, null, defaultErrorMessage);
                    }
                })
                .method("POST")
                .request();
    }


    //抽奖
    public void drawLottery(final Context context, String skuIds, final boolean showLoading, final RequestCallback<ListResponse<Object>> callback) {
        // Sends skuIds as promotionId to the host in UrlConfig.PromotionHost, passed through
        // UrlUtils.normalizeUrl. The reply is ListResponse<Object>, so its items arrive as generic
        // Gson values the caller must inspect.
        String URL = "promotion/lottery";
        Map<String, String> REQUEST = new HashMap<>();
        REQUEST.put("promotionId", skuIds);

        if (showLoading) {
            LoadingDialog.show(context);
        }
        // This is a POST and bypasses send, so no 777 check applies to the reply.
        new HttpRequest()
                .baseUrl(UrlUtils.normalizeUrl(UrlConfig.PromotionHost))
                .url(URL)
                .params(REQUEST)
                .headers(getHeaders())
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String jsonString) {
                        if (showLoading) {
                            LoadingDialog.dismiss();
                        }
                        try {
                            ListResponse<Object> apiResponse = gson.fromJson(jsonString, new TypeToken<ListResponse<Object>>() {
                            }.getType());
                            if (apiResponse != null) {
                                callback.requestCallBack(true, apiResponse, null);
                            } else {
                                callback.requestCallBack(false, null, defaultErrorMessage);
                            }
                        } catch (Exception e) {
                            callback.requestCallBack(false, null, defaultErrorMessage);
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int errorCode, String message, Throwable exception) {
                        if (showLoading) {
                            LoadingDialog.dismiss();
                        }
                        // The dialog is dismissed, then defaultErrorMessage replaces the HTTP
                        // layer's message.
                        callback.requestCallBack(false, null, defaultErrorMessage);
                    }
                })
                .method("POST")
                .request();
    }

    //获取域名白名单
    public void getDomainWhiteList(final Context context, final boolean showLoading, final RequestCallback<ApiResponse<DomainWhiteList>> callback) {
        // Fetches the domain list through send, using the path cms/ with ids=allowDomain. A 777
        // reply here also triggers the logout flow. The list comes back in
        // ApiResponse<DomainWhiteList>.
        String URL = "cms/";
        Map<String, String> REQUEST = new HashMap<>();
        // ids is fixed, so this call always requests the same single entry.
        REQUEST.put("ids", "allowDomain");

        send(context, URL, REQUEST, showLoading, new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    ApiResponse<DomainWhiteList> apiResponse = gson.fromJson(response, new TypeToken<ApiResponse<DomainWhiteList>>() {
                    }.getType());
                    if (apiResponse != null) {
                        callback.requestCallBack(true, apiResponse, null);
                    } else {
                        callback.requestCallBack(false, null, defaultErrorMessage);
                    }
                } catch (Exception e) {
                    callback.requestCallBack(false, null, defaultErrorMessage);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                callback.requestCallBack(false, null, message);
            }
        });
    }



    //获取邀请消息
    public void getInviteMessage(final Context context, String invitePin, final boolean showLoading, final RequestCallback<ApiResponse<MarketInviteMessage>> callback) {
        // Shows the dialog before building the request. invitePin is sent as marketId in a GET to
        // UrlConfig.MarketGatewayUrl through UrlUtils.normalizeUrl. send is bypassed, so no 777
        // handling applies.
        if (showLoading) {
            LoadingDialog.show(context);
        }
        String URL = "market/invite/getInviteMsg";
        Map<String, String> REQUEST = new HashMap<>();
        // The argument name and the key differ; the server sees only marketId with the caller's
        // string.
        REQUEST.put("marketId", invitePin);

        new HttpRequest()
                .baseUrl(UrlUtils.normalizeUrl(UrlConfig.MarketGatewayUrl))
                .url(URL)
                .params(REQUEST)
                .headers(getHeaders())
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String jsonString) {
                        if (showLoading) {
                            LoadingDialog.dismiss();
                        }
                        try {
                            ApiResponse<MarketInviteMessage> apiResponse = gson.fromJson(jsonString, new TypeToken<ApiResponse<MarketInviteMessage>>() {
                            }.getType());
                            if (apiResponse != null) {
                                callback.requestCallBack(true, apiResponse, null);
                            } else {
                                callback.requestCallBack(false, null, defaultErrorMessage);
                            }
                        } catch (Exception e) {
                            callback.requestCallBack(false, null, defaultErrorMessage);
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int errorCode, String message, Throwable exception) {
                        if (showLoading) {
                            LoadingDialog.dismiss();
                        }
                        // The error path dismisses the dialog and reports defaultErrorMessage, not
                        // the message from the HTTP layer.
                        callback.requestCallBack(false, null, defaultErrorMessage);
                    }
                })
                .method("GET")
                .request();
    }

    //查询最后一条咚咚传进来的消息
    public void getLastDongdongMsg(final Context context, final boolean showLoading, final RequestCallback<ApiResponse<DongdongInMsg>> callback) {
        // A send call with no parameters that returns ApiResponse<DongdongInMsg>. It follows the
        // same 777 and parse rules as getLastChatMsg.
        String URL = "im/c2c/lastMsg";
        Map<String, String> REQUEST = new HashMap<>();

        send(context, URL, REQUEST, showLoading, new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    ApiResponse<DongdongInMsg> apiResponse = gson.fromJson(response, new TypeToken<ApiResponse<DongdongInMsg>>() {
                    }.getType());
                    if (apiResponse != null) {
                        callback.requestCallBack(true, apiResponse, null);
                    } else {
                        callback.requestCallBack(false, null, defaultErrorMessage);
                    }
                } catch (Exception e) {
                    callback.requestCallBack(false, null, defaultErrorMessage);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                callback.requestCallBack(false, null, message);
            }
        });
    }

    //聊天
    public void getItemIm(final Context context, final boolean showLoading, String itemId, String kf_id, final RequestCallback<ApiResponse<SkuMessage>> callback) {
        String URL = "item/v1/itemIm";
        Map<String, String> REQUEST = new HashMap<>();
        // The key spelling must match this endpoint exactly; changing it to getItem's lowercase
        // form would change what the server receives.
        REQUEST.put("itemId", itemId);
        REQUEST.put("otherUin", kf_id);

        send(context, URL, REQUEST, showLoading, new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    ApiResponse<SkuMessage> apiResponse = gson.fromJson(response, new TypeToken<ApiResponse<SkuMessage>>() {
                    }.getType());
                    if (apiResponse != null) {
                        callback.requestCallBack(true, apiResponse, null);
                    } else {
                        callback.requestCallBack(false, null, defaultErrorMessage);
                    }
                } catch (Exception e) {
                    callback.requestCallBack(false, null, defaultErrorMessage);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                callback.requestCallBack(false, null, message);
            }
        });
    }
}
