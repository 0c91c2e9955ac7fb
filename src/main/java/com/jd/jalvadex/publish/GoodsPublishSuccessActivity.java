/*
 * Shows the page reached after a product is published. launch packs the sku id, share content and
 * real-name flag into an Intent, and onCreate reads them back. initView builds the WeChat, QQ and
 * Weibo share clients, styles the title bar, and picks either the success message or the
 * taken-down message, hiding the share area when the flag is false. Every clickable view is routed
 * through onClick, which opens the product detail, closes the page, or calls one of the five share
 * methods. Each share method first checks that the target app is installed.
 */
package com.jd.jalvadex.publish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jd.jalvadex.R;
import com.jd.jalvadex.config.AppConfig;
import com.jd.jalvadex.base.NoActionBarActivity;
import com.jd.jalvadex.detail.ProductDetailActivity;
import com.jd.jalvadex.event.CountItem;
import com.jd.jalvadex.share.ShareBean;
import com.jd.jalvadex.share.ShareUtils;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import util.ToastUtil;
import util.ViewUtil;

/**
 * 发布成功页面
 * <p>
 * des：1、当商家没有实名认证的时候，在这个页面进行提示商品已经处于下架状态，并隐藏分享区域。
 * 2、当商家有实名认证的时候正常显示发布成功和分享区域
 */

public class GoodsPublishSuccessActivity extends NoActionBarActivity implements View.OnClickListener {

    /**
     * Each field is filled by the generated binding class from the view with the matching id, and
     * is set back to null on unbind.
     */
    @BindView(R.id.scan_detail_btn)
    TextView scanDetailBtn;
    @BindView(R.id.share_fridens)
    LinearLayout shareFridens;
    @BindView(R.id.share_wx)
    LinearLayout shareWx;
    @BindView(R.id.share_weibo)
    LinearLayout shareWeibo;
    @BindView(R.id.share_qq)
    LinearLayout shareQq;
    @BindView(R.id.share_qzone)
    LinearLayout shareQzone;
    @BindView(R.id.back_view)
    ImageView backView;
    @BindView(R.id.bar_title)
    TextView barTitle;
    @BindView(R.id.constom_action_bar)
    RelativeLayout constomActionBar;
    @BindView(R.id.pub_desc)
    TextView pubDesc;
    @BindView(R.id.share_desc)
    LinearLayout shareDesc;
    @BindView(R.id.share_layout)
    LinearLayout shareLayout;
    @BindView(R.id.share_bottom)
    View shareBottom;

    /**
     * 商品发布成功，跳转到成功页面
     *
     * @param context
     */

    public static void launch(Context context, long skuId, ShareBean shareBean, boolean isRealName) {
        // These three keys must match the ones onCreate reads back; sku_id travels as a long, so a
        // caller passing 0 lands on the toast-and-close path.
        Intent intent = new Intent(context, GoodsPublishSuccessActivity.class);
        intent.putExtra("sku_id", skuId);
        intent.putExtra("share_bean", shareBean);
        intent.putExtra("real_name", isRealName);
        context.startActivity(intent);
    }

    private long skuId; // 当前发布的商品skuid
    private boolean realName; // 是否实名认证
    private ShareBean shareBean; // 分享内容
    /**
     * SDK clients created in initView and reused by every share call. They stay null when onCreate
     * returns early, but no click can reach them then, because setListeners is skipped as well.
     */
    private IWXAPI wxApi;
    private Tencent tencent;
    private WbShareHandler weiboShareHandler;

    @Override
    public int getContentView() {
        return R.layout.activity_goods_publish_success;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate. When sku_id is 0 (also its default when absent)
        // or share_bean is missing, the page shows a toast and closes without initialising.
        realName = getIntent().getBooleanExtra("real_name", false);
        skuId = getIntent().getLongExtra("sku_id", 0l);
        shareBean = getIntent().getParcelableExtra("share_bean");
        // The base setup runs before the validity check, so it happens even when the page closes
        // right after.
        super.onCreate(savedInstanceState);
        if (skuId == 0l || shareBean == null) {
            ToastUtil.showToast(mContext, "暂无数据");
            finish();
            return;
        }
        // Both run only with a nonzero skuId and a non-null shareBean, so no share method or
        // detail launch ever sees missing data.
        initView();
        setListeners();
    }

    /**
     * 初始化分享SDK和标题栏
     * <p>
     * 如果拥有实名认证：展示恭喜发布成功，并显示分享区域
     * <p>
     * 如果没有实名认证：显示商品已下架的提示，并隐藏分享区域
     */
    private void initView() {
        // Each client is built from the application context and an id held in AppConfig, once per
        // page rather than per tap.
        wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), AppConfig.uin);
        tencent = Tencent.createInstance(AppConfig.pin, getApplicationContext());
        // The Weibo handler is registered here, so it is ready before shareToWeibo hands it to
        // ShareUtils.
        weiboShareHandler = new WbShareHandler(this);
        weiboShareHandler.registerApp();
        setStatusBarColor(R.color.color_bar);
        constomActionBar.setBackgroundColor(getResources().getColor(R.color.person_setting_anothor));
        backView.setImageResource(R.mipmap.ic_back);
        barTitle.setTextColor(getResources().getColor(R.color.text_color));
        barTitle.setText("发布");
        // The message depends only on the flag passed to launch. With realName false, the text
        // says the product is taken down, and the share area below is hidden.
        if (realName) {
            pubDesc.setText("恭喜发布成功！");
        } else {
            pubDesc.setText("由于您未实名，您发布的商品现在是下架状态");
        }
        updateShareVisibility(realName);
    }

    /**
     * ##1.分享区域是否显示
     *
     * @param isRealNameAuth 是否实名认证
     */
    private void updateShareVisibility(boolean isRealNameAuth) {
        // INVISIBLE rather than GONE keeps the space these views take, so the rest of the page
        // stays where it is. For example, realName false sets all three views to INVISIBLE with
        // the layout unchanged.
        shareDesc.setVisibility(isRealNameAuth ? View.VISIBLE : View.INVISIBLE);
        shareLayout.setVisibility(isRealNameAuth ? View.VISIBLE : View.INVISIBLE);
        shareBottom.setVisibility(isRealNameAuth ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 设置监听
     */
    private void setListeners() {
        // All clickable views share this activity as their listener; onClick tells them apart by
        // view id.
        scanDetailBtn.setOnClickListener(this);
        shareFridens.setOnClickListener(this);
        shareWx.setOnClickListener(this);
        shareWeibo.setOnClickListener(this);
        shareQq.setOnClickListener(this);
        shareQzone.setOnClickListener(this);
        backView.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CountItem item) {
    }

    /**
     * 分享到微信
     */
    private void shareToWechat() {
        // WXSceneSession sends the web page to a chat; the Moments variant below differs only in
        // passing WXSceneTimeline.
        if (ShareUtils.isWechatInstalled(this)) {
            ShareUtils.shareWebpageToWx(mContext, wxApi, SendMessageToWX.Req.WXSceneSession, shareBean);
        } else {
            ToastUtil.showToast(this, "没有安装微信客户端");
        }
    }

    /**
     * 分享到微信朋友圈
     */
    private void shareToWechatMoments() {
        if (ShareUtils.isWechatInstalled(this)) {
            ShareUtils.shareWebpageToWx(mContext, wxApi, SendMessageToWX.Req.WXSceneTimeline, shareBean);
        } else {
            ToastUtil.showToast(this, "没有安装微信客户端");
        }
    }

    /**
     * 分享到QQ
     */
    private void shareToQq() {
        if (ShareUtils.isQqInstalled(this)) {
            // Unlike the WeChat and Weibo calls here, the QQ calls take a listener, so only QQ and
            // Qzone shares report success, failure or cancel. The toasts use the outer activity's
            // mContext, because this inside the listener is the listener.
            ShareUtils.shareWebpageToQq(this, tencent, shareBean, new IUiListener() {
                @Override
                public void onComplete(Object o) {
                    ToastUtil.showToast(GoodsPublishSuccessActivity.this.mContext, "分享成功");
                }

                @Override
                public void onError(UiError uiError) {
                    ToastUtil.showToast(GoodsPublishSuccessActivity.this.mContext, "分享失败");
                }

                @Override
                public void onCancel() {
                    ToastUtil.showToast(GoodsPublishSuccessActivity.this.mContext, "分享取消");
                }
            });
        } else {
            ToastUtil.showToast(this, "没有安装QQ客户端");
        }
    }

    /**
     * 分享到QQ空间
     */
    private void shareToQzone() {
        if (ShareUtils.isQqInstalled(this)) {
            // Same callbacks as shareToQq; only the ShareUtils target differs.
            ShareUtils.shareWebpageToQzone(this, tencent, shareBean, new IUiListener() {
                @Override
                public void onComplete(Object o) {
                    ToastUtil.showToast(GoodsPublishSuccessActivity.this.mContext, "分享成功");
                }

                @Override
                public void onError(UiError uiError) {
                    ToastUtil.showToast(GoodsPublishSuccessActivity.this.mContext, "分享失败");
                }

                @Override
                public void onCancel() {
                    ToastUtil.showToast(GoodsPublishSuccessActivity.this.mContext, "分享取消");
                }
            });
        } else {
            ToastUtil.showToast(this, "没有安装QQ客户端");
        }
    }

    /**
     * 分享到微博
     */
    private void shareToWeibo() {
        if (ShareUtils.isWeiboInstalled(this)) {
            // No result callback is passed here; the handler is the one registered in initView.
            ShareUtils.shareWebpageToWeibo(mContext, weiboShareHandler, shareBean);
        } else {
            ToastUtil.showToast(this, "没有安装微博客户端");
        }
    }

    @Override
    public void onClick(View view) {
        // Example: a tap on share_wx whose isFastClick check returns false calls shareToWechat,
        // which shares to a chat only if WeChat is installed and otherwise shows a toast.
        int id = view.getId();
        switch (id) {
            case R.id.back_view:
                // The page closes only when isFastClick returns false; otherwise the tap is
                // ignored.
                if (!ViewUtil.isFastClick()) {
                    finish();
                }
                break;
            // This branch has no isFastClick check. It opens the detail for the same skuId and
            // finishes this page, so going back from the detail does not return here.
            case R.id.scan_detail_btn:
                ProductDetailActivity.launch(mContext, skuId);
                finish();
                break;
            // share_fridens is the Moments entry (WXSceneTimeline); share_wx is the chat entry.
            case R.id.share_fridens:
                if (!ViewUtil.isFastClick()) {
                    shareToWechatMoments();
                }
                break;
            case R.id.share_wx:
                if (!ViewUtil.isFastClick()) {
                    shareToWechat();
                }
                break;
            case R.id.share_weibo:
                if (!ViewUtil.isFastClick()) {
                    shareToWeibo();
                }
                break;
            case R.id.share_qq:
                if (!ViewUtil.isFastClick()) {
                    shareToQq();
                }
                break;
            case R.id.share_qzone:
                if (!ViewUtil.isFastClick()) {
                    shareToQzone();
                }
                break;
        }
    }
}
