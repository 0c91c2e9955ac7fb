/*
 * Shows one shop's detail page. It reads a vendor id and a shop id from the launch intent, sends a
 * page-view event, then asks SubNetWorkApi for the shop detail. The callback fills the views and
 * dismisses LoadingDialog. Each optional section (scores, phone, area, intro, opening hours,
 * brands) is only made visible when its data is present, and none is hidden again here. The click
 * handlers later reuse state left by the fill step: the phone number is read back from tvPhone,
 * and the chat link uses the venderId from the response.
 */
package com.jalvadex.shop_detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jd.jalvadex.R;
import com.jd.jalvadex.activity.PortalActivity;
import com.jd.jalvadex.base.CommonActivity;
import com.jd.jalvadex.utils.DialogUtil;
import com.jd.jalvadex.utils.LoginState;
import com.jd.jalvadex.utils.UrlUtils;
import com.jd.web.WebActivity;
import com.jalvadex.shop_detail.adpater.ItemAdapter;
import com.jalvadex.shop_detail.beans.ShopDetailCompany;
import com.jalvadex.shop_detail.beans.ShopDetailResponse;
import com.jalvadex.shop_detail.network.SubNetWorkApi;
import com.jalvadex.shop_detail.utils.SpannableUtil;

import api.ApiCallback;
import config.ImageLoader;
import refreshfragment.LoadingDialog;
import util.track.TrackUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ShopActivity extends CommonActivity {
    /**
     * Keys for the intent extras and the saved state. initData reads the same strings as literals,
     * so a change here must be made there too.
     */
    private static final String AGR1 = "venderId";
    private static final String AGR2 = "shopId";

    @BindView(R.id.jalvadexSelfState)
    TextView jalvadexSelfState;

    @BindView(R.id.bar_title)
    TextView barTitle;
    @BindView(R.id.back_view)
    ImageView backView;
    @BindView(R.id.line1)
    View line1;

    @BindView(R.id.shopIcon)
    ImageView shopIcon;
    @BindView(R.id.shopName)
    TextView shopName;
    @BindView(R.id.shopScore)
    TextView shopScore;

    @BindView(R.id.rl_comment)
    RelativeLayout rlComment;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_service)
    TextView tvService;
    @BindView(R.id.tv_logistics)
    TextView tvLogistics;

    @BindView(R.id.rl_area)
    RelativeLayout rlArea;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_area_text)
    TextView tvAreaText;

    @BindView(R.id.rl_shop)
    RelativeLayout rlShop;
    @BindView(R.id.tv_shop)
    TextView tvShop;
    @BindView(R.id.tv_shop_text)
    TextView tvShopText;

    @BindView(R.id.rl_open_time)
    RelativeLayout rlOpenTime;
    @BindView(R.id.tv_open)
    TextView tvOpen;
    @BindView(R.id.tv_ot_text)
    TextView tvOtText;
    @BindView(R.id.ll_brand)
    LinearLayout llBrand;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rl_phone)
    RelativeLayout rlPhone;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_phone_text)
    TextView tvPhoneText;
    @BindView(R.id.rl_caller)
    RelativeLayout rlCaller;
    @BindView(R.id.rl_license)
    RelativeLayout rlLicense;
    private String venderId;
    private String shopId;

    /**
     * Empty defaults mean the request and the tracking calls get "" rather than null when an extra
     * is missing.
     */
    public ShopActivity() {
        venderId = "";
        shopId = "";
    }

    /**
     * Callers should start the page through this method so the extras are stored under the keys
     * that initData reads.
     */
    public static void launch(Context context, String venderId, String shopId) {
        Intent intent = new Intent(context, ShopActivity.class);
        intent.putExtra(AGR1, venderId);
        intent.putExtra(AGR2, shopId);
        context.startActivity(intent);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putString(AGR1, venderId);
        bundle.putString(AGR2, shopId);
    }

    /**
     * Android calls this after onCreate, so the request has already used the intent values.
     * Restored ids only affect the later click handlers.
     */
    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        if (bundle != null) {
            venderId = bundle.getString(AGR1);
            shopId = bundle.getString(AGR2);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_shop_home);
        ButterKnife.bind(this);
        initAll();
    }

    private void initAll() {
        initData();
    }

    /**
     * Intent extras override the empty defaults. The page view is tracked before the request
     * returns, so it always uses the intent's shopId.
     */
    private void initData() {

        if (getIntent().hasExtra("venderId")) {
            venderId = getIntent().getStringExtra("venderId");
        }
        if (getIntent().hasExtra("shopId")) {
            shopId = getIntent().getStringExtra("shopId");
        }
        TrackUtils.sendPageView("218", "店铺详情页", new String[]{"shop_page_shopid", shopId});
        SubNetWorkApi.getInstance().startRequestShopDetail(venderId, shopId, new ApiCallback<ShopDetailResponse>() {
            @Override
            public void onSuccess(ShopDetailResponse shopDetailResponse) {
                // The catch means a failure while filling views still dismisses LoadingDialog
                // instead of leaving it on screen.
                try {
                    fillShopDetailData(shopDetailResponse);

                    LoadingDialog.dismiss();
                } catch (Exception e) {
                    LoadingDialog.dismiss();
                    ThrowableExtension.printStackTrace(e);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // A failed request only dismisses the dialog, so the page keeps the layout's
                // default view states.
                LoadingDialog.dismiss();
            }
        });
    }

    /**
     * A null response leaves every view untouched. Otherwise venderId is replaced by the server's
     * value, which the "contact seller" link uses afterwards.
     */
    private void fillShopDetailData(ShopDetailResponse shopDetailResponse) {
        if (shopDetailResponse != null) {

            //店铺信息
            // 图标，店铺名称，评分
            venderId = shopDetailResponse.venderId;
            ImageLoader.with(this).load(shopDetailResponse.logoUrl).placeholder(R.mipmap.shop_logo_default).error(R.mipmap.shop_logo_default).into(shopIcon);
            if (shopDetailResponse.shopInfo != null) {
                shopName.setText(shopDetailResponse.shopInfo.shopName);
            }
            // Any nonzero venderType shows the badge; only 0 hides it.
            if (shopDetailResponse.venderType != 0) {
                jalvadexSelfState.setVisibility(View.VISIBLE);
            } else {
                jalvadexSelfState.setVisibility(View.GONE);
            }
            if (shopDetailResponse.shopDetailCompany != null) {
                ShopDetailCompany shopDetailCompany = shopDetailResponse.shopDetailCompany;
                // 评分信息
                if (shopDetailCompany.score != null) {
                    ShopDetailCompany.Score score = shopDetailResponse.shopDetailCompany.score;
                    // The aggregate score is shown as-is with the unit appended, without the
                    // two-decimal formatting used by fillScore.
                    shopScore.setText(score.aggregateScore+"分");

                    rlComment.setVisibility(View.VISIBLE);
                    // fillScore appends to the text already in each view, so filling the same
                    // response twice would duplicate the score text.
                    fillScore(tvComment, score.wareScore, score.warePercent, score.wareScoreTrend);
                    fillScore(tvService, score.serviceScore, score.servicePercent, score.serviceScoreTrend);
                    fillScore(tvLogistics, score.efficiencyScore, score.efficiencyPercent, score.efficiencyScoreTrend);
                }
                //电话
                if (!TextUtils.isEmpty(shopDetailCompany.telephone)) {
                    rlPhone.setVisibility(View.VISIBLE);
                    tvPhone.setText(shopDetailCompany.telephone);
                }
                //地区
                if (!TextUtils.isEmpty(shopDetailCompany.areaName)) {
                    rlArea.setVisibility(View.VISIBLE);
                    tvAreaText.setText(shopDetailCompany.areaName);
                }
            }
            //介绍
            if (!TextUtils.isEmpty(shopDetailResponse.brief)) {
                rlShop.setVisibility(View.VISIBLE);
                tvShopText.setText(shopDetailResponse.brief);
            }
            //营业时间
            if (!TextUtils.isEmpty(shopDetailResponse.openTime)) {
                rlOpenTime.setVisibility(View.VISIBLE);
                tvOtText.setText(shopDetailResponse.openTime);
            }
            // 品牌
            initBrands(shopDetailResponse.brands);

        }
    }

    /**
     * 设置品牌列表
     *
     * @param brands
     */
    private void initBrands(ArrayList<ShopDetailResponse.Brand> brands) {
        // With no brands the brand section keeps whatever visibility the layout gives it.
        if (brands == null || brands.size() == 0) {
            return;
        }
        llBrand.setVisibility(View.VISIBLE);
        // The value 6 is passed to ItemAdapter as-is, without any density conversion.
        int spacingInPixels = 6;
        // A two-column vertical grid. Turning off nested scrolling lets the enclosing scroll
        // container scroll the list together with the rest of the page.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        recyclerView.setNestedScrollingEnabled(false);
        ItemAdapter itemAdapter = new ItemAdapter(ShopActivity.this, spacingInPixels);
        itemAdapter.setBrands(brands);
        recyclerView.setAdapter(itemAdapter);
    }

    /**
     * Colour and comparison text depend on trend: -1 is green "低于同行"+percent, 0 is grey "和同行持平", 1
     * is red "高于同行"+percent. Any other value keeps the red default with empty comparison text.
     * percent is inserted unformatted, so the server supplies any percent sign.
     */
    private void fillScore(TextView textView, float score, String percent, int trend) {
        String color = "#F01923";
        String compareText = "";
        switch (trend) {
            case -1:
                color = "#2DA575";
                compareText = "低于同行" + percent;
                break;
            case 0:
                color = "#666666";
                compareText = "和同行持平";
                break;
            case 1:
                color = "#F01923";
                compareText = "高于同行" + percent;
                break;
        }
        // For example, score 9.5 with trend 1 and percent "12%" appends "       9.50分     高于同行12%"
        // to the existing label. The span offset 4 is fixed and is not derived from the label's
        // length.
        String text = textView.getText().toString() + "       " + new DecimalFormat("#0.00").format(score) + "分     " + compareText;
        textView.setText(SpannableUtil.getSpannableFromIndex(text, 4, Color.parseColor(color)));
    }

    @OnClick({R.id.back_view, R.id.rl_phone, R.id.rl_caller})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_view:
                finish();
                break;
            case R.id.rl_phone:
                TrackUtils.sendClickEvent("218", "JalvaDex_201712125|89", "店铺详情_商家电话", new String[]{"shop_page_shopid", shopId});
                // The number is read back from the view filled by fillShopDetailData. When it
                // contains "转", only the part before the first one is shown and dialled, so
                // "010-1234转56" becomes "010-1234".
                final String tel = tvPhone.getText().toString().trim();
                String notipsTel = tel.contains("转") ? tel.split("转")[0].trim() : tel;
                DialogUtil.showConfirmDialog(mContext, notipsTel, "呼叫", "取消", new DialogUtil.DialogCallback() {
                    @Override
                    public void confirmClick() {
                        Intent intent = new Intent();
                        // ACTION_DIAL opens the dialer with the number pre-filled and does not
                        // place the call itself.
                        intent.setAction(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + (tel.contains("转") ? tel.split("转")[0].trim() : tel)));
                        startActivity(intent);
                    }

                    @Override
                    public void cancelClick() {

                    }
                });
                break;
            case R.id.rl_caller:
                // Users who are not logged in are sent to PortalActivity and the method returns
                // before tracking, so this click event is only recorded for logged-in users.
                if (!LoginState.isLoggedIn()) {
                    PortalActivity.launch(this);
                    return;
                }
                TrackUtils.sendClickEvent("218", "JalvaDex_201712125|88", "店铺详情_联系卖家", new String[]{"shop_page_shopid", shopId});
                // venderId is the server's value if the detail response arrived, otherwise the
                // intent's value. It is concatenated directly into the query string before
                // UrlUtils.normalizeUrl.
                WebActivity.startWithTitle(this, UrlUtils.normalizeUrl("chat.market.example/chat/index.action?venderId=" + venderId + "&entry=jd_m_jalvadex_app_item"), "",false);
                break;
        }
    }

}
