/*
 * Gives page JavaScript a bridge into the app and turns its messages into native actions. Pages
 * call ppAppMessageHandler with URL-encoded JSON, which Gson reads into a ProtocolModel.
 * dispatchMessage then routes it by method name to private handlers. Each handler parses its
 * params text with org.json and either starts an activity or changes the hosting WebActivity.
 * Login-gated actions send logged-out users to PortalActivity instead. WebActivity changes are
 * posted through runOnUiThread because @JavascriptInterface methods run on a WebView background
 * thread. The only state is the activity given to the constructor.
 */
package com.jd.web;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jd.jalvadex.activity.PortalActivity;
import com.jd.jalvadex.market.MarketIndexActivity;
import com.jd.jalvadex.market.detail.MarketDetailActivity;
import com.jd.jalvadex.market.mactivity.InviteUserListActivity;
import com.jd.jalvadex.market.mactivity.MarketCheckQuaActivity;
import com.jd.jalvadex.market.mactivity.MyMarketActivity;
import com.jd.jalvadex.publish_c2c.helper.PublishHelper;
import com.jd.jalvadex.search.SearchListActivity;
import com.jd.jalvadex.utils.LoginState;
import com.jd.jalvadex.utils.realname.RealNameAuth;
import com.jalvadex.html_protocol.ProtocolModel;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import util.ToastUtil;

import zxing.com.zxing.CustomScanActivity;

public class JsBridge {

    /**
     * Host used as the Context for toasts and activity starts; setAppInfo and setH5Title do
     * nothing unless it is a WebActivity.
     */
    private Activity activity;

    public JsBridge(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void toast(String msg){
        // A null or empty message is only logged as a warning, so nothing is shown to the user.
        if (TextUtils.isEmpty(msg)) {
            Log.w("JavaScriptInterface", "msg is empty!");
        } else {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @JavascriptInterface
    public void resellOrder(String str) {
    }

    /**
     * Entry point for page messages; str is percent-encoded JSON, so
     * %7B%22method%22%3A%22marketHome%22%7D decodes to {"method":"marketHome"} and ends in
     * marketHome(). URLDecoder also turns '+' into a space.
     */
    @JavascriptInterface
    public void ppAppMessageHandler(String str) {
        String jsonStr = URLDecoder.decode(str);
        Log.e("AndroidJavaScript","str:"+jsonStr);
        // Any exception from decoding, parsing or a handler is caught and printed here, so a bad
        // message is dropped without any reply to the page.
        try {
            ProtocolModel model= new Gson().fromJson(jsonStr,new TypeToken<ProtocolModel>(){}.getType());
            // Gson returns null for empty JSON input, so this check keeps an empty message from
            // reaching dispatchMessage.
            if(model!=null) {
                dispatchMessage(model);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Picks the handler by method name. A null method or an unknown name falls through the switch
     * and does nothing.
     */
    private void dispatchMessage(ProtocolModel protocolModel) {
        if(protocolModel==null) return;

        String method=protocolModel.method;
        // params is passed on as text through toString, and the handlers parse that text as a JSON
        // object. Absent params become "". new JSONObject("") throws, so handlers without an
        // emptiness check drop the call.
        String params=protocolModel.params!=null ? protocolModel.params.toString():"";
        if(method!=null){
            switch (method) {
                case "setAPPInfo"://开启/禁用 分享
                    setAppInfo(params);
                    break;
                case "h5TitleEdit"://修改h5页面标题
                    setH5Title(params);
                    break;
                case "showSearchList"://店铺内搜索列表
                    showSearchList(params);
                    break;
                case "poolPublish":
                    poolPublish(params);
                    break;
                case "scanQRCodeOpenWebPage":
                    scanQRCode();
                    break;

                //以下是商圈的部分
                case "marketDetail"://跳到商圈详情页
                    marketDetail(params);
                    break;
                case "marketInviteList"://跳到商圈邀请列表
                    marketInviteList(params);
                    break;
                case "marketHome"://跳到商圈首页
                    marketHome();
                    break;
                case "marketCreate"://新建商圈
                    marketCreate();
                    break;
                case "myMarket"://我的商圈
                    myMarket();
                    break;
            }
        }
    }

    /**
     * 跳到商圈首页
     */
    private void marketHome() {
        // Unlike the other market actions, this one opens without checking login.
        MarketIndexActivity.start(this.activity);
    }

    /**
     * 创建商圈
     */
    private void marketCreate() {
        // A logged-out user only gets the login portal; nothing here retries the create action
        // after login.
        if (!LoginState.isLoggedIn()) {
            PortalActivity.start(this.activity);
        } else {
            MarketCheckQuaActivity.start(this.activity);
        }
    }

    /**
     * 我的商圈
     */
    private void myMarket() {
        if (!LoginState.isLoggedIn()) {
            PortalActivity.start(this.activity);
        } else {
            MyMarketActivity.start(this.activity, "", true);
        }
    }

    /**
     * 跳转到商圈详情
     * @param params 商圈id
     */
    private void marketDetail(String params) {
        //{"id": "商圈id", "uin": "登录人创建群时候的身份，不是可以为空串"}
        JSONObject jsonObject = null;
        // Expects {"id":"42","uin":""}, which opens MarketDetailActivity for id 42 with an empty
        // uin; uin defaults to "" when absent. Without "id" nothing happens, not even the login
        // redirect, because login is checked only after parsing succeeds.
        try {
            jsonObject = new JSONObject(params);
            if (jsonObject.has("id")) {
                String marketId = jsonObject.getString("id");
                String uin = "";
                if (jsonObject.has("uin")) {
                    uin = jsonObject.getString("uin");
                }

                if (LoginState.isLoggedIn()) {
                    MarketDetailActivity.start(activity, marketId, uin);
                } else {
                    PortalActivity.start(activity);
                }
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }


    /**
     * Same pattern as marketDetail: params must be a JSON object with "id". The login check
     * happens only after that id is found.
     */
    private void marketInviteList(String params) {
//        {"id": "商圈id"}
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(params);
            if (jsonObject.has("id")) {
                String marketId = jsonObject.getString("id");

                if (LoginState.isLoggedIn()) {
                    InviteUserListActivity.start(activity, marketId);
                } else {
                    PortalActivity.start(activity);
                }
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Opens the shop search list; "shopId" is required, and searchKey and searchType are read only
     * when both are present. For {"shopId":"9","searchKey":"shoe"}, both are ignored, so the list
     * opens with key "" and type 12.
     */
    private void showSearchList(String params) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(params);
            if (jsonObject.has("shopId")) {
                String shopId = jsonObject.getString("shopId");
                String searchKey = "", searchType = "";
                if (jsonObject.has("searchKey") && jsonObject.has
                        ("searchType")) {
                    searchKey = jsonObject.getString("searchKey");
                    searchType = jsonObject.getString("searchType");
                }
                SearchListActivity.startWithShop(activity,
                        TextUtils.isEmpty(searchKey) ? "" : searchKey, shopId,
                        TextUtils.isEmpty(searchType) ? 12 : Integer.parseInt
                                (searchType));
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void scanQRCode() {
        // The scanner is started from the host activity with a fixed request code and an empty
        // string argument.
        CustomScanActivity.start(
        activity, 10001, "");
    }

    /**
     * Login comes first, then an optional poolId from params. The real-name check comes next, and
     * publishing happens only if it succeeds. Empty or malformed params leave poolId as "", and
     * the publish still goes ahead.
     */
    private void poolPublish(String params) {
        if (!LoginState.isLoggedIn()) {
            PortalActivity.start(this.activity);
        } else {
            // 如果params json中有则取出poolid,否则给空字符转
            String poolId = "";

            if (!TextUtils.isEmpty(params)) {
                try {
                    JSONObject jsonObject = new JSONObject(params);
                    if (jsonObject.has("poolId")) {
                        poolId = jsonObject.getString("poolId");
                    }
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }

            // 判断是否已经实名认证
            final String finalPoolId = poolId;
            RealNameAuth.checkRealName(this.activity, new RealNameAuth.RealNameCallback() {
                @Override
                public void onResult(RealNameAuth.AuthResult result, String poolId) {
                    // Only the two named results act; any other AuthResult does nothing. Both
                    // branches post to the UI thread, because this code does not assume which
                    // thread the callback uses.
                    if (result == RealNameAuth.AuthResult.REAl_SUCCESS) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                PublishHelper.publishToPool(activity, finalPoolId, new PublishHelper.PublishCallback() {
                                    @Override
                                    public void onPublished(PublishHelper.PublishResult result) {
                                    }
                                });
                            }
                        });
                    } else if (result == RealNameAuth.AuthResult.REAl_ERR) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(activity, "网络开小差");
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * 处理h5设置的APP信息（分享、页面类型、帮助入口）
     */
    private void setAppInfo(final String params) {
        // Applies page settings chosen by "type": 1 sets share behaviour, 2 and 3 set the page
        // type, 4 sets the help link. Any other type, or a missing type, does nothing.
        if (!TextUtils.isEmpty(params) && activity instanceof WebActivity) {
            try {
                JSONObject jsonObject = new JSONObject(params);
                if (jsonObject.has("type")) {
                    int type = jsonObject.getInt("type");
                    if (type == 1) {
                        // 分享处理
                        int shareType = 0;
                        if (jsonObject.has("shareType")) {
                            shareType = jsonObject.getInt("shareType");
                        }
                        if ( shareType == 0 && jsonObject.has("title") && jsonObject.has("subTitle") && jsonObject.has("shareUrl")){
                            final String title = jsonObject.getString("title");
                            final String subTitle = jsonObject.getString("subTitle");
                            final String shareImageUrl = (!jsonObject.has("imageUrl")) ? null : jsonObject.getString("imageUrl");
                            final String shareUrl = jsonObject.getString("shareUrl");
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ((WebActivity)activity).setShareInfo(title, subTitle, shareImageUrl, shareUrl);
                                }
                            });
                        } else if (shareType == 1) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ((WebActivity)activity).setShareAction(null);
                                }
                            });
                        } else if (shareType == 2 && jsonObject.has("imageUrl")) {
                            final String imageUrl = jsonObject.getString("imageUrl");
                            // An empty imageUrl shows a message and returns, so no share action is
                            // set for shareType 2.
                            if(TextUtils.isEmpty(imageUrl)){
                                ToastUtil.showToast(activity, "暂时无法分享");
                                return;
                            }
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ((WebActivity)activity).setShareAction(imageUrl);
                                }
                            });
                        }
                    } else if (type == 2 && jsonObject.has("key")){
                        String key = jsonObject.getString("key");
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((WebActivity)activity).setPageType(2);
                            }
                        });
                    } else if (type == 3){
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((WebActivity)activity).setPageType(3);
                            }
                        });
                    } else if (type == 4 && jsonObject.has("goUrl")){
                        final String goUrl = jsonObject.getString("goUrl");
                        // An empty goUrl leaves the help action unchanged.
                        if(!TextUtils.isEmpty(goUrl)){
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ((WebActivity)activity).setHelpAction(goUrl);
                                }
                            });
                        }
                    }
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    /**
     * 修改h5页面标题
     * @param params
     */
    private void setH5Title(final String params) {
        // Reads the new title from "key1". {"key1":"Orders"} sets the WebActivity title to
        // "Orders" on the UI thread. Without key1 or with empty params, nothing changes.
        if(!TextUtils.isEmpty(params) && activity instanceof WebActivity) {
            try {
                JSONObject jsonObject = new JSONObject(params);
                if (jsonObject.has("key1")) {
                    final String title = jsonObject.getString("key1");
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((WebActivity) activity).setTitle(title);
                        }
                    });
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }
}
