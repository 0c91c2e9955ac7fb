/*
 * Shows a user's profile page. A user-detail request fills the header views, and a two-page pager
 * holds the user's on-sale list and comments, with two tab layouts kept in step with it. The uin
 * passed to newInstance sets the mode: when it equals the logged-in uin, the settings icon is
 * shown and badge taps open edit or verification pages; otherwise taps only report the other
 * user's status. The profile is reloaded on every resume and whenever a child page calls
 * reloadListener. The last response is kept in userInfo, which every click handler reads, and
 * EventBus events update the comment tab title and finish face verification.
 */
package com.jd.jalvadex.mine.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.easeui.utils.CircleTransform;
import com.ihongqiqu.http.ErrorCallback;
import com.ihongqiqu.http.HttpRequest;
import com.ihongqiqu.http.SuccessCallback;
import com.ihongqiqu.util.TextUtil;
import com.jd.jalvadex.R;
import com.jd.jalvadex.config.UrlConfig;
import com.jd.jalvadex.event.NamedItem;
import com.jd.jalvadex.event.SpacerModel;
import com.jd.jalvadex.certify.CertifyRepository;
import com.jd.jalvadex.mine.PersonSettingActivity;
import com.jd.jalvadex.mine.adapter.PersonSettingAdapter;
import com.jd.jalvadex.model.UserInfoVo;
import com.jd.jalvadex.photo.PhotoViewActivity;
import com.jd.jalvadex.repository.AdLoadCallback;
import com.jd.jalvadex.share.ShareActivity;
import com.jd.jalvadex.share.ShareBean;
import com.jd.jalvadex.utils.DialogUtil;
import com.jd.jalvadex.utils.ImageUrlUtils;
import com.jd.jalvadex.utils.UrlUtils;
import com.jd.jalvadex.utils.LoginState;
import com.jd.web.WebActivity;
import com.jalvadex.common.BaseResult;
import com.jalvadex.common.ShieldInfo;

import response.ApiResponse;
import config.GlideConfig;
import config.ImageLoader;

import face.CertifyFaceActivity;
import face.bean.CeritfySucEvent;
import face.bean.CertifyListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import refreshfragment.CommonFragment;

import util.ChannelUtil;
import util.LogUtils;
import util.ToastUtil;
import util.ViewUtil;

public class PersonSettingFragment extends CommonFragment implements View.OnClickListener {

    @BindView(R.id.iv_person)
    ImageView ivPerson;
    @BindView(R.id.person_Name)
    TextView personName;
    @BindView(R.id.sale_sum)
    TextView saleSum;
    @BindView(R.id.real_status)
    TextView realStatus;
    @BindView(R.id.not_credit)
    TextView notCredit;
    @BindView(R.id.tv_face)
    TextView tv_face;
    @BindView(R.id.iv_setting_info)
    ImageView ivSettingInfo;
    @BindView(R.id.iv_setting_share)
    ImageView ivSettingShare;
    @BindView(R.id.iv_back)
    ImageView ivback;
    @BindView(R.id.ly_onSale)
    LinearLayout onSaleLy;
    @BindView(R.id.ly_comment)
    LinearLayout commentLy;
    @BindView(R.id.tv_comment)
    TextView commentTv;
    @BindView(R.id.vpager_coupon)
    ViewPager vpagerCoupon;


    /**
     * Both child pages are created once in initViews and kept so the profile reload can call back
     * into the on-sale page.
     */
    Fragment onSaleFragment;
    Fragment commentFragment;
    /**
     * Stays null until the first successful profile response, so each click handler that needs it
     * checks for null and shows a retry toast instead.
     */
    UserInfoVo userInfo;
    private Long userUin;
    /**
     * Built lazily by getShareBean and then reused, so later profile changes do not alter an
     * already built share payload.
     */
    private ShareBean shareBean;
    Unbinder unbinder;

    /**
     * The uin travels in the fragment arguments under "userUin", the same key initViews reads
     * back, so it survives fragment recreation.
     */
    public static PersonSettingFragment newInstance(long userId) {
        Bundle args = new Bundle();
        args.putLong("userUin", userId);
        PersonSettingFragment fragment = new PersonSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout named by getContentView; binding must follow so the
        // annotated fields are non-null before initViews touches them.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // Registration happens per view creation but unregistration only in onDestroy, so event
        // handlers can run after onDestroyView has nulled the bound views.
        EventBus.getDefault().register(this);//注册
        initViews();
        bindClickListeners();
        setupPageListener();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);//解注册
    }

    private void initViews() {
        // getLong returns 0 when the key is absent, so the fragment must be created through
        // newInstance to show a real user.
        userUin = getArguments().getLong("userUin");
        // Only the profile owner sees the info-settings icon; the same owner test decides the
        // branches in onClick.
        if (LoginState.getUin() == userUin) {
            ivSettingInfo.setVisibility(View.VISIBLE);
        } else {
            ivSettingInfo.setVisibility(View.GONE);
        }
        onSaleFragment = new OnsaleFragment();
        onSaleFragment = OnsaleFragment.newInstance(userUin);
        ((OnsaleFragment) onSaleFragment).setListener(reloadListener);
        commentFragment = new CommentFragment();
        commentFragment = CommentFragment.newInstance(userUin);
        ((CommentFragment) commentFragment).setCallback(reloadListener);
        // List order fixes the page indexes: 0 is on-sale and 1 is comments, matching the tab
        // handling in onPageSelected and onClick.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(onSaleFragment);
        fragments.add(commentFragment);

        PersonSettingAdapter adapter = new PersonSettingAdapter(getFragmentManager(), getContext(), fragments);
        vpagerCoupon.setAdapter(adapter);

        ivback.setOnClickListener(this);

        // The on-sale tab starts selected because the pager opens on page 0.
        onSaleLy.setSelected(true);
        onSaleLy.setOnClickListener(this);
        commentLy.setSelected(false);
        commentLy.setOnClickListener(this);
    }

    private void bindClickListeners() {
        ivPerson.setOnClickListener(this);
        ivSettingInfo.setOnClickListener(this);
        ivSettingShare.setOnClickListener(this);
        realStatus.setOnClickListener(this);
        notCredit.setOnClickListener(this);
        tv_face.setOnClickListener(this);
    }

    private void setupPageListener() {
        vpagerCoupon.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight correct when the user swipes; any position other than 0
                // is treated as the comments page.
                if (position == 0) {
                    onSaleLy.setSelected(true);
                    commentLy.setSelected(false);

                } else {
                    onSaleLy.setSelected(false);
                    commentLy.setSelected(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                getActivity().onBackPressed();
                break;
            case R.id.iv_setting_info:
                if (userInfo != null) {
                    // The settings page URL comes from the server response, so it is unavailable
                    // until a profile load succeeds.
                    WebActivity.startWithTitle(context, UrlUtils.normalizeUrl(userInfo.infoSettingsUrl), "", false);
                } else {
                    Toast.makeText(context, "获取用户信息失败,请重新获取", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_setting_share:
                share();
                break;
            case R.id.iv_person:
                if (userInfo != null) {
                    ArrayList<String> images = new ArrayList<>(1);
                    // The viewer always opens a one-item list at index 0; if userInfo is null the
                    // tap does nothing, with no toast.
                    images.add(ImageUrlUtils.toImageUrl(userInfo.icon));
                    PhotoViewActivity.start(context, images, 0);
                }
                break;
            case R.id.real_status:
                String url;
                if (userInfo != null) {
                    if (LoginState.getUin() == userUin) {
                        // isRealName 0 means not verified; any other value counts as verified
                        // here, while the header label checks for exactly 1.
                        if (userInfo.isRealName == 0) {
                            url = UrlUtils.normalizeUrl(userInfo.realNameIdentifyUrl);
                            WebActivity.startWithTitle(context, url, "", false);

                        } else {
                            Toast.makeText(context, "您已实名认证", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (userInfo.isRealName == 0) {
                            Toast.makeText(context, "对方未实名认证", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "对方已实名认证", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(context, "获取用户信息失败,请重新获取", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_face:
                if (userInfo != null) {
                    if (LoginState.getUin() == userUin) {
                        // Face verification for the owner needs real-name verification first:
                        // unverified users get a dialog leading to the real-name page, others
                        // start the face flow with their pin, whose result comes back through the
                        // CeritfySucEvent handler.
                        if (userInfo.isRealPerson == 1) {
                            Toast.makeText(context, "您已实人认证", Toast.LENGTH_SHORT).show();
                        } else {
                            if (userInfo.isRealName == 0) {
                                DialogUtil.showConfirmDialog(getActivity(), "您尚未完成实名认证，请根据提示完成实名认证~", "去认证", "取消", new DialogUtil.DialogCallback() {
                                    @Override
                                    public void confirmClick() {
                                        String url = UrlUtils.normalizeUrl(userInfo.realNameIdentifyUrl);
                                        WebActivity.startWithTitle(context, url, "", false);
                                    }

                                    @Override
                                    public void cancelClick() {

                                    }
                                });
                            } else {
                                CertifyFaceActivity.start(getActivity(), userInfo.getJdPin());
                            }
                        }
                    } else {
                        if (userInfo.isRealPerson == 1) {
                            Toast.makeText(context, "对方已实人认证", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "对方未实人认证", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(context, "获取用户信息失败,请重新获取", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.not_credit:
                if (userInfo != null) {
                    if (LoginState.getUin() == userUin) {
                        if (userInfo.isWhiteCredit == 1) {
                            // The uin digits are appended directly to the normalized server URL,
                            // so that URL must end where the id belongs, for example a URL ending
                            // in "uin=" plus 1234.
                            WebActivity.startWithTitle(context, UrlUtils.normalizeUrl(userInfo.openedWhiteCreditUrl) + userUin, "", false);
                        } else {
                            WebActivity.startWithTitle(context, UrlUtils.normalizeUrl(userInfo.noWhiteCreditUrl) + userUin, "", false);
                        }
                    } else {
                        // A visitor may open the credit page only when the owner has the credit
                        // flag and the switch on; any other combination gives the same not-opened
                        // toast.
                        if (userInfo.isWhiteCredit == 1) {
                            if (userInfo.isSwitchOn == 1) {
                                WebActivity.startWithTitle(context, UrlUtils.normalizeUrl(userInfo.openedWhiteCreditUrl) + userUin, "", false);
                            } else {
                                ToastUtil.showToast(context, "对方未开通小白信用");
                            }
                        } else {
                            Toast.makeText(context, "对方未开通小白信用", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(context, "获取用户信息失败,请重新获取", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ly_onSale:
                // Setting the selection here as well as in onPageSelected keeps the tabs right
                // even when the pager is already on that page and fires no selection change.
                onSaleLy.setSelected(true);
                commentLy.setSelected(false);
                vpagerCoupon.setCurrentItem(0);
                break;
            case R.id.ly_comment:
                onSaleLy.setSelected(false);
                commentLy.setSelected(true);
                vpagerCoupon.setCurrentItem(1);
                break;

        }
    }

    /**
     * Child pages call onComplete, which reloads the profile for the same uin, for example after
     * their own refresh finishes.
     */
    SettingCallback reloadListener = new SettingCallback() {
        @Override
        public void onComplete() {
            loadUserInfo(userUin);
        }
    };

    @Override
    public int getContentView() {
        return R.layout.fragment_person_setting;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This nulls every bound view, which is why the event handlers below check views for null.
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SpacerModel msg) {

    }

    @Subscribe
    public void onEvent(NamedItem model) {
        // The event's name is shown as the comment count in the tab title; the commentTv check
        // covers events that arrive after the view was unbound.
        if (model != null && commentTv != null)
            commentTv.setText("评价(" + model.name + ")");
    }

    /**
     * Receives the token from a completed face verification and sends it to the server with device
     * details for checking.
     */
    @Subscribe
    public void onEvent(CeritfySucEvent certify) {
        if (certify != null) {
            String token = certify.getToken();
            if (!TextUtils.isEmpty(token)) {
                ShieldInfo request = new ShieldInfo();
                request.appId = getActivity().getPackageName();
                request.channelInfo = ChannelUtil.getChannel(context);
                request.country = "";
                request.province = "";
                request.city = "";
                request.model = Build.MODEL;
                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                // Resolution is sent as width x height in pixels, for example "1080x1920" on a
                // 1080 by 1920 display.
                request.resolution = dm.widthPixels + "x" + dm.heightPixels;
                request.startNo = 1;
                request.terminalType = 2;
                CertifyRepository.getInstance().verify(token, request, new AdLoadCallback<BaseResult>() {
                    @Override
                    public void onSuccess(String code, String msg, BaseResult baseResult) {
                        // Only code "0" counts as success; the badge is then updated locally and a
                        // CertifyListener(1) event is posted so other screens can update without
                        // reloading.
                        if (code.equals("0")) {
                            tv_face.setText("已实人认证");
                            tv_face.setSelected(true);
                            EventBus.getDefault().post(new CertifyListener(1));
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        ToastUtil.showToast(getActivity(), msg);
                    }
                });
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume picks up changes made on pages opened from this screen, such as
        // verification or settings.
        loadUserInfo(userUin);
    }

    private void loadUserInfo(long userUin) {
        Map<String, String> params = new HashMap<>();
        params.put("uin", userUin + "");
        // The request is tagged with the base class's requestTag; the error callback is empty, so
        // a failed load leaves the views and userInfo as they were.
        new HttpRequest()
                .url("user/getUserDetailByUin")
                .params(params)
                .tag(requestTag)
                .headers((Map) null)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            LogUtils.debug("msg", "data:" + data);
                            ApiResponse<UserInfoVo> response = new Gson().fromJson(data, new TypeToken<ApiResponse<UserInfoVo>>() {
                            }.getType());
                            if (response != null && response.data != null) {
                                // This check is skipped on the first load. On later loads, a
                                // changed avatar or nickname makes the on-sale page refresh. The
                                // old icon and nickname may be null here; a null compares equal
                                // only to another null.
                                if (userInfo != null) {
                                    if (!TextUtils.equals(userInfo.icon, response.data.icon) || !TextUtils.equals(userInfo.nickname, response.data.nickname)) {
                                        ((OnsaleFragment) onSaleFragment).onRefresh();
                                    }
                                }
                                // Assigned only after the change check above, which needs the
                                // previous values.
                                userInfo = response.data;
                                // Empty nickname or icon leaves the previous text or image in
                                // place rather than clearing it.
                                if (!TextUtil.isEmpty(response.data.nickname))
                                    personName.setText(response.data.nickname);
                                if (!TextUtil.isEmpty(response.data.icon))
                                    ImageLoader.with(context)
                                            .load(ImageUrlUtils.toQualityImageUrl(response.data.icon, GlideConfig.AVATAR_SIZE, GlideConfig.AVATAR_SIZE, 80))
                                            .centerCrop().placeholder(R.mipmap.default_autor)
                                            .transform(new CircleTransform(context))
                                            .into(ivPerson);
                                // A negative count skips the update; 0 still shows a sold total of
                                // zero.
                                if (response.data.soldDealCnt > -1)
                                    saleSum.setText("累计售出" + response.data.soldDealCnt + "个宝贝");
                                if (response.data.isRealName == 1) {
                                    realStatus.setText("已实名认证");
                                    realStatus.setSelected(true);
                                } else {
                                    realStatus.setText("未实名认证");
                                    realStatus.setSelected(false);
                                }

                                // Credit label cases: flag 1 with switch 1 is highlighted, worded
                                // as authorized for the owner and as opened for visitors; flag 1
                                // with switch 0 reads not authorized for the owner and not opened
                                // for visitors; any other flag reads not opened.
                                if (userInfo.isWhiteCredit == 1) {
                                    if (userInfo.isSwitchOn == 1) {
                                        notCredit.setSelected(true);
                                        if (LoginState.getUin() == userInfo.uin) {
                                            notCredit.setText("已授权小白信用");
                                        } else {
                                            notCredit.setText("已开通小白信用");
                                        }
                                    } else {
                                        if (LoginState.getUin() == userInfo.uin) {
                                            notCredit.setText("未授权小白信用");
                                            notCredit.setSelected(false);
                                        } else {
                                            notCredit.setText("未开通小白信用");
                                            notCredit.setSelected(false);
                                        }
                                    }
                                } else {
                                    notCredit.setText("未开通小白信用");
                                    notCredit.setSelected(false);
                                }

                                if (response.data.isRealPerson == 1) {
                                    tv_face.setText("已实人认证");
                                    tv_face.setSelected(true);
                                } else {
                                    tv_face.setText("未实人认证");
                                    tv_face.setSelected(false);
                                }
                                ((PersonSettingActivity)getActivity()).setCommentDetailUrl(response.data.commentDetailUrl);
                            }
                        } catch (Exception e) {
                            // Any parse or view exception ends up here; the cast to
                            // PersonSettingActivity throws if the host is another activity, after
                            // the header views have already been updated.
                            ThrowableExtension.printStackTrace(e);
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg, Throwable e) {

                    }
                })
                .method("post")
                .request();
    }

    private void share() {
        // The fast-click check stops repeated taps from opening several share screens.
        if (!ViewUtil.isFastClick()) {
            ShareActivity.startWithBean(context, getShareBean());
        }
    }

    private ShareBean getShareBean() {
        // The payload is built only once userInfo exists; before the first successful load this
        // returns null.
        if (shareBean == null && userInfo != null) {
            shareBean = new ShareBean();
            shareBean.title = "快来看看Ta的拍拍二手主页";
            shareBean.content = userInfo.getNickname() + "的拍拍二手主页";
            if (!TextUtils.isEmpty(userInfo.icon))
                shareBean.imageUrl = ImageUrlUtils.toDefaultImageUrl(userInfo.icon);
            // The share link points at the mobile profile page with this profile's uin as the
            // query value, not the viewer's.
            shareBean.url = UrlUtils.normalizeUrl(UrlConfig.jalvadexMobileHost + "personalSet.html?ouin=" + userUin);
        }

        return shareBean;
    }
}
