/*
 * Turns URLs that carry the app-call marker into native actions, and passes every other URL to the
 * parent UrlHandler. handleUrl drops a repeat of the same URL within two seconds, using a static
 * field in ConstantUtil that all instances share. It then splits the URL into its host, which
 * names the action, and a JSON parameter string, and hands both to handlerApp. handlerApp switches
 * on the action to open screens, post EventBus events or call back into the page. The WebView
 * given through setWebView is needed only by the actions that read or script the page, and those
 * actions do nothing while it is null.
 */
package com.jd.web.urlhandler;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.integration.android.IntentIntegrator;
import com.ihongqiqu.session.ChatSession;
import com.ihongqiqu.util.TextUtil;
import com.jd.jalvadex.MainActivity;
import com.jd.jalvadex.activity.PortalActivity;
import com.jd.jalvadex.account.DataRepository;
import com.jd.jalvadex.account.RequestCallback;
import com.jd.jalvadex.base.BaseApplication;
import com.jd.jalvadex.base.CommonActivity;
import com.jd.jalvadex.config.UrlConfig;
import com.jd.jalvadex.detail.ProductDetailActivity;
import com.jd.jalvadex.detail.chat.ChatLauncher;
import com.jd.jalvadex.event.BlankResponse;
import com.jd.jalvadex.event.CountItem;
import com.jd.jalvadex.event.EmptyResponse;
import com.jd.jalvadex.event.MarkerModel;
import com.jd.jalvadex.event.TextItem;
import com.jd.jalvadex.event.UrlItem;
import com.jd.jalvadex.market.MarketIndexActivity;
import com.jd.jalvadex.market.detail.MarketDetailActivity;
import com.jd.jalvadex.market.mactivity.InviteUserListActivity;
import com.jd.jalvadex.market.mactivity.MarketCheckQuaActivity;
import com.jd.jalvadex.market.mactivity.MyMarketActivity;
import com.jd.jalvadex.message.MessageListActivity;
import com.jd.jalvadex.mine.PersonSettingActivity;
import com.jd.jalvadex.photo.PhotoViewActivity;
import com.jd.jalvadex.publish.GoodsPublishActivity;
import com.jd.jalvadex.publish.ResellListActivity;
import com.jd.jalvadex.publish_c2c.C2CGoodsPublishActivity;
import com.jd.jalvadex.publish_c2c.helper.C2CPublisher;
import com.jd.jalvadex.search.SearchActivity;
import com.jd.jalvadex.search.SearchListActivity;
import com.jd.jalvadex.seckill.SeckillActivity;
import com.jd.jalvadex.utils.DialogUtil;
import com.jd.jalvadex.utils.LoginState;
import com.jd.jalvadex.utils.UrlUtils;
import com.jd.jalvadex.utils.publish.DraftFactory;
import com.jd.jalvadex.utils.realname.RealNameAuth;
import com.jd.web.WebActivity;
import com.jalvadex.detail.SkuDetail;
import com.jalvadex.goodspub.GoodsResellModel;
import com.jalvadex.goodspub.UpPicDraft;
import com.jalvadex.shop_detail.utils.CommonUseUtil;
import com.jalvadex.shop_detail.utils.ConstantUtil;
import com.jalvadex.shop_detail.utils.GsonUtil;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.model.FailResult;

import me.iwf.photopicker.PhotoPicker;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import response.ApiResponse;

import rx.Observable;
import rx.functions.Action1;

import util.PreferenceUtil;
import util.ToastUtil;

import zxing.com.zxing.CustomScanActivity;

public class AppSchemeHandler extends UrlHandler {

    /**
     * Page this handler serves, set through setWebView and possibly never set; the fengkong and
     * h5TitleEdit actions check it for null before use.
     */
    private WebView webView;

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    /**
     * Every action launches screens from, or finishes, the activity passed here, reached through
     * the inherited activity field.
     */
    public AppSchemeHandler(FragmentActivity activity) {
        super(activity);
    }

    /**
     * Returns true for any URL containing the marker, even when it is dropped as a repeat or its
     * handling throws, because handled is set before anything else runs; all other URLs are
     * answered by super.handleUrl.
     */
    @Override
    public boolean handleUrl(@NonNull String url) {

        boolean handled = false;

        // Logs every incoming URL, query parameters included, at error level.
        Log.e("ddd", "handler_url:" + url);
        try {

            //包含openapp.jalvadex，说明是调用app底层方法
            if (url.contains("openapp.jalvadex")) {
                handled = true;
                //统一拦截
                if (!ConstantUtil.localTempItemUrl.equals(url)) {
                    ConstantUtil.localTempItemUrl = url;
                    //拦截重复请求：相同url，2秒之内只响应一次
                    Observable.timer(2, TimeUnit.SECONDS).subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            ConstantUtil.localTempItemUrl = "";
                        }
                    });

                    // The host becomes the action name. For example, a URL with host pushToSearch
                    // and query param={"key1":"shoes"} yields action "pushToSearch" and params
                    // {"key1":"shoes"}.
                    Uri uri = Uri.parse(url);
                    String action = uri.getHost();
                    String path = uri.getPath();
                    String params = uri.getQueryParameter("param");
                    String params2 = uri.getQueryParameter("params");
                    // "param" wins when it is non-empty, otherwise "params" is used, which is null
                    // when both are absent. A URL without a host gives a null action, the switch
                    // then throws, and the catch below logs it.
                    handlerApp(action, path, !TextUtils.isEmpty(params) ? params : params2);
                }
            }

        } catch (Exception e) {
            // 防止scheme异常
            ThrowableExtension.printStackTrace(e);
        }

        // For marker URLs the parent handler is never consulted, because the || short-circuits on
        // handled.
        return (handled || super.handleUrl(url));
    }

    // 跳转到首页
    private void goToHome() {
        // Sets MainActivity's static splashShown flag before launching it. CLEAR_TOP closes any
        // activities above an existing MainActivity in the task, and pageIndex 0 is read by
        // MainActivity.
        MainActivity.splashShown = true;
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("pageIndex", 0);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * One case per action name; unknown actions fall through with no effect. Most cases catch only
     * JSONException, so NumberFormatException, ClassCastException, Gson errors or a null params
     * string propagate to handleUrl's catch, and the action is skipped.
     */
    private void handlerApp(String action, String path, String params) {

        // Default search type, used by pushToSearch and by showSearchList when the page sends no
        // searchType.
        int searchType = 12;
        switch (action) {
            //跳转到底部tab主页
            case "pushToHome":
                goToHome();
                break;
            //跳转到b2C商品详情
            case "pushToB2CDetail":
                try {
                    // Parses params into a Map and opens the ware detail only when key1 is
                    // present. isVenderSale defaults to 1 unless type is given; for example
                    // {"key1":"100","type":"0"} gives skuId 100 and isVenderSale 0. Every failure
                    // in this case, from bad JSON to a non-numeric key1, is swallowed by the empty
                    // catch and nothing opens.
                    Map<String, String> map = GsonUtil.getInstance().convertString2Bean(params, Map.class);
                    if (map.containsKey("key1")) {
                        //需要传序列化参数：skuId，商品id
                        long skuId = Long.parseLong(map.get("key1"));
                        int isVenderSale = 1;
                        if (map.containsKey("type")) {
                            isVenderSale = Integer.parseInt(map.get("type"));
                        }

                        CommonUseUtil.gotoWareDetail(activity, skuId, isVenderSale);
                    }
                } catch (Exception e) {
                }
                break;

            //发布页
            case "pushToResaleOrder":
                // key1 holds a nested JSON object, and toString re-serializes it so Gson can bind
                // it to GoodsResellModel. Nothing here catches errors, so malformed JSON or a
                // missing key1 ends in handleUrl's catch.
                String pushToPublish = new JsonParser().parse(params).getAsJsonObject().get("key1").toString();
                Gson gson = new Gson();
                GoodsResellModel resellModel = gson.fromJson(pushToPublish, new TypeToken<GoodsResellModel>() {
                }.getType());
                final UpPicDraft draft = DraftFactory.fromGoodsResellModel(resellModel);
                Intent intent = new Intent(activity.getApplicationContext(), GoodsPublishActivity.class);
                intent.putExtra(GoodsPublishActivity.EXTRA_DRAFT, draft);
                // Started for a result with request code 1357, so the outcome returns to the host
                // activity's onActivityResult.
                activity.startActivityForResult(intent, 1357);
                break;

            //商品编辑
            case "goodsEdit":
                // key1 must be a JSON primitive for getAsString. The item is then fetched
                // asynchronously, and the editor opens from the callback, not from here.
                String skuId = new JsonParser().parse(params).getAsJsonObject().get("key1").getAsString();
                com.jd.jalvadex.account.DataRepository.getInstance().getItem(activity, skuId, true, new com.jd.jalvadex.account.RequestCallback<ApiResponse<SkuDetail>>() {
                    @Override
                    public void requestCallBack(boolean isSuccess, ApiResponse<SkuDetail> skuDetailApiResponse, String msg) {
                        handleGoodsResult(isSuccess, skuDetailApiResponse, msg);
                    }

                    private void handleGoodsResult(boolean isSuccess, ApiResponse<SkuDetail> skuDetailApiResponse, String msg) {
                        // The editor opens only when the request succeeded, the code is 0 and data
                        // is present; the draft is built from the fetched SkuDetail and marked
                        // with type 2.
                        if (isSuccess && skuDetailApiResponse != null && skuDetailApiResponse.code == 0 && skuDetailApiResponse.data != null) {
                            UpPicDraft editDraft = DraftFactory.fromSkuDetail(skuDetailApiResponse.data);
                            editDraft.type = 2;
                            //外部商家为C2C商家 调C2C发布
                            if (TextUtils.isEmpty(skuDetailApiResponse.data.otherPlatformCommodityId)) {
                                Intent intent2 = new Intent(activity, C2CGoodsPublishActivity.class);
                                intent2.putExtra(C2CGoodsPublishActivity.EXTRA_DRAFT, editDraft);
                                activity.startActivity(intent2);
                            } else {
                                Intent intent2 = new Intent(activity, GoodsPublishActivity.class);
                                intent2.putExtra(GoodsPublishActivity.EXTRA_DRAFT, editDraft);
                                activity.startActivity(intent2);
                            }
                        } else if (skuDetailApiResponse != null) {
                            ToastUtil.showToast(activity, TextUtil.isEmpty(skuDetailApiResponse.tip) ? "网络错误" : skuDetailApiResponse.tip);
                        } else {
                            ToastUtil.showToast(activity, msg);
                        }
                    }
                });
                break;

            //调起二维码
            case "scanQRCode":
                try {
                    // The scanner opens only when methodName equals scanQRCodeCallBack, ignoring
                    // case; any other methodName, or none, does nothing. IntentIntegrator starts
                    // the scan for a result, so the code arrives in the activity's
                    // onActivityResult.
                    JSONObject json = new JSONObject(params);
                    if (json.has("methodName")) {
                        String method = json.getString("methodName");
                        if ("scanQRCodeCallBack".equalsIgnoreCase(method)) {
                            new IntentIntegrator(activity).setCaptureActivity(CustomScanActivity.class).initiateScan();
                        }
                    }
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                }
                break;
            case "scanQRCodeOpenWebPage":
                try {
                    // Ignores params and starts the custom scanner with request code 10001 and an
                    // empty string.
                    CustomScanActivity.start(activity, 10001, "");
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
                break;

            //登录事件
            case "showLoginViewController":
                try {
                    // key1 is required. When logged in it is broadcast as a TextItem event;
                    // otherwise it is handed to the login portal.
                    JSONObject json = new JSONObject(params);
                    if (json.has("key1")) {
                        if (LoginState.isLoggedIn()) {
                            EventBus.getDefault().post(new TextItem(json.getString("key1")));
                        } else {
                            PortalActivity.start(activity, json.getString("key1"));
                        }
                    }
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                }
                break;

            //退出登录
            case "logOut":
                // Nothing happens until the user confirms. Local logout and the closing of
                // PersonSettingActivity through the application's activity tracking happen before
                // the server call. Only the server's onSuccess posts MarkerModel and finishes the
                // current page; onError and onFail only log, leaving the page open although local
                // state is already logged out.
                DialogUtil.showConfirmDialog(activity, "您确定要退出当前账号吗?", "确认", "取消", new DialogUtil.DialogCallback() {
                    @Override
                    public void confirmClick() {
                        LoginState.logout2();
                        //退出登录后关闭个人设置页
                        ((BaseApplication) (activity.getApplication())).finishActivity(PersonSettingActivity.class.getSimpleName());

                        LoginState.getLoginHelper().exitLogin(new OnCommonCallback() {
                            @Override
                            public void onError(String s) {
                                Log.e("exit===onError", "退出,error" + s);
                            }

                            @Override
                            public void onSuccess() {
                                Log.d("exit===onSuccess", "退出,后台返回成功");
                                EventBus.getDefault().post(new MarkerModel());
                                //退出登录后关闭当前页面
                                activity.finish();
                            }

                            @Override
                            public void onFail(FailResult failResult) {
                                Log.e("exit===onFail", "退出,后台返回onFail" + failResult.getMessage() + ",replycode:" + failResult.getReplyCode());
                            }
                        });
                    }

                    @Override
                    public void cancelClick() {

                    }
                });
                break;

            //消息中心
            case "pushToMessageList":
                MessageListActivity.start(activity);
                break;

            //我的页面
            case "pushToProfileHome":
                // Same flags as goToHome but with pageIndex 4, and MainActivity.splashShown is not
                // set here.
                Intent intent1 = new Intent(activity, MainActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.putExtra("pageIndex", 4);
                activity.startActivity(intent1);
                break;
            //个人中心
            case "pushToProfileCenter":
                PersonSettingActivity.start(activity);
                break;
            //跳转搜索页
            case "pushToSearch":
                // Empty params or a missing key1 does nothing; the keyword is searched with the
                // default searchType.
                if (!TextUtils.isEmpty(params)) {
                    try {
                        JSONObject json = new JSONObject(params);
                        if (json.has("key1")) { //需要关键key，key1
                            SearchActivity.startSearchWithKeyword(activity, json.getString("key1"), searchType);
                        }
                    } catch (JSONException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
                break;
            //跳C2C商品详情
            case "pushToC2CDetail":
                if (!TextUtils.isEmpty(params)) {
                    try {
                        JSONObject json = new JSONObject(params);
                        if (json.has("key1")) { //需要关键key，key1
                            //需要传序列化参数：skuId，商品id
                            ProductDetailActivity.launch(activity, Long.parseLong(json.getString("key1")));
                        }
                    } catch (JSONException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
                break;
            //跳转活动或其他页面
            case "pushToActivity":
                if (!TextUtils.isEmpty(params)) {
                    try {
                        JSONObject json = new JSONObject(params);
                        if (json.has("key1")) { //需要关键key，key1
                            // Opens the key1 address in WebActivity with an empty title.
                            String url = json.getString("key1");
                            WebActivity.startWithTitle(activity, url, "", false);
                        }
                    } catch (JSONException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
                break;
            case "em_close":
                // Both em_close and close simply finish the host activity.
                activity.finish();
                break;
            case "close":
                activity.finish();
                break;
            //私聊
            case "im":
                try {
                    JSONObject json = new JSONObject(params);
                    // Both sku and uin are required. get(...).toString() accepts them as JSON
                    // numbers or strings, so {"sku":123,"uin":"456"} opens chat for item 123 with
                    // user 456.
                    if (json.has("sku") && json.has("uin")) {
                        long itemId = Long.parseLong(json.get("sku").toString());
                        long uin = Long.parseLong(json.get("uin").toString());
                        //跳转IM页面
                        ChatLauncher.openChat(activity, itemId, uin);
                    }
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                }
                break;
            //风控需要的字段，只交给白名单域名内的页面
            case "fengkong":
                // Copies every common parameter except "client" into a JSON object. For example, a
                // map {a=1, client=x} produces javascript:setCommonParams({"a":"1"}). The script
                // runs only when a WebView is set and its current URL passes
                // UrlUtils.isAllowedDomain; otherwise the built object is dropped.
                Map<String, String> map = ChatSession.getCommonParams();
                JSONObject json = new JSONObject();
                for (String key : map.keySet()) {
                    if (!"client".equals(key)) {
                        try {
                            json.put(key, map.get(key));
                        } catch (JSONException e1) {
                            ThrowableExtension.printStackTrace(e1);
                        }
                    }
                }
                if (webView != null && UrlUtils.isAllowedDomain(webView.getUrl())) {
                    webView.loadUrl("javascript:setCommonParams(" + json.toString()+")");
                }

                break;

            //跳转到个人主页
            case "pushToOthersHome":
                try {
                    // key1 is required. A logged-in user gets the profile for key1, read as a
                    // number or numeric string; a logged-out user is sent to MainActivity instead
                    // of the login portal.
                    JSONObject json4 = new JSONObject(params);
                    if (json4.has("key1")) {
                        if (LoginState.isLoggedIn()) {
                            Long uin = json4.getLong("key1");
                            PersonSettingActivity.start(activity, uin);
                        } else {
                            MainActivity.start(activity);
                        }
                    }
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                }
                break;
            //h5优化-图片查看器
            case "showBigPic":
                try {
                    // pics must be a JSON array of strings, re-serialized with toString for Gson.
                    // The viewer opens only for a non-empty list and an index below its size: with
                    // 3 pictures, index 2 opens and index 3 is ignored. A Gson parse error is not
                    // a JSONException and ends in handleUrl's catch.
                    JSONObject json5 = new JSONObject(params);
                    if (json5.has("pics") && json5.has("index")) {
                        String pics = json5.get("pics").toString();
                        Gson gson2 = new Gson();
                        ArrayList<String> gridImgUrls = gson2.fromJson(pics, new TypeToken<ArrayList<String>>() {
                        }.getType());
                        int index = json5.getInt("index");
                        if(gridImgUrls != null && gridImgUrls.size() > 0 && index < gridImgUrls.size()){
                            PhotoViewActivity.start(activity, gridImgUrls, index);
                        }
                    }
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                }
                break;

            //h5优化-拍照
            case "takePhotos":
                try {
                    JSONObject json6 = new JSONObject(params);
                    if (json6.has("num")) {
                        // num caps how many photos the picker allows. ishead true selects request
                        // code 1235, and any other value selects 1234, so the result handler can
                        // tell the two apart.
                        final int num = json6.getInt("num");
                        //是否为头像，决定返回的请求码
                        boolean isHead = json6.has("ishead") && json6.getBoolean("ishead");
                        final int requestCode;
                        if(isHead){
                            requestCode = 1235;
                        }else{
                            requestCode = 1234;
                        }
                        ((CommonActivity) activity).requestPermission(new CommonActivity.PermissionCallback() {
                            @Override
                            public void onResult(boolean hasPermission) {
                                if (hasPermission) {
                                    PhotoPicker.builder()
                                            .setPhotoCount(num)
                                            .setGridColumnCount(4)
                                            .start(activity, requestCode);
                                }
                            }
                        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                }
                break;
            case "reuploadPhoto":
                try {
                    // The key value is broadcast as a UrlItem event; params without a key do
                    // nothing.
                    JSONObject reuploadJson = new JSONObject(params);
                    if (reuploadJson.has("key")) {
                        String key = reuploadJson.getString("key");
                        EventBus.getDefault().post(new UrlItem(key));
                    }
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                }
                break;
            case "getPhoneInfo":
                // Ignores params and only posts an EmptyResponse event.
                EventBus.getDefault().post(new EmptyResponse());
                break;

            //h5优化，若活动页面，支持修改标题
            case "h5TitleEdit":
                // Runs only when a WebView is set and the host is a WebActivity; key1 becomes the
                // activity title.
                if (webView != null && activity instanceof WebActivity) {
                    try {
                        JSONObject json2 = new JSONObject(params);
                        if (json2.has("key1")) {
                            ((WebActivity) activity).setTitle(json2.getString("key1"));
                        }
                    } catch (JSONException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
                break;

            //搜索跳转
            case "showSearchPage":
                if (!TextUtils.isEmpty(params)) {
                    try {
                        JSONObject json3 = new JSONObject(params);
                        // Both fields are required, and searchType must be a numeric string; for
                        // example {"searchKey":"bag","searchType":"3"} starts the list with type 3
                        // and fromPage 2.
                        if (json3.has("searchKey") && json3.has("searchType")) {
                            String keyword = json3.getString("searchKey");
                            String type = json3.getString("searchType");
                            SearchListActivity.startWithFromPage(activity, keyword, Integer.parseInt(type), 2);

                        }
                    } catch (JSONException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
                break;
            //原生跳转个人资料
            case "getUserInfo":
                if (!TextUtils.isEmpty(params)) {
                    try {
                        // getLong throws JSONException when uin is missing, so nothing opens in
                        // that case.
                        JSONObject userInfo = new JSONObject(params);
                        Long uin = userInfo.getLong("uin");
                        PersonSettingActivity.start(activity, uin);
                    } catch (JSONException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
                break;
            //秒杀-h5调原生
            case "secondKill":
                // Ignores params.
                SeckillActivity.start(activity);
                break;

            //拍拍小狗发布
            case "publish":
                // promotionId stays empty when absent or unparsable. A logged-in user goes
                // straight to ResellListActivity. Otherwise the id is saved in preferences under
                // small_dog_promotion_id before the portal opens with 16.
                String promotionId = "";
                if (!TextUtils.isEmpty(params)) {
                    try {
                        JSONObject json7 = new JSONObject(params);
                        if (json7.has("promotionId")) {
                            promotionId = json7.getString("promotionId");
                        }
                    } catch (JSONException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
                if(LoginState.isLoggedIn()){
                    ResellListActivity.start(activity, promotionId);
                }else{
                    PreferenceUtil.putString2(activity, "small_dog_promotion_id", promotionId);
                    PortalActivity.start(activity, 16);
                }
                break;

            //c2c发布跳转
            case "c2cPublish":
                // Logged-out users go to the portal. For logged-in users, only a REAl_SUCCESS
                // real-name result starts C2C publishing; every other result, and the publisher's
                // own result, does nothing.
                if(LoginState.isLoggedIn()){
                    //调用实名认证
                    RealNameAuth.checkRealName(activity, new RealNameAuth.RealNameCallback() {
                        @Override
                        public void onResult(RealNameAuth.AuthResult result, String msg) {
                            if (result == RealNameAuth.AuthResult.REAl_SUCCESS) {
                                C2CPublisher.publish(activity, new C2CPublisher.Callback() {
                                    @Override
                                    public void onResult(C2CPublisher.Result result) {
                                       //不使用回调
                                    }
                                });
                            }else if(result == RealNameAuth.AuthResult.REAl_ERR){
                            }
                        }
                    });
                }else{
                    PortalActivity.start(activity);
                }
                break;

            //h5返回app
            case "backToApp":
                // Only posts a BlankResponse event; subscribers decide what returning to the app
                // means.
                EventBus.getDefault().post(new BlankResponse());
                break;

            //修改昵称
            case "changeNickname":
                // Posts CountItem only for logged-in users; logged-out calls are ignored.
                if(LoginState.isLoggedIn()){
                    EventBus.getDefault().post(new CountItem());
                }
                break;

            //帮助中心进客服时，若未登录，跳登录界面，否则进web聊天
            case "chatWithTimLineInHelpCenter":
                try {
                    // key0 must be present. Logged-out users go to the portal, and logged-in users
                    // open the normalized UrlConfig.chatUrl in WebActivity with an empty title.
                    JSONObject json9 = new JSONObject(params);
                    if (json9.has("key0")) {
                        String key= json9.getString("key0");
                        if(!LoginState.isLoggedIn()){
                            PortalActivity.start(activity);
                        }else{
                            WebActivity.startWithTitle(activity, UrlUtils.normalizeUrl(UrlConfig.chatUrl),"",false);
                        }
                    }
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                }
                break;

            //店铺内搜索跳转
            case "showSearchList":
                try {
                    JSONObject json10 = new JSONObject(params);
                    // shopId is required. searchKey and searchType are taken only when both are
                    // present, so {"shopId":"9"} searches shop 9 with an empty keyword and the
                    // default searchType 12.
                    if (json10.has("shopId")) {
                        String shopId = json10.getString("shopId");
                        String searchKey = "";
                        String searchTypeValue = "";
                        if(json10.has("searchKey") && json10.has("searchType")){
                            searchKey = json10.getString("searchKey");
                            searchTypeValue = json10.getString("searchType");
                        }
                        SearchListActivity.startWithShop(activity,TextUtils.isEmpty(searchKey) ? "" : searchKey, shopId, !TextUtils.isEmpty(searchTypeValue) ? Integer.parseInt(searchTypeValue) : searchType);

                    }
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                }
                break;

            //marketDetail
            case "marketDetail":
                try {
                    JSONObject marketObj = new JSONObject(params);
                    // id is required and uin is optional, defaulting to empty; logged-out users go
                    // to the portal instead of the detail page.
                    if (marketObj.has("id")) {
                        String shopId = marketObj.getString("id");
                        String uin = "";
                        if(marketObj.has("uin")){
                            uin = marketObj.getString("uin");
                        }
                        if(LoginState.isLoggedIn()){
                            MarketDetailActivity.start(activity,shopId,uin);
                        }else{
                            PortalActivity.start(activity);
                        }
                    }
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                }
                break;

            //marketInviteList
            case "marketInviteList":
                try {
                    JSONObject marketObj = new JSONObject(params);
                    // id is required; the invite list opens only for logged-in users, and others
                    // go to the portal.
                    if (marketObj.has("id")) {
                        String shopId = marketObj.getString("id");

                        if(LoginState.isLoggedIn()){
                            InviteUserListActivity.start(activity,shopId);
                        }else{
                            PortalActivity.start(activity);
                        }
                    }
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                }
                break;

            //marketHome
            case "marketHome":
                // Opens without a login check, unlike the other market actions.
                MarketIndexActivity.start(activity);
                break;

            //marketCreate
            case "marketCreate":
                if(LoginState.isLoggedIn()){
                    MarketCheckQuaActivity.start(activity);
                }else{
                    PortalActivity.start(activity);
                }
                break;

            //myMarket
            case "myMarket":
                // Logged-in users open their own market with an empty id and true; others go to
                // the portal.
                if(LoginState.isLoggedIn()){
                    MyMarketActivity.start(activity, "",true);
                }else{
                    PortalActivity.start(activity);
                }
                break;

            // These four actions are recognized but do nothing, though handleUrl still reports the
            // URL as handled.
            case "openLocation":
                break;

            //跳转到商品分类tab
            case "pushToGoodsClassify":
                break;

            //检测打开爱回收
            case "AiHuiShouDetect":
                break;

            //重新检测打开爱回收
            case "AiHuiShouRedetect":
                break;
        }
    }
}
