/*
 * Shows the category web page in a WebFragment under a custom title bar, with a floating publish
 * control. The fragment is built with a login check and reports back through PageListener:
 * onPageUrlReceived shows pub_btn only while the URL contains categoryUrl, and onPageUrl copies
 * the web view title into the bar. Tapping pub_btn opens the pubLayout overlay. Its icons require
 * login, falling back to PortalActivity, and then either start goods publishing through
 * openPublish or open the resell list in WebActivity. openPublish checks for a per-user draft
 * stored in KvManager and offers to resume it.
 */
package com.jd.jalvadex.recycle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ihongqiqu.util.TextUtil;
import com.jd.kv.manager.KvManager;
import com.jd.jalvadex.R;
import com.jd.jalvadex.activity.PortalActivity;
import com.jd.jalvadex.base.NoActionBarActivity;
import com.jd.jalvadex.config.UrlConfig;
import com.jd.jalvadex.publish_c2c.C2CGoodsPublishActivity;
import com.jd.jalvadex.utils.DialogUtil;
import com.jd.jalvadex.utils.LoginState;
import com.jd.jalvadex.utils.UrlUtils;
import com.jd.web.WebActivity;
import com.jd.web.WebFragment;
import com.jalvadex.goodspub.UpPicDraft;

public class RecycleActivity extends NoActionBarActivity implements View.OnClickListener, WebFragment.PageListener {

    /**
     * Set only in getContentFragment; onBackPressed and onPageUrl dereference it, so both depend
     * on that having run.
     */
    WebFragment webFragment;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_close)
    ImageView ivClose;

    @BindView(R.id.pub_btn)
    TextView pub_btn;
    @BindView(R.id.pub_icon)
    ImageView pub_icon;
    @BindView(R.id.jd_sell_icon)
    ImageView jdSellIcon;
    @BindView(R.id.cancel_icon)
    ImageView cancelIcon;
    @BindView(R.id.pub_layout)
    RelativeLayout pubLayout;

    @Override
    public int getContentView() {
        return R.layout.activity_recycle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(R.color.color_bar);

        //去掉右侧标题
        tvTitleRight.setVisibility(View.INVISIBLE);
        //绑定控件事件
        bindClickListeners();
    }

    @Override
    public Fragment getContentFragment() {
        webFragment = WebFragment.newInstance(UrlUtils.normalizeUrl(UrlConfig.categoryUrl), false);
        webFragment.setCheckLogin(true);
        webFragment.setListener(this);
        return webFragment;
    }

    @Override
    public void onClick(View v) {
        // iv_back steps back through web history via onBackPressed, while iv_close finishes the
        // activity regardless of history. Tapping the overlay background or the cancel icon hides
        // the overlay.
        switch (v.getId()) {

            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.pub_btn:
                pubLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.pub_layout:
                pubLayout.setVisibility(View.GONE);
                break;

            //发布商品
            case R.id.pub_icon:
                // When logged out, the overlay stays visible and the login portal opens instead.
                if (!LoginState.isLoggedIn()) {
                    PortalActivity.start(this);
                }else {
                    pubLayout.setVisibility(View.GONE);
                    openPublish(this);
                }
                break;

            case R.id.jd_sell_icon:
                if (!LoginState.isLoggedIn()) {
                    PortalActivity.start(this);
                } else {
                    pubLayout.setVisibility(View.GONE);
                    WebActivity.startWithTitle(mContext, UrlUtils.normalizeUrl(UrlConfig.resellListUrl), "", false);
                }
                break;
            //取消
            case R.id.cancel_icon:
                pubLayout.setVisibility(View.GONE);
                break;

            case R.id.iv_close:
                finish();
                break;
        }
    }

    private void bindClickListeners() {
        ivBack.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        pubLayout.setOnClickListener(this);
        pub_btn.setOnClickListener(this);
        cancelIcon.setOnClickListener(this);
        pub_icon.setOnClickListener(this);
        jdSellIcon.setOnClickListener(this);
    }

    public static void openPublish(Activity activity) {
        //如果有本地草稿提醒用户
        KvManager manager = KvManager.getInstance();
        // The key is "pub_goods_draft" plus the current user's pin, so each user has a separate
        // draft. An empty or whitespace-only value counts as no draft.
        String data = manager.get("pub_goods_draft" + LoginState.getLoginHelper().getPin());
        if (!TextUtil.isEmpty(data.trim())) {
            final UpPicDraft draft = new Gson().fromJson(data,
                    new TypeToken<UpPicDraft>() {
                    }.getType());
            // If Gson yields null, control falls through to a blank publish page.
            if (draft != null) {
                showDraftDialog(activity, draft);
                // Returning here keeps a second publish page from opening, because the dialog's
                // buttons start publishing themselves.
                return;
            }
        }
        activity.startActivity(new Intent(activity, C2CGoodsPublishActivity.class));
    }

    /**
     * "继续" reopens publishing with the draft passed as EXTRA_DRAFT. "重新发布" overwrites the stored
     * draft with an empty string, which openPublish treats as no draft, then opens an empty
     * publish page.
     */
    private static void showDraftDialog(final Activity activity, final UpPicDraft draft) {
        DialogUtil.showConfirmDialog(activity, "有未编辑完的商品，是否继续编辑？", "继续", "重新发布", new DialogUtil.DialogCallback() {
            @Override
            public void confirmClick() {
                Intent publish = new Intent(activity, C2CGoodsPublishActivity.class);
                publish.putExtra(C2CGoodsPublishActivity.EXTRA_DRAFT, draft);
                activity.startActivity(publish);
            }

            @Override
            public void cancelClick() {
                KvManager manager = KvManager.getInstance();
                //清除草稿
                manager.put("pub_goods_draft" + LoginState.getLoginHelper().getPin(), "");
                activity.startActivity(new Intent(activity, C2CGoodsPublishActivity.class));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // goBackIfPossible returning false means there is no web history, so the normal back
        // behaviour closes the activity.
        if (!webFragment.goBackIfPossible()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onPageUrl(String url) {
        tvTitle.setText(webFragment.getWebView().getTitle());
    }

    @Override
    public void onPageUrlReceived(String url) {
        // A null URL leaves the button as it is. This is a substring test, so a category URL with
        // added query parameters still shows the button.
        if (url != null) {
            if (url.contains(UrlConfig.categoryUrl)) {
                // Visibility is changed only when it differs from the wanted state.
                if (pub_btn.getVisibility() != View.VISIBLE)
                    pub_btn.setVisibility(View.VISIBLE);
            } else {
                if (pub_btn.getVisibility() != View.GONE)
                    pub_btn.setVisibility(View.GONE);
            }
        }

    }
}
