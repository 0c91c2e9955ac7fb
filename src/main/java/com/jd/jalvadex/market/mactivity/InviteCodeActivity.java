/*
 * Shows a market's invite QR code and invite count, and lets the user open the rules page, open
 * the invited-users list, or share a screenshot. onCreate reads the market id from the intent and
 * ends the screen at once if the id is empty. Otherwise it styles the bar, wires the clicks and
 * requests the invite info. The callback fills the QR image and the colored count line, and stores
 * ruleUrl, so the rules link works only after a successful load.
 */
package com.jd.jalvadex.market.mactivity;

import response.ApiResponse;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jd.jalvadex.R;
import com.jd.jalvadex.account.DataRepository;
import com.jd.jalvadex.account.RequestCallback;
import com.jd.jalvadex.base.NoActionBarActivity;
import com.jd.jalvadex.event.CountItem;
import com.jd.jalvadex.market.bean.MarketInviteMessage;
import com.jd.jalvadex.share.ShareActivity;
import com.jd.jalvadex.utils.UrlUtils;
import com.jd.jalvadex.utils.qrcode.QrCodeUtil;
import com.jd.web.WebActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import util.FileUtil;
import util.DensityUtil;
import util.ToastUtil;
import util.ViewUtil;
import util.track.TrackUtils;

/**
 * 集市我的邀请码页面
 */
public class InviteCodeActivity extends NoActionBarActivity implements View.OnClickListener {
    /**
     * Intent key for the market id, used both by start and when opening InviteUserListActivity, so
     * both screens read the same extra.
     */
    public static String EXTRA_MARKET_ID = "market_id";

    @BindView(R.id.back_view)
    ImageView backView;
    @BindView(R.id.right_icon)
    ImageView rightIcon;
    @BindView(R.id.bar_title)
    TextView barTitle;
    @BindView(R.id.constom_action_bar)
    RelativeLayout constomActionBar;
    @BindView(R.id.act_rule)
    TextView actRule;
    @BindView(R.id.invite_code)
    ImageView inviteCode;
    @BindView(R.id.invite_num)
    TextView inviteNum;
    @BindView(R.id.invite_btn)
    TextView inviteBtn;

    private String marketId;
    private String ruleUrl;

    /**
     * Entry point: callers must pass a non-empty marketId, or onCreate shows a toast and finishes.
     */
    public static void start(Context context, String marketId) {
        Intent intent = new Intent(context, InviteCodeActivity.class);
        intent.putExtra(EXTRA_MARKET_ID, marketId);
        context.startActivity(intent);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_invite_code;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The extra is read before super.onCreate, but super.onCreate is still called on the
        // early-exit branch, because Android throws if an Activity skips it.
        marketId = getIntent().getStringExtra(EXTRA_MARKET_ID);
        if (TextUtils.isEmpty(marketId)) {
            super.onCreate(savedInstanceState);
            ToastUtil.showToast(mContext, "暂无数据");
            finish();
            return;
        }
        super.onCreate(savedInstanceState);

        // View setup, click wiring and the request run only when a market id exists, and only
        // after super.onCreate.
        initViews();
        setClickListeners();
        loadInviteInfo();
        TrackUtils.trackPage("324", "邀请朋友页");
    }

    private void loadInviteInfo() {
        DataRepository.getInstance().getInviteMessage(mContext, marketId, true, new RequestCallback() {
            @Override
            public void requestCallBack(boolean isContinue, Object result, String msg) {
                // Unchecked cast: a result object of another type would throw ClassCastException
                // here.
                handleResult(isContinue, ((ApiResponse<MarketInviteMessage>) result), msg);
            }
        });
    }

    /**
     * Success needs all four conditions: isContinue, a non-null result, code 0 and non-null data.
     * On failure, a null result gives a network message; otherwise the server's tip is shown, even
     * when the code is 0 but data is null.
     */
    private void handleResult(boolean isContinue, ApiResponse<MarketInviteMessage> result, String msg) {
        if (isContinue && result != null && result.code == 0 && result.data != null) {
            showInviteInfo(result.data);
        } else {
            if (result == null) {
                ToastUtil.showToast(mContext, "网络开小差");
            } else {
                ToastUtil.showToast(mContext, result.tip);
            }
        }
    }

    private void initViews() {
        constomActionBar.setBackgroundColor(getResources().getColor(R.color.person_setting_anothor));
        backView.setImageResource(R.mipmap.ic_back);
        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setImageResource(R.drawable.ic_set_share);
        barTitle.setTextColor(getResources().getColor(R.color.text_color));
        barTitle.setText("邀请好友加入集市");
    }

    private void showInviteInfo(MarketInviteMessage inviteMessage) {
        if (inviteMessage == null) {
            return;
        }
        // Kept for the act_rule click, which shows a toast while this is still empty.
        ruleUrl = inviteMessage.ruleUrl;

        // The QR bitmap encodes inviteUrl, so scanning the image opens the invite link.
        Bitmap bitmap = QrCodeUtil.createQrCode(inviteMessage.inviteUrl);
        inviteCode.setImageBitmap(bitmap);

        // Three spans color prefix, number and suffix. Example: inviteCount 12 gives a five-char
        // prefix, "12" and one suffix char, so the spans are [0,5) title color, [5,7) red and
        // [7,8) title color.
        String str = inviteMessage.inviteCount + "";
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("已成功邀请");
        builder.append(str);
        builder.append("人");
        int start, end;
        start = 0;
        end = "已成功邀请".length();
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.title_51)), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        start = "已成功邀请".length();
        end = "已成功邀请".length() + str.length();
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_1)), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        start = "已成功邀请".length() + str.length();
        end = builder.length();
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.title_51)), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        inviteNum.setText(builder);
    }

    private void setClickListeners() {
        backView.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
        inviteBtn.setOnClickListener(this);
        actRule.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CountItem count) {

    }

    @Override
    public void onClick(View view) {
        // Each branch is guarded by ViewUtil.isFastClick, so rapid repeat taps do not open screens
        // or share twice.
        switch (view.getId()) {
            case R.id.back_view:
                if(!ViewUtil.isFastClick()){
                    finish();
                }
                break;
            case R.id.right_icon:
                if (!ViewUtil.isFastClick()) {
                    shareScreenshot();
                }
                break;
            case R.id.act_rule:
                if (!ViewUtil.isFastClick()) {
                    // ruleUrl is empty until showInviteInfo has run, so tapping before the load
                    // finishes, or after it fails, only shows a toast.
                    if (!TextUtils.isEmpty(ruleUrl)) {
                        WebActivity.startWithTitle(mContext, UrlUtils.normalizeUrl(ruleUrl), "", false);
                    } else {
                        ToastUtil.showToast(mContext, "暂无数据");
                    }
                }
                break;
            case R.id.invite_btn:
                if (!ViewUtil.isFastClick()) {
                    // Records the tap on the invited-count entry before opening the list.
                    TrackUtils.trackClick("325", "JalvaDex_201803123|4", "邀请朋友页-已成功邀请icon", new String[0]);
                    // Forwards the same market id under EXTRA_MARKET_ID so the list shows this
                    // market's invitees.
                    Intent intent = new Intent(mContext.getApplicationContext(), InviteUserListActivity.class);
                    intent.putExtra(EXTRA_MARKET_ID, marketId);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 获取不带标题栏的截图并分享
     */
    private void shareScreenshot() {
        // Captures the whole window via the decor view's drawing cache, so the title bar area is
        // included and only the status bar is cropped off.
        View view = mContext.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();

        Display display = mContext.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        // The status bar height is the crop's y offset. Example: a 1080x1920 display with a 60 px
        // status bar gives a 1080x1860 bitmap taken from y = 60.
        int statusBarHeight = DensityUtil.getStatusBarHeight(mContext);
        // eliminate the status bar.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache(), 0, statusBarHeight, width, height - statusBarHeight);
        if (null != bitmap) {
            try {
                // The screenshot is written as PNG to a media path. PNG is lossless, so the
                // quality argument 95 has no effect.
                Uri mediaFileUri = FileUtil.getOutputMediaUri(1, "ershou_small", new String[0]);
                String imageFileName = mediaFileUri.getPath();
                File file = new File(imageFileName);
                FileOutputStream stream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 95, stream);
                stream.flush();
                stream.close();
                bitmap.recycle();
                // Sharing starts only after the stream is flushed and closed, so the share screen
                // reads a complete file.
                ShareActivity.startWithPicture(mContext, 0, imageFileName);
            } catch (Exception ex) {
            }
        }
    }
}
