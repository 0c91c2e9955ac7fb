/*
 * A chat screen tied to one deal, built on the EaseUI chat fragment. It reads a SkuMessage from
 * its arguments into the inherited chat fields before the base setup runs. initView then fills a
 * product header and binds an action button, which is routed by the deal's allowAction.
 * "alterPrice" opens a price dialog that posts to alterDealPrice, "urge" posts to reminderDeal,
 * and any other action opens a web page; clicks on known actions are also tracked. The fragment
 * registers itself as its own chat helper, so avatar clicks open a profile, and as a jump
 * callback, so resolved links open in a web page.
 */
package com.jd.jalvadex.chat;

import response.ApiResponse;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.ihongqiqu.http.ErrorCallback;
import com.ihongqiqu.http.HttpRequest;
import com.ihongqiqu.http.SuccessCallback;
import com.jd.jalvadex.R;
import com.jd.jalvadex.config.UrlConfig;
import com.jd.jalvadex.detail.ProductDetailActivity;
import com.jd.jalvadex.mine.PersonSettingActivity;
import com.hyphenate.easeui.model.LoginUserData;
import com.jd.jalvadex.model.SkuMessage;
import com.jd.jalvadex.utils.LoginState;
import com.jd.jalvadex.utils.ParseUtils;
import com.jd.jalvadex.utils.UrlUtils;
import com.jd.web.WebActivity;
import config.ImageLoader;
import endpoints.UrlConstants;
import util.ToastUtil;
import util.ViewUtil;
import util.track.TrackUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Serves as both the chat helper (registered in initView through setChatFragmentHelper(this)) and
 * the UrlUtils jump callback, so the same instance handles chat UI events and link results.
 */
public class MyChatFragment extends EaseChatFragment implements EaseChatFragment.EaseChatFragmentHelper, UrlUtils.JumpCallback {
    //顶部
    public RelativeLayout shopLayout;
    public TextView skuType;
    public TextView skuTitle;
    public TextView skuPrice;
    public TextView skuShip;
    public ImageView skuImage;
    /**
     * The deal payload passed under the argument key "data". When it is null, the header keeps its
     * layout defaults, the action button is hidden and the header click does nothing.
     */
    private SkuMessage skuData;
    /**
     * Set from allowAction on each action-button click and read straight away to choose the
     * tracking event.
     */
    private String actionType;

    /**
     * Filled by bindActionButton from imGroup.sellerUin and selfUser.uin; each stays 0 when its
     * source object is null.
     */
    private long sellerUin;
    private long buyerUin;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs before the superclass's onActivityCreated so the inherited fields (chat type, group
        // id, prices, user ids) are already set when the base setup runs.
        parseArguments();
        super.onActivityCreated(savedInstanceState);
        // The current user's nickname and icon are passed on only when a logged-in user exists;
        // otherwise nothing is set.
        LoginUserData userData = LoginState.getUserInfo();
        if (userData != null) {
            setUserInfo(userData.nickname,userData.icon);
        }

    }
    /**
     * Copies the payload into inherited fields. Each nested object (dealItemVO, imGroup, item,
     * targetUser, selfUser) is checked on its own, so a missing one leaves only its fields
     * untouched. Numeric ids become strings by concatenation with "".
     */
    private void parseArguments(){
        fragmentArgs = getArguments();
        skuData = fragmentArgs.getParcelable("data");
        if (skuData != null){
            userFlag = skuData.userFlag;
            // chatType is read only when a payload exists and defaults to 2 when the argument is
            // absent.
            chatType = fragmentArgs.getInt("chatType", 2);
            if (skuData.dealItemVO != null){
                Button_type = skuData.dealItemVO.allowAction;
                deal_id = ""+skuData.dealItemVO.dealId;
            }
            if (skuData.imGroup != null){
                toChatUsername = skuData.imGroup.groupId;
                item_id = ""+skuData.imGroup.itemId;
            }
            if (skuData.item != null){
                Sku_Price = skuData.item.dealPayFeeTotal;
                sku_ship_price = skuData.item.shippingFee;
                Sku_Message = skuData.item.commodityTitle;
                // Only the first picture is used, as both the header image path and the goods
                // icon. A null or empty list leaves both unset.
                if(skuData.item.pics != null && !skuData.item.pics.isEmpty()){
                    Sku_url = skuData.item.pics.get(0);
                    goods_icon = skuData.item.pics.get(0);
                }
            }
            if (skuData.targetUser != null){
                other_uin = skuData.targetUser.uin;
                target_nickname = skuData.targetUser.nickname;
                target_icon = skuData.targetUser.icon;
            }
            if (skuData.selfUser != null){
                my_uin = ""+skuData.selfUser.uin;
            }
        }
    }

    /**
     * Calls the base initView first, then finds the header views, fills them from the parsed
     * fields, binds the action button and registers this fragment as the chat helper.
     */
    @Override
    protected void initView() {
        super.initView();
        shopLayout = (RelativeLayout) getView().findViewById(R.id.shop);
        skuType = (TextView)getView().findViewById(R.id.sku_type);
        skuTitle = (TextView)getView().findViewById(R.id.sku_title);
        skuPrice = (TextView)getView().findViewById(R.id.sku_price);
        skuShip = (TextView)getView().findViewById(R.id.sku_ship);
        skuImage = (ImageView)getView().findViewById(R.id.iv_sku);
        // A null title or price leaves whatever text the layout already holds.
        if (Sku_Message != null){
            skuTitle.setText(Sku_Message);
        }

        if (Sku_Price != null){
            skuPrice.setText(""+Sku_Price);
        }

        // The shipping fee is shown only when it parses to a positive number, and a parse failure
        // counts as 0. For example "12.5" is shown as "12.5", while "0", "abc" or an empty value
        // clears the view.
        if (skuShip != null){
            if (!TextUtils.isEmpty(sku_ship_price)){
                float priceF;
                try {
                    priceF = Float.parseFloat(sku_ship_price);
                }catch (Exception e){
                    ThrowableExtension.printStackTrace(e);
                    priceF = 0;
                }
                //是否大于0
                if (priceF > 0){
                    skuShip.setText(""+sku_ship_price+"");
                }else {
                    skuShip.setText("");
                }
            }else {
                skuShip.setText("");
            }
        }
        // A tap on the header opens the product detail for dealItemVO.commodityId. Rapid repeat
        // taps are dropped by isFastClick.
        shopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewUtil.isFastClick()){
                    return;
                }
                if (skuData != null && skuData.dealItemVO != null) {
                    ProductDetailActivity.launch(getActivity(), skuData.dealItemVO.commodityId);
                }
            }
        });
        // The image path from the first picture is appended to imageBaseUrl, and default_pic shows
        // as the placeholder.
        ImageLoader.with(getContext()).load(UrlConstants.imageBaseUrl + Sku_url).placeholder(R.mipmap.default_pic).into(skuImage);
        bindActionButton();
        setChatFragmentHelper(this);
    }

    /**
     * Sets up the header action button. Without a payload the button is hidden. With a dealItemVO,
     * its actionName becomes the label, or the button is hidden when the name is empty. Without a
     * dealItemVO the button keeps its layout text and its click does nothing.
     */
    private void bindActionButton() {
        if (skuData == null){
            skuType.setVisibility(View.GONE);
        }else {
            if (skuData.imGroup != null){
                sellerUin = skuData.imGroup.sellerUin;
            }
            if (skuData.selfUser != null){
                buyerUin = skuData.selfUser.uin;
            }
            //处理按钮
            if (skuData.dealItemVO != null){
                if (!TextUtils.isEmpty(skuData.dealItemVO.actionName)){
                    skuType.setText(skuData.dealItemVO.actionName);
                }else {
                    skuType.setVisibility(View.GONE);
                }
            }
            // allowAction is read again at click time rather than cached when the button is bound.
            skuType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ViewUtil.isFastClick()){
                        return;
                    }
                    //处理按钮的跳转事件
                    if (skuData.dealItemVO != null){
                        actionType = skuData.dealItemVO.allowAction;
                        // Routing: "alterPrice" opens the price dialog, but only when item data
                        // exists. "urge" sends a reminder for the deal. Any other value opens
                        // actionUrl, prefixed with httpPrefix, in a web page.
                        if ("alterPrice".equals(actionType)) {
                            //改价
                            if (skuData.item != null){
                                showSkuNumChangeDialog();
                            }
                        } else if ("urge".equals(actionType)) {
                            //催发货
                            remindDeal(skuData.dealItemVO.dealId);
                        } else {
                            //其余走详情跳转
                            WebActivity.startWithTitle(getContext(), UrlConstants.httpPrefix + skuData.dealItemVO.actionUrl,"",false);
                        }
                        //保存统计
                        if ("buyNow".equals(actionType)) {
                            // Each known action maps to its own tracking event, and actions not
                            // listed here are not tracked. The event is recorded after the
                            // navigation or request has started.
                            TrackUtils.trackEvent("",
                                    "",
                                    "");
                        }else if ("alterPrice".equals(actionType)) {
                            TrackUtils.trackEvent("",
                                    "",
                                    "");
                        }else if ("pay".equals(actionType)) {
                            TrackUtils.trackEvent("",
                                    "",
                                    "");
                        }else if ("delivery".equals(actionType)) {
                            TrackUtils.trackEvent("",
                                    "",
                                    "");
                        }else if ("urge".equals(actionType)) {
                            // "urge" records a different event depending on the user's side:
                            // userFlag 1 gets one event, every other value gets the other.
                            if (userFlag == 1){
                                TrackUtils.trackEvent("",
                                        "",
                                        "");
                            }else {
                                TrackUtils.trackEvent("",
                                        "",
                                        "");
                            }
                        }else if ("confirmDelivery".equals(actionType)) {
                            TrackUtils.trackEvent("",
                                    "",
                                    "");
                        }else if ("comment".equals(actionType)) {
                            TrackUtils.trackEvent("",
                                    "",
                                    "");
                        }else if ("lookOrder".equals(actionType)) {
                            TrackUtils.trackEvent("",
                                    "",
                                    "");
                        }else if ("lookRefund".equals(actionType)) {
                            TrackUtils.trackEvent("",
                                    "",
                                    "");
                        }
                    }
                }
            });
        }


    }
    /**
     * Posts dealId as a string form field to order/v1/deal/reminderDeal on the deal gateway host,
     * tagged "EaseChatFragment". The response is parsed as ApiResponse and its tip is shown as a
     * toast.
     */
    public void remindDeal(long deal_id){
        HashMap<String, String> map = new HashMap<>();
        map.put("dealId",""+deal_id);
        new HttpRequest()
                .path("order/v1/deal/reminderDeal")
                .host(UrlConfig.dealGatewayUrl)
                .params(map)
                .tag((Object) "EaseChatFragment")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            // A malformed or null body throws inside this try, so it is only
                            // logged and no toast appears.
                            ApiResponse data = new Gson().fromJson(result, new TypeToken<ApiResponse>(){}.getType());
                            // An empty server tip is replaced by a default that depends on
                            // userFlag: 1 gets the text about urging the seller to ship, any other
                            // value the text about reminding the buyer.
                            if (TextUtils.isEmpty(data.tip)){
                                if (userFlag == 1){
                                    data.tip = "已催促卖家发货，请您耐心等待";
                                }else {
                                    data.tip = "已提醒买家收货，请您耐心等待";
                                }

                            }
                            //弹出提示
                            ToastUtil.showToast(getActivity(),  data.tip);
                        }catch (Exception e){
                            ThrowableExtension.printStackTrace(e);
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg, Throwable e) {
                        // The error code and message are ignored, and the same fixed toast is
                        // shown for every failure.
                        ToastUtil.showToast(getActivity(), "");
                    }
                })
                .method("post")
                .execute();
    }
    /**
     * Posts the deal id, the new commodity price and the new shipping fee to
     * order/v1/deal/alterDealPrice. The prices are sent as the strings given, and no numeric check
     * is made here.
     */
    public void updateDealPrice(long deal_id,String newPrice,String new_ship_price){
        HashMap<String, String> map = new HashMap<>();
        map.put("dealId",""+deal_id);
        map.put("commodityPrice",newPrice);
        map.put("commodityShippingFee",new_ship_price);
        new HttpRequest()
                .path("order/v1/deal/alterDealPrice")
                .host(UrlConfig.dealGatewayUrl)
                .params(map)
                .tag((Object) "EaseChatFragment")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            ApiResponse data = new Gson().fromJson(result, new TypeToken<ApiResponse>(){}.getType());
                            // An empty tip is replaced before the toast, so a successful response
                            // always produces a toast.
                            if (TextUtils.isEmpty(data.tip)){
                                data.tip = "";
                            }
                            ToastUtil.showToast(getActivity(),  data.tip);
                        }catch (Exception e){
                            ThrowableExtension.printStackTrace(e);
                            ToastUtil.showToast(getActivity(), "");
                        }

                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg, Throwable e) {
                        ToastUtil.showToast(getActivity(), "");
                    }
                })
                .method("post")
                .execute();
    }
    /**
     * Adds no extra attributes to outgoing messages.
     */
    @Override
    public void onSetMessageAttributes(EMMessage message) {

    }

    @Override
    public void onEnterToChatDetails() {

    }

    /**
     * The username is parsed as a user id. When the parse yields 0, no profile opens; otherwise
     * PersonSettingActivity is launched for that id. Rapid repeat taps are dropped.
     */
    @Override
    public void onAvatarClick(String username) {
        if (ViewUtil.isFastClick()){
            return;
        }
        if (!TextUtils.isEmpty(username)){
            //  跳转用户信息
            long uin = ParseUtils.parseLong(username);
            if (uin != 0){
                PersonSettingActivity.launch(getContext(), uin);
            }
        }
    }

    @Override
    public void onAvatarLongClick(String username) {

    }

    /**
     * Returns false for every bubble click and takes no action of its own.
     */
    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        return false;
    }

    @Override
    public void onMessageBubbleLongClick(EMMessage message) {

    }

    /**
     * Returns false for every extend-menu item and takes no action of its own.
     */
    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        return false;
    }

    /**
     * Supplies no custom chat row provider.
     */
    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        return null;
    }

    /**
     * The first argument is opened as the target URL in a web page, and the second argument is not
     * used.
     */
    @Override
    public void onSuccess2(String str, String str2) {
        //   需要跳转的目标链接
        WebActivity.startWithTitle(getContext(), str,"",false);
    }

    /**
     * Failures from the jump callback are ignored.
     */
    @Override
    public void onFailure(byte b, String str) {

    }
    /**
     * Only delegates to the base handler.
     */
    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        super.onMessageReceived(messages);
    }

    /**
     * Builds and shows the change-price dialog. Each clear icon empties its field, and a watcher
     * shows the icon only while that field has text. Because the prefill goes through setText, the
     * watchers already set the icons when the dialog first appears.
     */
    public void showSkuNumChangeDialog() {
        if (skuData != null) {
            View cusView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_sku_num_change, null);
            final TextView title = (TextView) cusView.findViewById(R.id.tv_title);
            final TextView cancelBtn = (TextView) cusView.findViewById(R.id.cancel_btn);
            final TextView confirmBtn = (TextView) cusView.findViewById(R.id.confirm_btn);
            final ImageView sale_clear = (ImageView) cusView.findViewById(R.id.sale_clear);
            final ImageView freight_clear = (ImageView) cusView.findViewById(R.id.freight_clear);
            final EditText salePrice = (EditText) cusView.findViewById(R.id.sale_price);
            final EditText saleFreight = (EditText) cusView.findViewById(R.id.sale_freight);

            sale_clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    salePrice.setText("");
                }
            });
            freight_clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saleFreight.setText("");
                }
            });
            salePrice.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() != 0) {
                        sale_clear.setVisibility(View.VISIBLE);
                    } else {
                        sale_clear.setVisibility(View.GONE);
                    }
                }
            });
            saleFreight.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() != 0) {
                        freight_clear.setVisibility(View.VISIBLE);
                    } else {
                        freight_clear.setVisibility(View.GONE);
                    }
                }
            });
            // createDialog has already shown the dialog. Clearing FLAG_ALT_FOCUSABLE_IM and asking
            // for a visible soft input lets the keyboard open for the two EditTexts.
            final Dialog dialog = createDialog(cusView);
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            if (skuData.item != null){
                title.setText(skuData.item.commodityTitle);
                salePrice.setText(skuData.item.sellPrice);
                try {
                    // The shipping fee is truncated to a whole number before display, so "12.8"
                    // becomes "12". A value that does not parse leaves the freight field empty.
                    saleFreight.setText(""+(int)Float.parseFloat(skuData.item.shippingFee));
                }catch (Exception e){
                    ThrowableExtension.printStackTrace(e);
                }
            }
            // The dialog closes before validation. An empty price shows a toast and sends nothing.
            // An empty freight falls back to the original shippingFee. Both values are trimmed, so
            // " 99 " is sent as "99".
            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //确定改价
                    dialog.dismiss();
                    String newPrice = salePrice.getText().toString();
                    String new_ship_price = saleFreight.getText().toString();
                    if (TextUtils.isEmpty(newPrice)){
                        ToastUtil.showToast(getActivity(),"");
                    }else {
                        if (skuData != null && skuData.dealItemVO != null && skuData.item != null){
                            updateDealPrice(skuData.dealItemVO.dealId,newPrice.trim(),TextUtils.isEmpty(new_ship_price)?""+skuData.item.shippingFee:new_ship_price.trim());
                        }
                    }
                }
            });
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //取消改价
                    dialog.dismiss();
                }
            });
            dialog.show();

        }

    }
    /**
     * Creates an AlertDialog with a transparent, centered window and shows it unless the activity
     * is finishing. The custom view is set after show, so it replaces the default dialog content.
     * Any Throwable is logged and null is returned.
     */
    public Dialog createDialog(View cusView) {

        try {
            AlertDialog ad = new AlertDialog.Builder(getActivity()).create();
            Window window = ad.getWindow();
            window.setBackgroundDrawableResource(R.color.transparent);
            window.setGravity(Gravity.CENTER);
            if (!getActivity().isFinishing()) {
                ad.show();
            }
            window.setContentView(cusView);
            android.view.WindowManager.LayoutParams params = window
                    .getAttributes();
            // Width and height fill the window, so the custom layout controls the visible size.
            params.width = WindowManager.LayoutParams.FILL_PARENT;
            params.height = WindowManager.LayoutParams.FILL_PARENT;

            window.setAttributes(params);
            // Touching outside the content cancels the dialog.
            ad.setCanceledOnTouchOutside(true);
            return ad;
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

}
