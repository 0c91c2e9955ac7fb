/*
 * Shows the share panel for one of three payloads, a ShareBean webpage, a picture URL or a
 * drawable resource id, chosen in that order of priority, and sends it to WeChat chat, WeChat
 * timeline, QQ, Qzone or Weibo. The static starters put the payload into the Intent and set
 * shareLaunched; onCreate reads both back and, only when the flag is set, creates the SDK clients
 * and plays the entry animation. Each click handler checks that the client app is installed,
 * delegates to ShareUtils, and closes the screen. QQ, Qzone and Weibo report back through
 * callbacks that toast and finish, and a success also posts a SpacerModel on the default EventBus.
 */
package com.jd.jalvadex.share;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import butterknife.OnClick;

import com.jd.jalvadex.R;
import com.jd.jalvadex.config.AppConfig;
import com.jd.jalvadex.event.SpacerModel;
import com.jd.jalvadex.base.CommonActivity;
import com.jd.jalvadex.base.NoActionBarActivity;
import com.jd.jalvadex.utils.UrlUtils;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.greenrobot.eventbus.EventBus;

import util.ToastUtil;

/**
 * 分享对话框，默认从底部显示
 */
public class ShareActivity extends NoActionBarActivity
        implements WbShareCallback {
    /**
     * Static, so it is shared by every instance: both starters set it, shareToWeibo clears it, and
     * onCreate closes the activity at once when it is false. It is also false whenever the process
     * has just been recreated.
     */
    protected static boolean shareLaunched = false;
    public LinearLayout shareLayout;
    private IWXAPI wxApi;
    private Tencent tencent;
    private WbShareHandler weiboHandler;
    private Animation inAnimation;
    private Animation outAnimation;
    /**
     * Zero means no resource was passed; onCreate and the click handlers treat it as absent.
     */
    private int picResId;
    private String picUrl;
    private ShareBean shareBean;
    /**
     * The bean travels as a Parcelable extra. The zero transition suppresses the default window
     * animation, which only an Activity context can do. The flag is set before the new activity's
     * onCreate reads it.
     */
    public static void startWithBean(Context context, ShareBean shareBean) {
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra("shareBean", shareBean);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
        shareLaunched = true;
    }

    // 分享图片的入口
    public static void startWithPicture(Context context, int resId, String picUrl) {
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra("share_pic_res_id", resId);
        intent.putExtra("share_pic_url", picUrl);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
        shareLaunched = true;
    }

    /**
     * Suppresses the system exit transition on every close path, including the animated cancel.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_share;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // With none of the three extras present, shareBean is null, picResId is 0 and picUrl is
        // null.
        shareBean = getIntent().getParcelableExtra("shareBean");
        picResId = getIntent().getIntExtra("share_pic_res_id", 0);
        picUrl = getIntent().getStringExtra("share_pic_url");
        // finish only schedules the close, so the rest of onCreate, including super.onCreate,
        // still runs.
        if (shareBean == null && picResId == 0 && TextUtils.isEmpty(picUrl)) {
            ToastUtil.showToast(mContext, "暂无数据");
            finish();
        }
        if(shareBean!=null){
            // Normalised once here so that every target shares the same URL.
            shareBean.url = UrlUtils.normalizeUrl(shareBean.url);
        }
        setTranslucentStatus();
        super.onCreate(savedInstanceState);
        // A launch that did not go through a starter, or one made after a Weibo share cleared the
        // flag, closes without creating any SDK client.
        if (!shareLaunched) {
            finish();
        } else {
            shareLayout = (LinearLayout) findViewById(R.id.shareView);
            wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), AppConfig.uin);
            tencent = Tencent.createInstance(AppConfig.pin,getApplicationContext());
            // The result is ignored; sharing goes ahead whether or not READ_PHONE_STATE is
            // granted.
            requestPermission(new CommonActivity.PermissionCallback() {
                @Override
                public void onResult(boolean isSuccess) {

                }
            }, Manifest.permission.READ_PHONE_STATE);
            // This must be registered before shareToWeibo or onNewIntent use the handler.
            weiboHandler = new WbShareHandler(this);
            weiboHandler.registerApp();
            initAnimations();
            // The animation is attached to the panel first and then started, so the panel enters
            // with it.
            shareLayout.setAnimation(inAnimation);
            inAnimation.start();
        }
    }

    private void initAnimations() {
        inAnimation = AnimationUtils.loadAnimation(this, R.anim.trasalation_in);
        outAnimation = AnimationUtils.loadAnimation(this, R.anim.trasalation_out);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The Weibo client returns its result as a new Intent; doResultIntent turns it into a call
        // to one of the onWbShare callbacks on this activity.
        weiboHandler.doResultIntent(intent, this);
    }

    /**
     * Tapping the area outside the panel dismisses it through the same animated cancel.
     */
    @OnClick(R.id.root_layout)
    void root_layout() {
        cancel();
    }

    @OnClick(R.id.share_wx)
    protected void shareToWX() {
        // WeChat gives no callback here, so the screen closes right after the hand-off and no
        // EventBus event is posted.
        if (ShareUtils.isWechatInstalled(this)) {
            if (shareBean != null) {
                ShareUtils.shareWebpageToWx(mContext, wxApi, SendMessageToWX.Req.WXSceneSession, shareBean);
            } else if (!TextUtils.isEmpty(picUrl)) {
                ShareUtils.shareImageUrlToWx(mContext, wxApi, SendMessageToWX.Req.WXSceneSession, picUrl);
            } else {
                ShareUtils.shareResourceToWx(mContext, wxApi, SendMessageToWX.Req.WXSceneSession, picResId);
            }
            finish();
        } else {
            ToastUtil.showToast(this, "没有安装微信客户端");
        }
    }

    /**
     * Same as shareToWX, but it targets the timeline scene instead of a chat session.
     */
    @OnClick(R.id.share_fridens)
    protected void shareToWXFridens() {
        if (ShareUtils.isWechatInstalled(this)) {
            if (shareBean != null) {
                ShareUtils.shareWebpageToWx(mContext, wxApi, SendMessageToWX.Req.WXSceneTimeline, shareBean);
            } else if (!TextUtils.isEmpty(picUrl)) {
                ShareUtils.shareImageUrlToWx(mContext, wxApi, SendMessageToWX.Req.WXSceneTimeline, picUrl);
            } else {
                ShareUtils.shareResourceToWx(mContext, wxApi, SendMessageToWX.Req.WXSceneTimeline, picResId);
            }
            finish();
        } else {
            ToastUtil.showToast(this, "没有安装微信客户端");
        }
    }

    @OnClick(R.id.share_qq)
    protected void shareToQQ() {
        // Success posts with type 3. QQ results reach these listeners through onActivityResult,
        // which forwards them to tencent.
        if (ShareUtils.isQqInstalled(this)) {
            if (shareBean != null) {
                ShareUtils.shareWebpageToQq(this, tencent, shareBean,
                        new IUiListener() {
                            @Override
                            public void onComplete(Object result) {
                                ToastUtil.showToast(mContext, "分享成功");
                                postResultAndFinish(3);
                            }

                            @Override
                            public void onError(UiError e) {
                                ToastUtil.showToast(mContext, "分享失败");
                                finishOnFail();
                            }

                            @Override
                            public void onCancel() {
                                ToastUtil.showToast(mContext, "分享取消");
                                finishOnCancel();
                            }
                        });
            } else if (!TextUtils.isEmpty(picUrl)) {
                ShareUtils.shareImageUrlToQq(mContext, tencent, picUrl, new IUiListener() {
                    @Override
                    public void onComplete(Object result) {
                        ToastUtil.showToast(mContext, "分享成功");
                        postResultAndFinish(3);
                    }

                    @Override
                    public void onError(UiError e) {
                        ToastUtil.showToast(mContext, "分享失败");
                        finishOnFail();
                    }

                    @Override
                    public void onCancel() {
                        ToastUtil.showToast(mContext, "分享取消");
                        finishOnCancel();
                    }
                });
            } else {
                ShareUtils.shareResourceToQq(mContext, tencent, picResId, new IUiListener() {
                    @Override
                    public void onComplete(Object result) {
                        ToastUtil.showToast(mContext, "分享成功");
                        postResultAndFinish(3);
                    }

                    @Override
                    public void onError(UiError e) {
                        ToastUtil.showToast(mContext, "分享失败");
                        finishOnFail();
                    }

                    @Override
                    public void onCancel() {
                        ToastUtil.showToast(mContext, "分享取消");
                        finishOnCancel();
                    }
                });
            }

            // Closes right after the hand-off, whatever the outcome; a listener that fires later
            // calls finish again.
            finish();
        } else {
            ToastUtil.showToast(this, "没有安装QQ客户端");
        }
    }

    /**
     * Mirrors shareToQQ for Qzone, with type 4 on success.
     */
    @OnClick(R.id.share_qzone)
    protected void shareToQZONE() {
        if (ShareUtils.isQqInstalled(this)) {
            if (shareBean != null) {
                ShareUtils.shareWebpageToQzone(this, tencent, shareBean, new IUiListener() {
                    @Override
                    public void onComplete(Object result) {
                        ToastUtil.showToast(mContext, "分享成功");
                        postResultAndFinish(4);
                    }

                    @Override
                    public void onError(UiError e) {
                        ToastUtil.showToast(mContext, "分享失败");
                        finishOnFail();
                    }

                    @Override
                    public void onCancel() {
                        ToastUtil.showToast(mContext, "分享取消");
                        finishOnCancel();
                    }
                });
            } else if (!TextUtils.isEmpty(picUrl)) {
                ShareUtils.shareImageUrlToQzone(mContext, tencent, picUrl, new IUiListener() {
                    @Override
                    public void onComplete(Object result) {
                        ToastUtil.showToast(mContext, "分享成功");
                        postResultAndFinish(4);
                    }

                    @Override
                    public void onError(UiError e) {
                        ToastUtil.showToast(mContext, "分享失败");
                        finishOnFail();
                    }

                    @Override
                    public void onCancel() {
                        ToastUtil.showToast(mContext, "分享取消");
                        finishOnCancel();
                    }
                });
            } else {
                ShareUtils.shareResourceToQzone(mContext, tencent, picResId, new IUiListener() {
                    @Override
                    public void onComplete(Object result) {
                        ToastUtil.showToast(mContext, "分享成功");
                        postResultAndFinish(4);
                    }

                    @Override
                    public void onError(UiError e) {
                        ToastUtil.showToast(mContext, "分享失败");
                        finishOnFail();
                    }

                    @Override
                    public void onCancel() {
                        ToastUtil.showToast(mContext, "分享取消");
                        finishOnCancel();
                    }
                });
            }
            finish();
        } else {
            ToastUtil.showToast(this, "没有安装QQ客户端");
        }
    }

    /**
     * Unlike the other targets, this one does not finish: the activity must stay alive for the
     * result to arrive through onNewIntent and the onWbShare callbacks.
     */
    @OnClick(R.id.share_weibo)
    protected void shareToWeibo() {
        if (ShareUtils.isWeiboInstalled(this)) {
            // Clearing the flag means that if this activity is recreated while Weibo is in front,
            // onCreate closes it at once.
            shareLaunched = false;
            if (shareBean != null) {
                ShareUtils.shareWebpageToWeibo(mContext, weiboHandler, shareBean);
            } else if (!TextUtils.isEmpty(picUrl)) { // 这里可不能finish啊
                ShareUtils.shareImageUrlToWeibo(mContext, weiboHandler, picUrl);
            } else {
                ShareUtils.shareResourceToWeibo(mContext, weiboHandler, picResId);
            }
        } else {
            ToastUtil.showToast(this, "没有安装微博客户端");
        }
    }

    /**
     * Swaps the entry animation for the exit one and defers finish to onAnimationEnd, so the panel
     * leaves before the activity closes.
     */
    @OnClick(R.id.btn_cancel)
    protected void cancel() {
        shareLayout.clearAnimation();
        shareLayout.setAnimation(outAnimation);
        outAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        outAnimation.start();
    }

    /**
     * Back uses the animated cancel rather than closing at once.
     */
    @Override
    public void onBackPressed() {
        cancel();
    }


    /**
     * Forwarding to tencent is what delivers QQ and Qzone results to the IUiListeners. tencent is
     * null when onCreate closed early.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (tencent != null) {
            tencent.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Weibo success posts with type 5.
     */
    @Override
    public void onWbShareSuccess() {
        ToastUtil.showToast(mContext, "分享成功");
        postResultAndFinish(5);
    }

    @Override
    public void onWbShareCancel() {
        ToastUtil.showToast(mContext, "分享取消");
        finishOnCancel();
    }

    @Override
    public void onWbShareFail() {
        ToastUtil.showToast(mContext, "分享失败");
        finishOnFail();
    }

    /**
     * Posts a new SpacerModel on the default EventBus so that subscribers learn a share succeeded,
     * then closes.
     */
    private void postResultAndFinish(int type) {
        EventBus.getDefault().post(new SpacerModel());
        finish();
    }

    /**
     * Cancel and failure only close and post no event, so subscribers hear only of successful QQ,
     * Qzone and Weibo shares.
     */
    private void finishOnCancel() {
        finish();
    }

    private void finishOnFail() {
        finish();
    }
}
