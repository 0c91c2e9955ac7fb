/*
 * Settings screen fragment: once its view exists, it reads a profile-settings URL from its
 * arguments, shows the cached-data size, reveals the logout button when logged in, and sends taps
 * on every row to onClick. The fragment registers with the default EventBus in onCreate and
 * unregisters in onDestroy, so the two subscriber methods at the end receive events for the
 * fragment's whole lifetime. A CountItem event shows the logout button and re-fetches user
 * details, and that fetch overwrites the settings URL. A MarkerModel event finishes the host
 * activity. Logging out posts that same event itself, so a completed logout closes the screen
 * through this fragment's own subscriber.
 */
package com.jd.jalvadex.mine.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ihongqiqu.http.ErrorCallback;
import com.ihongqiqu.http.HttpRequest;
import com.ihongqiqu.http.SuccessCallback;
import com.jd.jalvadex.R;
import com.jd.jalvadex.activity.PortalActivity;
import com.jd.jalvadex.config.UrlConfig;
import com.jd.jalvadex.event.CountItem;
import com.jd.jalvadex.event.MarkerModel;
import com.jd.jalvadex.mine.AboutActivity;
import com.jd.jalvadex.model.UserInfoVo;
import com.jd.jalvadex.share.ShareActivity;
import com.jd.jalvadex.utils.CacheUtil;
import com.jd.jalvadex.utils.DialogUtil;
import com.jd.jalvadex.utils.ExecutorUtils;
import com.jd.jalvadex.utils.LoginState;
import com.jd.jalvadex.utils.UrlUtils;
import com.jd.web.WebActivity;

import response.ApiResponse;

import java.util.HashMap;
import java.util.Map;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.model.FailResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import refreshfragment.CommonFragment;
import refreshfragment.LoadingDialog;

import util.ToastUtil;
import util.ViewUtil;

public class SettingFragment extends CommonFragment implements View.OnClickListener {
    /**
     * Bundle key that newInstance writes and onViewCreated reads; both must use the same key for
     * the URL to arrive.
     */
    private static final String PERSON_SETTING_URL = "person_setting_url";
    @BindView(R.id.person_setting)
    LinearLayout personSetting;
    @BindView(R.id.clear_cache)
    LinearLayout clearCache;
    @BindView(R.id.about_jalvadex)
    LinearLayout aboutJalvadex;
    @BindView(R.id.share_friend)
    LinearLayout shareFriend;
    @BindView(R.id.ll_privacy_policy)
    LinearLayout privacyPolicy;
    @BindView(R.id.cache_txt)
    TextView cacheTxt;
    @BindView(R.id.logout_btn)
    TextView logoutBtn;
    /**
     * Set from the arguments, then replaced by fetchUserInfo on success; null or empty makes the
     * profile row do nothing for logged-in users.
     */
    private String settingsUrl;

    /**
     * Build instances through this method so that onViewCreated finds the URL argument.
     */
    public static SettingFragment newInstance(String personSettingUrl) {
        Bundle args = new Bundle();
        args.putString(PERSON_SETTING_URL, personSettingUrl);
        SettingFragment mineSettingsFragment = new SettingFragment();
        mineSettingsFragment.setArguments(args);
        return mineSettingsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One register per instance, matched by the unregister in onDestroy; EventBus rejects a
        // second registration of the same subscriber.
        EventBus.getDefault().register(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The "" default keeps this path from yielding null; a later fetch may still store null,
        // which TextUtils.isEmpty treats as empty.
        settingsUrl = getArguments().getString(PERSON_SETTING_URL, "");
        refreshViews();
        bindClickListeners();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_setting;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only ever makes the logout button visible, never hides it; a failure reading the cache size
     * is printed and leaves the label unchanged.
     */
    private void refreshViews() {
        if (LoginState.isLoggedIn()) {
            logoutBtn.setVisibility(View.VISIBLE);
        }
        try {
            // Despite the variable name, the value is display text for the cache size and is shown
            // as is.
            String cachePath = CacheUtil.getCacheSize(context);
            cacheTxt.setText(cachePath);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void bindClickListeners() {
        personSetting.setOnClickListener(this);
        clearCache.setOnClickListener(this);
        aboutJalvadex.setOnClickListener(this);
        logoutBtn.setOnClickListener(this);
        shareFriend.setOnClickListener(this);
        privacyPolicy.setOnClickListener(this);
    }

    /**
     * Posts the stored uin, shows a loading dialog that both the success and error callbacks
     * dismiss, and on success keeps only infoSettingsUrl from the parsed response; parse failures
     * are printed and ignored.
     */
    private void fetchUserInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("uin", LoginState.getUin() + "");
        LoadingDialog.show(context);
        new HttpRequest().url("user/getUserDetailByUin")
                .params(params)
                .tag(requestTag)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        LoadingDialog.dismiss();
                        try {
                            Gson gson = new Gson();
                            ApiResponse<UserInfoVo> response = gson.fromJson(result, new TypeToken<ApiResponse<UserInfoVo>>() {
                            }.getType());
                            // A missing body or data leaves the previous settingsUrl in place.
                            if (response == null || response.data == null) {
                                return;
                            }
                            settingsUrl = response.data.infoSettingsUrl;

                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int errorCode, String errorMessage, Throwable exception) {
                        LoadingDialog.dismiss();
                    }
                })
                .method("post")
                .request();
    }

    private void confirmClearCache() {
        // The label text doubles as the "anything to clear" flag: after a confirmed clear it is
        // blanked, so the next tap shows the already-clean toast instead of the dialog.
        if (!TextUtils.isEmpty(cacheTxt.getText().toString().trim())) {
            DialogUtil.showConfirmDialog(context, "确定要清除缓存吗?", "清除", "取消", new DialogUtil.DialogCallback() {
                @Override
                public void confirmClick() {
                    // Reads the size text before the next line blanks it, so the toast reports the
                    // amount that was shown.
                    ToastUtil.showToast(context, "成功清除" + cacheTxt.getText().toString().trim() + "缓存");
                    cacheTxt.setText("");
                    // Deletion runs on the shared executor, off the main thread; the label is
                    // already blank before the files are actually gone.
                    ExecutorUtils.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            CacheUtil.clearCache(context);
                            CacheUtil.clearCacheFiles(context);
                        }
                    });
                }

                @Override
                public void cancelClick() {

                }
            });
        } else {
            ToastUtil.showToast(context, "缓存已清理干净");
        }
    }

    private void shareApp() {
        ShareActivity.startWithPicture(context, R.drawable.share_friend_pic, "");
    }

    /**
     * After confirmation, clears local login state and then asks the login SDK to exit. Success
     * and error both hide the button and post MarkerModel, which closes the screen. onFail only
     * toasts and logs, so the button stays visible and the screen stays open.
     */
    private void confirmLogout() {
        DialogUtil.showConfirmDialog(context, "您确定要退出当前账号吗?", "确认", "取消", new DialogUtil.DialogCallback() {
            @Override
            public void confirmClick() {
                LoginState.logout2();
                LoginState.getLoginHelper().exitLogin(new OnCommonCallback() {

                    @Override
                    public void onSuccess() {
                        logoutBtn.setVisibility(View.GONE);
                        EventBus.getDefault().post(new MarkerModel());
                    }

                    @Override
                    public void onError(String errorMessage) {
                        logoutBtn.setVisibility(View.GONE);
                        EventBus.getDefault().post(new MarkerModel());
                        Log.e("exit===onError", "退出,error" + errorMessage);
                    }

                    @Override
                    public void onFail(FailResult failResult) {
                        ToastUtil.showToast(context, "网络开小差");
                        Log.e("exit===onFail", "退出,后台返回onFail" + failResult.getMessage() + ",replycode:" + failResult.getReplyCode());
                    }
                });
            }

            @Override
            public void cancelClick() {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.person_setting:
                // Logged in with no URL does nothing; logged out always opens the login portal,
                // whatever the URL.
                if (LoginState.isLoggedIn()) {//已经登录
                    if (!TextUtils.isEmpty(settingsUrl)) {
                        WebActivity.startWithTitle(context, UrlUtils.normalizeUrl(settingsUrl), "", false);
                    }
                } else {
                    PortalActivity.start(context);
                }
                break;

            case R.id.clear_cache://清空缓存
                // Repeated taps within the fast-click window are dropped here; the profile row
                // above has no such guard.
                if (ViewUtil.isFastClick()) {
                    return;
                }
                confirmClearCache();
                break;

            case R.id.about_jalvadex://关于拍拍
                if (ViewUtil.isFastClick()) {
                    return;
                }
                AboutActivity.start(context);
                break;

            case R.id.share_friend:// 分享给朋友
                if (ViewUtil.isFastClick()) {
                    return;
                }
                shareApp();
                break;

            case R.id.logout_btn://退出当前账号
                if (ViewUtil.isFastClick()) {
                    return;
                }
                confirmLogout();
                break;

            case R.id.ll_privacy_policy://隐私政策

                if (ViewUtil.isFastClick()) {
                    return;
                }
                // Host and page path are concatenated before normalizing, so the privacy URL does
                // not depend on settingsUrl.
                WebActivity.startWithTitle(context, UrlUtils.normalizeUrl(UrlConfig.jalvadexMobileHost+UrlConfig.secretPage), "", false);
                break;

            default:
                break;
        }

    }

    /**
     * Runs on the main thread because it touches a view; the fetch refreshes settingsUrl for the
     * profile row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CountItem event) {
        logoutBtn.setVisibility(View.VISIBLE);
        fetchUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MarkerModel event) {
        // Returns when the fragment is no longer attached, since there is then no activity to
        // finish.
        if (event == null || getActivity() == null) {
            return;
        }
        getActivity().finish();
    }
}
