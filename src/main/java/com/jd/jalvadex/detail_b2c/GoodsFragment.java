/*
 * Shows one product's detail page: image banner, title, prices, seckill countdown, promotions,
 * coupons, service tags, address-based freight, stock and delivery promise, comments, vendor card,
 * and an embedded picture-and-text web page. onViewCreated reads the goods id and starts loadGoods
 * and loadComments, which send independent asynchronous DataRepository requests; each callback
 * fills its own views and fields. The callbacks share goodsModel, the chosen address parts,
 * quantity, selectedSpecs, the coupon lists and stockPromiseText, which the stock and promise
 * callbacks both write into. Every address-dependent request goes through refreshShipping once an
 * address is known, and again when the address, quantity or SKU changes. Picking a spec
 * combination that matches another SKU swaps goodsId and reloads the goods data without fetching
 * the address or vendor again. The host receives events through GoodsFragmentListener.
 */
package com.jd.jalvadex.detail_b2c;

import response.ApiResponse;
import response.ListResponse;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.flexbox.FlexboxLayout;
import com.jd.jalvadex.R;
import com.jd.jalvadex.account.DataRepository;
import com.jd.jalvadex.account.RequestCallback;
import com.jd.jalvadex.activity.PortalActivity;
import com.jd.jalvadex.config.UrlConfig;
import com.jd.jalvadex.detail_b2c.adapter.B2CGoodsCmtAdapter;
import com.jd.jalvadex.detail_b2c.adapter.GoodsPromotionAdapter;
import com.jd.jalvadex.detail_b2c.adapter.GoodsServiceAdapter;
import com.jd.jalvadex.detail_b2c.adapter.GoodsSpecAdapter;
import com.jd.jalvadex.detail_b2c.helper.CouponHelper;
import com.jd.jalvadex.detail_b2c.helper.SpecHelper;
import com.jd.jalvadex.detail_b2c.view.CountDownTimerView;
import util.DensityUtil;
import com.jd.jalvadex.utils.DialogUtil;
import com.jd.jalvadex.utils.HtmlLinkUtil;
import com.jd.jalvadex.utils.ImageUrlUtils;
import com.jd.jalvadex.utils.LoginState;
import com.jd.jalvadex.utils.ParseUtils;
import com.jd.jalvadex.utils.ResourceUtils;
import com.jd.jalvadex.utils.UrlUtils;
import com.jd.jalvadex.view.slide.SlideDetailsLayout;
import com.jd.web.WebActivity;
import com.jalvadex.address.AddressPosition;
import com.jalvadex.detail_b2c.B2CGoodsAd;
import com.jalvadex.detail_b2c.B2CGoodsBriefPromotionInfo;
import com.jalvadex.detail_b2c.B2CGoodsComment;
import com.jalvadex.detail_b2c.B2CGoodsFreight;
import com.jalvadex.detail_b2c.B2CGoodsModel;
import com.jalvadex.detail_b2c.B2CGoodsPrice;
import com.jalvadex.detail_b2c.B2CGoodsPromise;
import com.jalvadex.detail_b2c.B2CGoodsPromotionInfo;
import com.jalvadex.detail_b2c.B2CGoodsSelectAddr;
import com.jalvadex.detail_b2c.B2CGoodsService;
import com.jalvadex.detail_b2c.B2CGoodsSpec;
import com.jalvadex.detail_b2c.B2CGoodsStock;
import com.jalvadex.detail_b2c.B2CVendorInfo;
import com.jalvadex.detail_b2c.B2CVendorScore;
import com.jalvadex.detail_b2c.GoodsService;
import com.jalvadex.detail_b2c.coupon.JoinActiveVo;
import com.jalvadex.goodspub.AddrInfo;
import com.jalvadex.shop_detail.ShopDetailActivity;
import com.jalvadex.shop_detail.beans.shareact.CouponBatchVO;
import com.youth.banner.Banner;

import config.GlideConfig;
import config.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import refreshfragment.CommonFragment;

import util.CornerTransform;
import util.ToastUtil;
import util.ViewUtil;
import util.track.TrackUtils;

/**
 * Acts as the single click handler for the tappable sections and dialog buttons. It also receives
 * address picks from DialogAddr, comment taps from the comment adapter, and the spec adapter
 * callbacks that read and update selectedSpecs and the quantity input.
 */
public class GoodsFragment extends CommonFragment implements View.OnClickListener,
        DialogAddr.AddressSelectListener,
        B2CGoodsCmtAdapter.CommentClickListener,
        GoodsSpecAdapter.SpecChangeListener {

    /**
     * Stores the numeric goods id and the scanPrimeGoods flag in the fragment arguments.
     * onViewCreated reads them back with the same keys, so the keys here and there must stay
     * identical.
     */
    public static GoodsFragment newInstance(long goodsId, boolean scanPrimeGoods) {
        GoodsFragment fragment = new GoodsFragment();
        Bundle b = new Bundle();
        b.putLong("", goodsId);
        b.putBoolean("scanPrimeGoods", scanPrimeGoods);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_goods;
    }

    /**
     * ButterKnife binds these views in onCreateView and unbinds them in onDestroyView, setting the
     * fields back to null. That is why several late-arriving request callbacks check views such as
     * goods_ad, freight_layout or coupon_layout for null before using them.
     */
    @BindView(R.id.goods_pic_banner)
    Banner goodsPicBanner;
    @BindView(R.id.goods_title)
    TextView goods_title;
    @BindView(R.id.goods_price)
    TextView goodsPrice;
    @BindView(R.id.freight_txt)
    TextView freight_txt;
    @BindView(R.id.addr_txt)
    TextView addr_txt;
    @BindView(R.id.stock_promise_msg)
    TextView stock_promise_msg;
    @BindView(R.id.freight_layout)
    LinearLayout freight_layout;
    @BindView(R.id.addr_layout)
    RelativeLayout addr_layout;
    @BindView(R.id.goods_spec)
    TextView goods_spec;
    @BindView(R.id.goods_service_list)
    FlexboxLayout goodsServiceList;
    @BindView(R.id.goods_ad)
    TextView goods_ad;
    @BindView(R.id.cmt_num)
    TextView cmt_num;
    @BindView(R.id.cmt_good_level)
    TextView cmt_good_level;
    @BindView(R.id.cmt_list)
    RecyclerView cmt_list;
    @BindView(R.id.scan_more_cmt)
    TextView scan_more_cmt;
    @BindView(R.id.vendor_pic)
    ImageView vendor_pic;
    @BindView(R.id.vendor_name)
    TextView vendor_name;
    @BindView(R.id.vendor_desc)
    TextView vendor_desc;
    @BindView(R.id.vendor_score)
    TextView vendor_score;
    @BindView(R.id.goods_self_sell_icon)
    TextView goods_self_sell_icon;
    @BindView(R.id.vendor_self_sell_icon)
    TextView vendor_self_sell_icon;
    @BindView(R.id.vendor_layout)
    RelativeLayout vendor_layout;
    @BindView(R.id.cmt_list_header)
    LinearLayout cmt_list_header;
    /**
     * Countdown for an active seckill; showSeckill restarts it and onDestroyView stops it.
     */
    @BindView(R.id.seckill_time)
    CountDownTimerView seckillTime;
    @BindView(R.id.drag_text)
    TextView drag_text;
    @BindView(R.id.sec_kill_price)
    TextView secKillPrice;
    @BindView(R.id.sale_price)
    TextView sale_price;
    @BindView(R.id.jalvadex_youpin)
    LinearLayout jalvadex_youpin;
    @BindView(R.id.jalvadex_youpin_line)
    View jalvadex_youpin_line;
    /**
     * Embedded picture-and-text page; initViews loads it once for the id given in the arguments,
     * and onDestroy drops the reference.
     */
    @BindView(R.id.web_detail)
    WebView mWebView;
    /**
     * Slide container that switches between the main page and the web detail; the listener
     * installed in bindListeners reports its state.
     */
    @BindView(R.id.sku_switch)
    SlideDetailsLayout skuSwitch;
    @BindView(R.id.spec_layout)
    LinearLayout spec_layout;
    @BindView(R.id.lv_skill)
    LinearLayout lvSkill;
    @BindView(R.id.sec_kill_icon)
    ImageView sec_kill_icon;
    @BindView(R.id.puls_sec_kill_icon)
    ImageView puls_sec_kill_icon;
    @BindView(R.id.price_layout)
    LinearLayout price_layout;
    @BindView(R.id.plus_layout)
    LinearLayout plus_layout;
    @BindView(R.id.plus_price)
    TextView plus_price;
    @BindView(R.id.prime_price)
    TextView prime_price;
    @BindView(R.id.prime_price1)
    TextView prime_price1;
    @BindView(R.id.promotion_layout)
    LinearLayout promotion_layout;
    @BindView(R.id.promotion_line)
    View promotion_line;
    @BindView(R.id.promotion_list)
    LinearLayout promotion_list;
    @BindView(R.id.promotion_tag_list)
    FlexboxLayout promotion_tag_list;
    @BindView(R.id.coupon_layout)
    LinearLayout coupon_layout;
    @BindView(R.id.coupon_line)
    View coupon_line;
    @BindView(R.id.coupon_list)
    LinearLayout coupon_list;

    /**
     * When true, the ad request is skipped and taps on address, coupon, spec, service, vendor and
     * promotion sections are ignored; comment taps still work.
     */
    private boolean scanPrimeGoods;

    /**
     * Dialogs are rebuilt on every open by their show methods. These fields keep the latest
     * instance so onClick and the coupon buttons can dismiss it.
     */
    Dialog specDialog, promotionDialog, serviceDialog;
    Dialog couponDialog;
    /**
     * Views of the spec dialog, set by showSpecDialog. bindModel and showPrice update them when
     * they are non-null, so an open dialog shows the new SKU after a spec change reloads the goods
     * data.
     */
    TextView dialogGoodsPrice;
    TextView dialogGoodsName;
    ImageView dialogGoodsPic;
    /**
     * Quantity field supplied by the spec adapter through bindQuantityInput; confirmQuantity and
     * onSpecSelected read it.
     */
    EditText quantityInput;

    /**
     * Current SKU id as text. onSpecSelected replaces it when another SKU matches, and every later
     * request, plus the per-SKU lookups in the stock and promise responses, uses the new value.
     */
    private String goodsId;
    /**
     * Last list given to showPromotions; the promotion dialog reuses it instead of requesting
     * again.
     */
    private List<B2CGoodsBriefPromotionInfo> promotions;
    private B2CGoodsCmtAdapter cmtAdapter;
    private GoodsSpecAdapter specAdapter;
    private GoodsFragmentListener listener;
    private B2CGoodsModel goodsModel;
    /**
     * Formats the vendor's composite score in loadVendorScore.
     */
    DecimalFormat priceFormat = new DecimalFormat("");
    /**
     * Price p of the first entry from loadPrice, shown in the spec dialog; null until that request
     * succeeds.
     */
    private Double currentPrice;
    /**
     * Attribute key to chosen value. Each goods model load replaces it, onSpecSelected updates it,
     * and the spec adapter reads the same map through getSelectedSpecs.
     */
    Map<String, String> selectedSpecs = new HashMap<>();

    /**
     * Starts at 1 and changes only through confirmQuantity. It is sent with the freight, stock and
     * promise requests and passed to listener.onStatusChanged.
     */
    private int quantity = 1;

    /**
     * Current delivery address. Freight needs province and city, stock and promise also need
     * district, and street is optional and appended to the area key when present.
     */
    private AddrInfo province;
    private AddrInfo city;
    private AddrInfo district;
    private AddrInfo street;

    /**
     * Shared buffer for the combined stock and promise line. It is cleared before each new round
     * of requests, then filled by loadStock and loadPromise in whichever order their responses
     * arrive.
     */
    private SpannableStringBuilder stockPromiseText = new SpannableStringBuilder();

    /**
     * allCoupons feeds the summary row. canGetCoupons comes from loadCoupons and gets claim
     * buttons in the dialog. haveGotCoupons comes from loadPlusCoupons and is listed without
     * buttons. All three are cleared before every reload so results are not appended twice.
     */
    private List<CouponBatchVO> allCoupons = new ArrayList<>();
    private List<CouponBatchVO> canGetCoupons = new ArrayList<>();
    private List<CouponBatchVO> haveGotCoupons = new ArrayList<>();
    /**
     * Copy of the last service list shown as tags; the service dialog's adapter is given this
     * list.
     */
    private List<B2CGoodsService> services = new ArrayList<>();

    /**
     * The listener may stay null; every call site checks it first.
     */
    public void setListener(GoodsFragmentListener listener) {
        this.listener = listener;
    }

    /**
     * Order matters here. The arguments must be read before initViews, because the web URL uses
     * goodsId. initViews must create cmtAdapter before the comment callback can use it. The coupon
     * row is hidden now, and showCoupons reveals it only when a coupon request returns items.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        goodsId = "" + getArguments().getLong("");
        scanPrimeGoods = getArguments().getBoolean("scanPrimeGoods");
        initViews();
        bindListeners();
        loadGoods(goodsId, true);
        loadComments(goodsId);
        coupon_layout.setVisibility(View.GONE);
        coupon_line.setVisibility(View.GONE);
    }

    /**
     * Reloads only the two coupon sets, and always requests both regardless of login state, unlike
     * loadGoods.
     */
    public void refresh() {
        allCoupons.clear();
        canGetCoupons.clear();
        haveGotCoupons.clear();
        loadCoupons(goodsId);
        loadPlusCoupons(goodsId);
    }

    /**
     * full is true on the first load, which also resolves the address and loads the vendor. It is
     * false after a spec switch, where the existing address is reused and only freight, stock and
     * promise are refreshed once the new model arrives.
     */
    private void loadGoods(final String goodsId, boolean full) {
        stockPromiseText.clear();
        loadGoodsModel(goodsId, full);
        loadPrice(goodsId);
        if(!scanPrimeGoods){
            loadAd(goodsId);
        }
        loadPromotion(goodsId);
        allCoupons.clear();
        canGetCoupons.clear();
        haveGotCoupons.clear();
        // Logged-out users get only the claimable-coupon request. Logged-in users also get the
        // coupons they already hold.
        if(!LoginState.isLoggedIn()) {
            loadCoupons(goodsId);
        } else {
            loadCoupons(goodsId);
            loadPlusCoupons(goodsId);
        }

    }

    /**
     * Requests the first comments page and picks one of three header states. More than 3 comments
     * shows commentCountStr and the more link. One to three comments shows the numeric count and
     * hides the link. A zero, null or missing count shows the empty state.
     */
    private void loadComments(final String goodsId) {
        DataRepository.getInstance().getGoodsComments(context, goodsId, 0, 5, 1, 3, false, new RequestCallback<ApiResponse<B2CGoodsComment>>() {
            @Override
            public void requestCallBack(boolean result, ApiResponse<B2CGoodsComment> data, String msg) {
                if (result && data != null && data.code == 200
                        && data.data != null) {
                    if (data.data.productCommentSummary != null) {
                        if (data.data.productCommentSummary.commentCount == null
                                || data.data.productCommentSummary.commentCount == 0) {
                            showNoComments();
                            return;
                        }
                    } else {
                        showNoComments();
                        return;
                    }
                    if (data.data.productCommentSummary.commentCount > 3) {
                        cmt_num.setText(ResourceUtils.getString2(R.string.goods_cmt_num_str, data.data.productCommentSummary.commentCountStr));
                        cmt_good_level.setSelected(true);
                        if (data.data.productCommentSummary.goodRate != null) {
                            // goodRate is a fraction: for example, 0.956 times 100 is 95.6, and
                            // the int cast truncates it to 95.
                            String rate = (int)(data.data.productCommentSummary.goodRate * 100) + "";
                            SpannableStringBuilder builder = new SpannableStringBuilder();
                            builder.append("");
                            builder.append(rate);
                            // The first span covers the prefix text and the second covers the
                            // digits after it. Both offsets must use the same prefix as the append
                            // above, or the colours land on the wrong characters.
                            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color)),
                                    0, "".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_1)),
                                    "".length(), "".length() + rate.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            cmt_good_level.setText(builder);
                        }
                        cmt_list.setVisibility(View.VISIBLE);
                        scan_more_cmt.setVisibility(View.VISIBLE);
                        cmtAdapter.setData(data.data.comments);
                        cmtAdapter.notifyDataSetChanged();
                    } else {
                        cmt_num.setText(ResourceUtils.getString2(R.string.goods_cmt_num_str, data.data.productCommentSummary.commentCount));
                        cmt_good_level.setSelected(true);
                        if (data.data.productCommentSummary.goodRate != null) {
                            // Builds an HTML label, with the word in dark gray followed by the
                            // truncated percentage, and renders it through Html.fromHtml.
                            String s = "<span style=\"color:#4a4a4a;\">" + "好评" + "</span>" + ((int)(data.data.productCommentSummary.goodRate * 100)) + "";
                            cmt_good_level.setText(Html.fromHtml(s));
                        }
                        cmt_list.setVisibility(View.VISIBLE);
                        scan_more_cmt.setVisibility(View.GONE);
                        cmtAdapter.setData(data.data.comments);
                        cmtAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Any exception from resetting the views on a failed request is swallowed, so
                    // a late failure cannot crash the callback.
                    try {
                        showNoComments();
                    } catch (Exception e) {
                    }

                }
            }
        });
    }

    /**
     * Empty state: clears the count, unselects the rate label, shows the no-reviews text and hides
     * both the list and the more link.
     */
    private void showNoComments() {
        cmt_num.setText("");
        cmt_good_level.setSelected(false);
        cmt_good_level.setText("暂无，购买后来发表评价吧");
        cmt_list.setVisibility(View.GONE);
        scan_more_cmt.setVisibility(View.GONE);
    }

    /**
     * On success it stores the model and rebuilds selectedSpecs from newColorSize for this
     * goodsId, using an empty map when there is no colour/size data. Then it binds the views. On
     * failure it only shows the server message.
     */
    private void loadGoodsModel(final String goodsId, final boolean full) {
        DataRepository.getInstance().getGoodsInfo(context, goodsId, true, new RequestCallback<B2CGoodsModel>() {
            @Override
            public void requestCallBack(boolean result, B2CGoodsModel data, String msg) {
                if (result && data != null) {
                    goodsModel = data;
                    selectedSpecs = goodsModel.newColorSize == null ? new HashMap<String, String>() : SpecHelper.findSkuAttrs(goodsModel.newColorSize, goodsId);
                    bindModel(data);
                    // Service descriptions need a third category level and a shop name. Without
                    // both, no service request is sent and the tag row keeps its previous state.
                    if(goodsModel.category != null && goodsModel.category.size() >= 3) {
                        if(goodsModel.shopInfo != null && !TextUtils.isEmpty(goodsModel.shopInfo.name)){
                            loadServices(goodsId, goodsModel.category.get(2), goodsModel.shopInfo.name);
                        }
                    }
                    if (full) {
                        loadAddress();
                        loadVendor(goodsModel.venderID);
                        if (goodsModel.isPop) {
                            loadVendorScore(goodsModel.venderID);
                        } else {
                            vendor_score.setVisibility(View.GONE);
                        }
                        if(listener != null) {
                            listener.onVendorLoaded(goodsModel.venderID);
                        }
                    } else {
                        // After a spec switch the address is already known, so only the
                        // address-dependent data is refreshed for the new goodsId.
                        refreshShipping();
                    }
                } else {
                    ToastUtil.showToast(context, msg);
                }
            }
        });
    }

    /**
     * Shows tags only for a code-200 response with a non-empty list; any other outcome leaves the
     * current tags as they are.
     */
    private void loadServices(String goodsId, String category,
                              final String venderName) {
        DataRepository.getInstance().getJalvadexServiceDescription(context, goodsId, category, venderName, false, new RequestCallback<GoodsService>() {
            @Override
            public void requestCallBack(boolean result, GoodsService data, String msg) {
                if(result && data != null && data.code == 200 && data.list != null && data.list.size() > 0){
                    showServiceTags(data.list);
                }
            }
        });
    }
    
    /**
     * Only the first price entry is used, both for currentPrice and for the price views.
     */
    private void loadPrice(String goodsId) {
        DataRepository.getInstance().getGoodsPrices(context, goodsId, false, new RequestCallback<List<B2CGoodsPrice>>() {
            @Override
            public void requestCallBack(boolean result, List<B2CGoodsPrice> data, String msg) {
                if (result && data != null && data.size() > 0) {
                    currentPrice = data.get(0).p;
                    showPrice(data.get(0));
                } else {
                    try {
                        ToastUtil.showToast(context, msg);
                    } catch (Exception e) {
                    }

                }
            }
        });
    }

    /**
     * Shows the ad HTML below the title. An ad that begins with a link is hidden entirely;
     * otherwise the text is cut at the first link tag. For example, "Gift included <a
     * href=...>more</a>" becomes "Gift included ". Link clicks in the rendered text open
     * WebActivity.
     */
    private void loadAd(final String goodsId) {
        DataRepository.getInstance().getGoodsAds(context, goodsId, false, new RequestCallback<List<B2CGoodsAd>>() {
            @Override
            public void requestCallBack(boolean result, List<B2CGoodsAd> data, String msg) {
                // The whole callback is wrapped so any exception while updating goods_ad is
                // swallowed.
                try {
                    if (result && data != null && data.size() > 0) {
                        String ad = data.get(0).ad;
                        if(!TextUtils.isEmpty(ad) && !ad.trim().startsWith("<a href=")){
                            int index = ad.indexOf("<a href=");
                            if (index > 0) {
                                ad = ad.substring(0, index);
                            }
                            goods_ad.setVisibility(View.VISIBLE);
                            goods_ad.setText(HtmlLinkUtil.fromHtmlWithLinks(ad, new HtmlLinkUtil.UrlClickListener() {
                                @Override
                                public void onUrlClick(String url) {
                                    WebActivity.start(context, url, "", false, false);
                                }
                            }));
                            // LinkMovementMethod is what makes link spans in a TextView react to
                            // taps.
                            goods_ad.setMovementMethod(LinkMovementMethod.getInstance());
                        }else {
                            goods_ad.setVisibility(View.GONE);
                        }
                    } else {
                        if(goods_ad != null) {
                            goods_ad.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                }

            }
        });
    }

    /**
     * A failed request passes null, which hides the promotion row and its divider.
     */
    private void loadPromotion(final String goodsId) {
        DataRepository.getInstance().getGoodsPromotion(context, goodsId, false, new RequestCallback<B2CGoodsPromotionInfo>() {
            @Override
            public void requestCallBack(boolean result, B2CGoodsPromotionInfo data, String msg) {
                if (result && data != null) {
                    showPromotions(SpecHelper.buildBriefPromotions(data));
                } else {
                    try {
                        showPromotions(null);
                    } catch (Exception e) {
                    }

                }
            }
        });
    }

    /**
     * Coupons the user already holds. They are inserted at the front of allCoupons, so the summary
     * row lists them before claimable ones whichever response comes first, and they are added to
     * haveGotCoupons for the dialog's second section.
     */
    private void loadPlusCoupons(String goodsId) {
        DataRepository.getInstance().canUseCoupon(context, 1, goodsId, false, new RequestCallback<ListResponse<JoinActiveVo>>() {
            @Override
            public void requestCallBack(boolean result, ListResponse<JoinActiveVo> data, String msg) {
                if (result && data != null && data.code == 200 && data.data != null
                        && data.data.size() > 0 && data.data.get(0).couponVoList != null &&
                        data.data.get(0).couponVoList.size() > 0) {
                    allCoupons.addAll(0, data.data.get(0).couponVoList);
                    haveGotCoupons.addAll(data.data.get(0).couponVoList);
                    showCoupons();
                }
            }
        });
    }

    /**
     * Claimable coupon batches. They are appended to allCoupons and canGetCoupons; showCoupons
     * then rebuilds the summary row from the combined list.
     */
    private void loadCoupons(String goodsId) {
        DataRepository.getInstance().canJoinCoupon(context, 1, goodsId, false, new RequestCallback<ListResponse<JoinActiveVo>>() {
            @Override
            public void requestCallBack(boolean result, ListResponse<JoinActiveVo> data, String msg) {
                if (result && data != null && data.code == 200 && data.data != null
                        && data.data.size() > 0 && data.data.get(0).batchActiveVos != null &&
                        data.data.get(0).batchActiveVos.size() > 0) {
                    allCoupons.addAll(data.data.get(0).batchActiveVos);
                    canGetCoupons.addAll(data.data.get(0).batchActiveVos);
                    showCoupons();
                }
            }
        });
    }

    /**
     * Claims one coupon. A response code of 999 is handled as success: the row swaps its button
     * for the claimed icon, and isGetCoupon is set so a reopened dialog still shows the coupon as
     * claimed. Other codes show the response message, and a null response shows msg.
     */
    private void receiveCoupon(String encryptedKey, String roleId, final View haveGetIcon, final View getCouponBtn, final CouponBatchVO coupon){
        DataRepository.getInstance().getCoupon(context, encryptedKey, roleId, new RequestCallback<ListResponse>() {
            @Override
            public void requestCallBack(boolean result, ListResponse data, String msg) {
                if(data != null) {
                    if(data.code == 999) {
                        ToastUtil.showToast(context, "");

                        if(haveGetIcon != null) {
                            haveGetIcon.setVisibility(View.VISIBLE);
                        }
                        if(getCouponBtn != null) {
                            getCouponBtn.setVisibility(View.GONE);
                        }
                        coupon.isGetCoupon = true;
                    } else {
                        ToastUtil.showToast(context, data.message);
                    }
                } else {
                    ToastUtil.showToast(context, msg);
                }
            }
        });
    }

    /**
     * Fills the vendor card with logo, title and brief. The self-sell badge appears only when the
     * goods model is loaded and is not POP.
     */
    private void loadVendor(final String venderId) {
        DataRepository.getInstance().getVendorInfo(context, venderId, false, new RequestCallback<ApiResponse<B2CVendorInfo>>() {
            @Override
            public void requestCallBack(boolean result, ApiResponse<B2CVendorInfo> data, String msg) {
                if (result && data != null && data.data != null
                        && data.data.basicShop != null) {
                    com.jd.jalvadex.account.ImageLoader.getInstance().load(context, vendor_pic, ImageUrlUtils.toDefaultImageUrl(data.data.basicShop.fullLogoUri));
                    if (goodsModel != null) {
                        vendor_self_sell_icon.setVisibility(goodsModel.isPop ? View.GONE : View.VISIBLE);
                    }
                    vendor_name.setText(data.data.basicShop.title);
                    vendor_desc.setText(data.data.basicShop.brief);
                }
            }
        });
    }

    /**
     * Requested only for POP goods; shows a dark label followed by the formatted f23 score, and
     * leaves the score view as it was when f23 is missing.
     */
    private void loadVendorScore(final String venderId) {
        DataRepository.getInstance().getVendorScore(context, venderId, false, new RequestCallback<B2CVendorScore>() {
            @Override
            public void requestCallBack(boolean result, B2CVendorScore data, String msg) {
                if (result && data != null && data.f23 != null) {
                    String s = "<span style=\"color:#000000;\">" + "综合" + "</span> " + priceFormat.format(data.f23);
                    vendor_score.setVisibility(View.VISIBLE);
                    vendor_score.setText(Html.fromHtml(s));
                }
            }
        });
    }

    /**
     * Resolves the address in up to three steps. First it tries a saved draft that has province,
     * city and district. Otherwise it looks up a location and uses its district when one is given.
     * Failing that it takes the first county of the located city. Shipping is refreshed only after
     * one step yields a full address; if a request fails, no address is set and nothing is
     * refreshed.
     */
    private void loadAddress() {
        B2CGoodsSelectAddr addr = SpecHelper.loadDraftAddr();
        if (addr != null && addr.province != null && addr.city != null && addr.district != null) {
            province = addr.province;
            city = addr.city;
            district = addr.district;
            street = addr.street;
            String addrStr;
            if (street == null) {
                addrStr = province.name + " " + city.name + " " + district.name;
            } else {
                addrStr = province.name + " " + city.name + " " + district.name + " " + street.name;
            }
            addr_txt.setText(addrStr);
            refreshShipping();
        } else {
            DataRepository.getInstance().getLocationByLatLng(context, -1.0, -1.0, false, new RequestCallback<ApiResponse<AddressPosition>>() {
                @Override
                public void requestCallBack(boolean result, ApiResponse<AddressPosition> data, String msg) {
                    if (result && data != null && data.data != null) {
                        final AddrInfo p = new AddrInfo();
                        final AddrInfo c = new AddrInfo();
                        p.id = data.data.provinceId;
                        p.name = data.data.provinceName;
                        c.id = data.data.cityId;
                        c.name = data.data.cityName;
                        province = p;
                        city = c;
                        // A district id of 0 or an empty district name means the location gave no
                        // district, so the county list for the city is fetched instead.
                        if (data.data.districtId != 0 && !TextUtils.isEmpty(data.data.districtName)) {
                            final AddrInfo d = new AddrInfo();
                            d.id = data.data.districtId;
                            d.name = data.data.districtName;
                            district = d;
                            addr_txt.setText(province.name + " " + city.name + " " + district.name);
                            refreshShipping();
                        } else {
                            DataRepository.getInstance().getCountyList(context, c.id, false, new RequestCallback<ListResponse<AddrInfo>>() {
                                @Override
                                public void requestCallBack(boolean result, ListResponse<AddrInfo> data, String msg) {
                                    if (result && data != null && data.data != null && data.data.size() > 0) {
                                        district = data.data.get(0);
                                        if (district != null) {
                                            addr_txt.setText(province.name + " " + city.name + " " + district.name);
                                            refreshShipping();
                                        }
                                    } else if (result && data != null) {
                                        // When the county request succeeds but returns no entries,
                                        // a fixed province, city and district triple is used, so
                                        // shipping data can still be requested.
                                        province = new AddrInfo(1, "");
                                        city = new AddrInfo(72, "");
                                        district = new AddrInfo(2799, "");
                                        addr_txt.setText(province.name + " " + city.name + " " + district.name);
                                        refreshShipping();
                                    }
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    /**
     * Clears the shared buffer first, so the stock and promise callbacks that follow start from
     * empty text; the three requests then run independently.
     */
    private void refreshShipping() {
        stockPromiseText.clear();
        loadFreight();
        loadStock();
        loadPromise();
    }

    /**
     * Runs only with province and city set; the area key joins their ids. A failed request hides
     * the whole freight row, which bindModel shows only for POP goods.
     */
    private void loadFreight() {
        if (province != null && city != null) {
            String area = province.id + "" + city.id;
            DataRepository.getInstance().getGoodsFreight(context, goodsId, area, quantity, false, new RequestCallback<B2CGoodsFreight>() {
                @Override
                public void requestCallBack(boolean result, B2CGoodsFreight data, String msg) {
                    if (result && data != null && data.data != null) {
                        freight_txt.setText(data.data);
                    } else {
                        if(freight_layout != null) {
                            freight_layout.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }

    /**
     * Needs a district. The area key joins province, city and district ids, plus the street id
     * when a street is chosen. The stock code is reported to the listener along with the current
     * quantity.
     */
    private void loadStock() {
        if (province != null && city != null && district != null) {
            String area;
            if (street == null) {
                area = province.id + "" + city.id + "" + district.id + "";
            } else {
                area = province.id + "" + city.id + "" + district.id + "" + street.id;
            }
            DataRepository.getInstance().getGoodsStock(context, goodsId, area, quantity, false, new RequestCallback<B2CGoodsStock>() {
                @Override
                public void requestCallBack(boolean result, B2CGoodsStock data, String msg) {
                    if (result && data != null) {
                        if (listener != null) {
                            listener.onStatusChanged(data.getStockCode(goodsId), quantity);
                        }
                        String stockMsg = data.getStockMsg(goodsId) + " ";
                        // Stock arrived first: the buffer holds only the stock message, all in
                        // red.
                        if (TextUtils.isEmpty(stockPromiseText.toString())) {
                            stockPromiseText.append(stockMsg);
                            stockPromiseText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_1)),
                                    0, stockMsg.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        } else {
                            // Promise arrived first: the stock message is inserted at the front,
                            // red over its length and hint colour after it up to the trimmed
                            // length. For example, a 9-character stock message before a
                            // 16-character promise gives red over 0 to 9 and hint over 9 to 25.
                            stockPromiseText.insert(0, stockMsg);
                            int oldLen = stockPromiseText.toString().trim().length();
                            stockPromiseText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_1)),
                                    0, stockMsg.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            stockPromiseText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.hint_color)),
                                    stockMsg.length(), oldLen, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                        stock_promise_msg.setText(stockPromiseText);
                    }
                }
            });
        }
    }

    /**
     * Needs the goods model, for venderID, and a full address. resolveValue picks the promise text
     * for the current goodsId from the response map, and it is rendered as HTML.
     */
    private void loadPromise() {
        if (goodsModel != null && province != null && city != null && district != null) {
            String area;
            if (street == null) {
                area = province.id + "" + city.id + "" + district.id + "";
            } else {
                area = province.id + "" + city.id + "" + district.id + "" + street.id;
            }
            DataRepository.getInstance().getGoodsPromise(context, goodsId, area, quantity, goodsModel.venderID, false, new RequestCallback<B2CGoodsPromise>() {
                @Override
                public void requestCallBack(boolean result, B2CGoodsPromise data, String msg) {
                    if (result && data != null) {
                        String promiseMsg = resolveValue(goodsId, data.data);
                        Spanned spanned = Html.fromHtml(promiseMsg);
                        if (TextUtils.isEmpty(stockPromiseText.toString())) {
                            stockPromiseText.append(spanned);
                            stockPromiseText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.hint_color)),
                                    0, spanned.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        } else {
                            // Stock arrived first: the earlier text stays red and the promise is
                            // appended in hint colour. For example, a 9-character stock message
                            // followed by a 16-character promise gives red over 0 to 9 and hint
                            // over 9 to 25.
                            int oldLen = stockPromiseText.toString().length();
                            stockPromiseText.append(spanned);
                            stockPromiseText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_1)),
                                    0, oldLen, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            stockPromiseText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.hint_color)),
                                    oldLen, spanned.length() + oldLen, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                        stock_promise_msg.setText(stockPromiseText);
                    }
                }
            });
        }
    }

    /**
     * Returns an empty string for an empty key, a null map, or a missing or empty entry, so
     * Html.fromHtml is never given null.
     */
    private String resolveValue(String key, Map<String, String> specs) {
        if (TextUtils.isEmpty(key) || specs == null) return "";
        String value = specs.get(key);
        return TextUtils.isEmpty(value) ? "" : value;
    }

    /**
     * Sets up the views before any data arrives: banner focus, web view settings and URL, banner
     * size, the comment list and the pull-up hint. It must run before bindListeners and the loads
     * in onViewCreated.
     */
    private void initViews() {

        try {
            goodsPicBanner.setFocusable(true);
            goodsPicBanner.setFocusableInTouchMode(true);
            goodsPicBanner.requestFocus();
        } catch (Exception e) {
        }

        initWebView();
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) goodsPicBanner.getLayoutParams();
        // Setting the banner height to the screen width makes the image area square.
        lp.height = DensityUtil.getScreenWidth(context);
        goodsPicBanner.setLayoutParams(lp);

        //商品详情
        mWebView.loadUrl(UrlUtils.normalizeUrl(UrlConfig.jalvadexMobileBase + "/m/goods_detail_picText_c.html?usedNo=" + goodsId));

        // Vertical scrolling is disabled on the comment list so it does not scroll by itself
        // inside the outer page.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        jalvadex_youpin.setVisibility(View.GONE);
        jalvadex_youpin_line.setVisibility(View.VISIBLE);
        cmt_list.setLayoutManager(layoutManager);
        // The comment adapter shows a limited, footerless list and reports comment taps back
        // through onCommentsRequested.
        cmtAdapter = new B2CGoodsCmtAdapter(context);
        cmtAdapter.setShowAll(false);
        cmtAdapter.setDisplayMode(1);
        cmtAdapter.setShowFooter(false);
        cmtAdapter.setListener(this);
        cmt_list.setAdapter(cmtAdapter);
        drag_text.setSelected(false);
        drag_text.setText("上拉查看图文详情");
    }

    /**
     * Configures the detail WebView with UTF-8 text, zoom, JavaScript, hidden scrollbars, wide
     * viewport and the in-view navigation client. Mixed-content mode is set only on Lollipop and
     * above, the first API level that has that setting.
     */
    public void initWebView() {
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        //设置可缩放
        mWebView.getSettings().setSupportZoom(true);
        //支持js
        mWebView.getSettings().setJavaScriptEnabled(true);
        //设置滚动条style
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        //设置自定义WebViewClient
        mWebView.setWebViewClient(new GoodsWebViewClient());
        //扩大比例的缩放
        mWebView.getSettings().setUseWideViewPort(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    /**
     * Does nothing when there are no coupons or the view is unbound. Otherwise it shows the row
     * and rebuilds at most three tags from the front of allCoupons; with five coupons, only the
     * first three appear. Each coupon callback calls it, so it clears the old tags first.
     */
    private void showCoupons(){
        if(allCoupons.size() == 0 || coupon_layout == null) {
            return;
        }
        coupon_layout.setVisibility(View.VISIBLE);
        coupon_line.setVisibility(View.VISIBLE);
        coupon_list.removeAllViews();
        int showCount = allCoupons.size() < 3 ? allCoupons.size() : 3;
        for(int i = 0; i < showCount; i ++) {
            View couponItem = LayoutInflater.from(context).inflate(R.layout.item_coupon_tag, coupon_list, false);
            TextView itemText = (TextView) couponItem.findViewById(R.id.coupon_text);
            itemText.setText(ResourceUtils.getString2(R.string.coupon_txt, CouponHelper.getQuota(allCoupons.get(i)),
                    CouponHelper.getDiscountOrParValue(allCoupons.get(i))));
            coupon_list.addView(couponItem);
        }
    }

    /**
     * Binds the model's banner, status, title, spec label, seckill-or-price choice, spec dialog
     * views and vendor card. A null warestatus is reported as 1. POP goods show the freight row
     * and hide the self-sell badge. Self-sell titles are padded with leading spaces while that
     * badge is visible.
     */
    private void bindModel(B2CGoodsModel model) {
        loadBanner(model.image);
        if (listener != null) {
            listener.onStatusChanged(model.warestatus == null ? 1 : model.warestatus, quantity);
        }
        freight_layout.setVisibility(model.isPop ? View.VISIBLE : View.GONE);
        goods_self_sell_icon.setVisibility(model.isPop ? View.GONE : View.VISIBLE);
        model.skuName = model.skuName == null ? "" : model.skuName;
        goods_title.setText(model.isPop ? model.skuName :
                ("        " + model.skuName));
        goods_spec.setText(SpecHelper.skuCountLabel(quantity,
                model.saleUnit, model.newColorSize, goodsId));
        // The seckill block replaces the normal price only when a display time is set and the
        // start time has passed. A seckill that has not started yet still shows the normal price
        // layout.
        if (model.productKO != null && model.productKO.displayTime != null) {
            if(model.productKO.startTime <= System.currentTimeMillis()) {
                showSeckill(model.productKO.startTime, model.productKO.endTime, model.productKO.originPrice);
                lvSkill.setVisibility(View.VISIBLE);
                price_layout.setVisibility(View.GONE);
            }else {
                lvSkill.setVisibility(View.GONE);
                price_layout.setVisibility(View.VISIBLE);
            }
        } else {
            lvSkill.setVisibility(View.GONE);
            price_layout.setVisibility(View.VISIBLE);
        }
        // Non-null only after showSpecDialog has run, so a reload after a spec change also updates
        // the dialog's image and name.
        if (dialogGoodsPic != null) {
            if (model.image != null && model.image.size() > 0) {
                ImageLoader.with(context).load(ImageUrlUtils.toDefaultImageUrl(model.image.get(0))).dontAnimate().centerCrop()
                        .transform(new CornerTransform(context, DensityUtil.dp2px(context, 5), 0, CornerTransform.CornerType.ALL))
                        .placeholder(R.mipmap.default_pic).into(dialogGoodsPic);
            }
        }
        if (dialogGoodsName != null) {
            dialogGoodsName.setText(model.pName);
        }
        if (model.shopInfo != null) {
            vendor_layout.setVisibility(View.VISIBLE);
            vendor_self_sell_icon.setVisibility(model.isPop ? View.GONE : View.VISIBLE);
            vendor_name.setText(model.shopInfo.name);
        } else {
            vendor_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Slide state drives the drag hint text and tells the listener 1 for open and 0 for closed;
     * the remaining sections all share this fragment's onClick.
     */
    private void bindListeners() {
        skuSwitch.setOnSlideDetailsListener(new SlideDetailsLayout.SlideListener() {
            @Override
            public void onStatusChanged(SlideDetailsLayout.SlideState slideState) {
                if (slideState.equals(SlideDetailsLayout.SlideState.OPEN)) {
                    if(drag_text != null){
                        drag_text.setSelected(true);
                        drag_text.setText("下拉收起图文详情");
                    }
                    if (listener != null) {
                        listener.onDetailToggled(1);
                    }
                } else {
                    if(drag_text != null) {
                        drag_text.setSelected(false);
                        drag_text.setText("上拉查看图文详情");
                    }
                    if (listener != null) {
                        listener.onDetailToggled(0);
                    }
                }
            }
        });

        goodsServiceList.setOnClickListener(this);
        addr_layout.setOnClickListener(this);
        promotion_layout.setOnClickListener(this);
        spec_layout.setOnClickListener(this);
        scan_more_cmt.setOnClickListener(this);
        cmt_list_header.setOnClickListener(this);
        vendor_layout.setOnClickListener(this);
        coupon_layout.setOnClickListener(this);
    }

    /**
     * Hides the banner for a null or empty list. Otherwise it shows a non-autoplay banner whose
     * loader asks for a quality-resized image at the GlideConfig size, with a small thumbnail, an
     * 800 by 800 override and no memory cache.
     */
    private void loadBanner(List<String> list) {
        if (list == null || list.size() == 0) {
            goodsPicBanner.setVisibility(View.GONE);
            return;
        }
        goodsPicBanner.setVisibility(View.VISIBLE);
        goodsPicBanner.isAutoPlay(false);
        goodsPicBanner.setImages(list);
        goodsPicBanner.setImageLoader(new com.youth.banner.loader.ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                ImageLoader.with(getContext()).load(ImageUrlUtils.toQualityImageUrl((String) path, GlideConfig.IMAGE_SIZE, GlideConfig.IMAGE_SIZE, 70))
                        .dontAnimate().thumbnail((float) 0.2).override(800,800).placeholder(R.mipmap.default_pic).skipMemoryCache(true).into(imageView);
            }
        });
        goodsPicBanner.setBannerStyle(2);
        goodsPicBanner.setIndicatorGravity(7);
        goodsPicBanner.start();
    }

    /**
     * Replaces both the tag row and the services list that the service dialog uses; an empty or
     * null list hides the row.
     */
    private void showServiceTags(List<B2CGoodsService> list){
        services.clear();

        goodsServiceList.removeAllViews();
        if(list == null || list.size() == 0){
            goodsServiceList.setVisibility(View.GONE);
        } else {
            services.addAll(list);
            goodsServiceList.setVisibility(View.VISIBLE);
            for(B2CGoodsService service: list) {
                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_goods_service_tag, goodsServiceList, false);
                tv.setText(service.serviceName);
                goodsServiceList.addView(tv);
            }
        }
    }

    /**
     * Null times count as 0 and a null origin price shows as 0. The countdown length is the end
     * time minus now; an end ten minutes away gives 600000 ms. The timer is stopped before the new
     * length is set and started again.
     */
    private void showSeckill(Long startTime, Long endTime, Double originPrice){
        long start = startTime == null ? 0 : startTime;
        long end = endTime == null ? 0 : endTime;
        goodsPrice.setText("" + ResourceUtils.getString2(R.string.price_str, originPrice == null ? 0 : originPrice));
        seckillTime.stop();
        seckillTime.setDownTime(end - System.currentTimeMillis());
        seckillTime.start();
        seckillTime.setDownTimerListener(new CountDownTimerView.CountDownListener() {
            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * A positive tpp switches to the plus layout: the plus row, the second prime price view and
     * the plus seckill icon, with tpp used as the seckill price. Otherwise p is used there with
     * the regular icon. With tpp 89 and p 99, the plus row and seckill price show 89 and
     * sale_price shows 99.
     */
    private void showPrice(B2CGoodsPrice price){
        plus_layout.setVisibility(price.tpp == null || price.tpp <= 0 ? View.GONE : View.VISIBLE);
        prime_price.setVisibility(price.tpp == null || price.tpp <= 0 ? View.VISIBLE : View.GONE);
        prime_price1.setVisibility(price.tpp == null || price.tpp <= 0 ? View.GONE : View.VISIBLE);
        if(price.tpp != null && price.tpp > 0){
            plus_price.setText(ResourceUtils.getString2(R.string.price_str, price.tpp));
            secKillPrice.setText(ResourceUtils.getString2(R.string.goods_price, price.tpp));
            puls_sec_kill_icon.setVisibility(View.VISIBLE);
            sec_kill_icon.setVisibility(View.GONE);
        } else {
            secKillPrice.setText(ResourceUtils.getString2(R.string.goods_price, price.p == null ? 0 : price.p));
            sec_kill_icon.setVisibility(View.VISIBLE);
            puls_sec_kill_icon.setVisibility(View.GONE);
        }
        styleSecKillPrice(secKillPrice);

        // A null or non-positive p blanks the sale price and the dialog price.
        if(price.p == null || price.p <= 0) {
            sale_price.setText("");
            if(dialogGoodsPrice != null) {
                dialogGoodsPrice.setText("");
            }
        } else {
            sale_price.setText(ResourceUtils.getString2(R.string.goods_price, price.p));
            if(dialogGoodsPrice != null) {
                dialogGoodsPrice.setText(ResourceUtils.getString2(R.string.price_str, price.p));
            }
        }
    }

    /**
     * Splits the price text at the last occurrence of the marker string. Text up to and including
     * the marker gets the sec_kill_size dimension and the rest gets person_name. Text with no
     * marker, or with the marker at or past the end, is left unchanged.
     */
    private void styleSecKillPrice(TextView textView){
        if(TextUtils.isEmpty(textView.getText().toString())){
            return;
        }

        String content = textView.getText().toString().trim();
        int index = content.lastIndexOf("");
        if(index < 0 || index >= content.length()){
            return;
        }

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(content);
        ssb.setSpan(new AbsoluteSizeSpan((int)context.getResources().getDimension(R.dimen.sec_kill_size)),
                0, index + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new AbsoluteSizeSpan((int)context.getResources().getDimension(R.dimen.person_name)),
                index + 1, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(ssb);
    }

    /**
     * Up to three promotions are shown as full rows with tag and description. With more than
     * three, the first two are full rows and the rest become compact tags; five promotions give
     * two rows and three tags.
     */
    private void showPromotions(List<B2CGoodsBriefPromotionInfo> list) {
        promotions = list;
        if (list == null || list.size() == 0) {
            promotion_layout.setVisibility(View.GONE);
            promotion_line.setVisibility(View.GONE);
            return;
        } else {
            promotion_layout.setVisibility(View.VISIBLE);
            promotion_line.setVisibility(View.VISIBLE);
        }
        promotion_list.removeAllViews();
        promotion_tag_list.removeAllViews();
        boolean showAsTags = false;
        if (list.size() > 3) {
            showAsTags = true;
        }
        if (showAsTags) {
            promotion_tag_list.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < list.size(); i++) {
            if (i >= 2 && showAsTags) {
                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.goods_promotion_tag, promotion_tag_list, false);
                tv.setText(list.get(i).promotionTag);
                promotion_tag_list.addView(tv);
            } else {
                View layout = LayoutInflater.from(context).inflate(R.layout.goods_promotion, promotion_list, false);
                TextView tag = (TextView) layout.findViewById(R.id.promotion_tag);
                TextView desc = (TextView) layout.findViewById(R.id.promotion_desc);
                tag.setText(list.get(i).promotionTag);
                desc.setText(list.get(i).getPromotionStr());
                promotion_list.addView(layout);
            }
        }
    }

    /**
     * Builds one row per claimable coupon, with the claimed icon or the claim button depending on
     * isGetCoupon. Logged-out taps dismiss the coupon dialog and open PortalActivity. Logged-in
     * taps are debounced and call receiveCoupon with this row's views, so a successful claim
     * updates the row in place.
     */
    private void fillCoupons(LinearLayout couponList) {
        if (canGetCoupons.size() == 0) {
            couponList.setVisibility(View.GONE);
        } else {
            couponList.setVisibility(View.VISIBLE);
            for (final CouponBatchVO coupon : canGetCoupons) {
                View item = LayoutInflater.from(context).inflate(R.layout.item_coupon_layout, couponList, false);
                TextView coupon_price = (TextView) item.findViewById(R.id.coupon_price);
                TextView use_price_limit = (TextView) item.findViewById(R.id.use_price_limit);
                TextView use_time_limit = (TextView) item.findViewById(R.id.use_time_limit);
                final TextView get_coupon_btn = (TextView) item.findViewById(R.id.get_coupon_btn);
                final ImageView have_get_icon = (ImageView) item.findViewById(R.id.have_get_icon);
                coupon_price.setText("" + CouponHelper.getDiscountOrParValue(coupon));
                use_price_limit.setText(ResourceUtils.getString2(R.string.coupon_use_txt, CouponHelper.getQuota(coupon)));
                use_time_limit.setText(CouponHelper.formatValidity(coupon));
                if(coupon.isGetCoupon){
                    get_coupon_btn.setVisibility(View.GONE);
                    have_get_icon.setVisibility(View.VISIBLE);
                }else {
                    get_coupon_btn.setVisibility(View.VISIBLE);
                    have_get_icon.setVisibility(View.GONE);
                }
                get_coupon_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!LoginState.isLoggedIn()){
                            couponDialog.dismiss();
                            PortalActivity.start(context);
                        }else {
                            if (!ViewUtil.isFastClick()) {
                                receiveCoupon(coupon.encryptedKey, coupon.roleId + "", have_get_icon, get_coupon_btn, coupon);
                            }
                        }
                    }
                });
                couponList.addView(item);
            }
        }
    }

    /**
     * Rows for coupons already held, with both the claim button and the claimed icon hidden.
     */
    private void fillUsedCoupons(LinearLayout couponList) {
        if (haveGotCoupons.size() == 0) {
            couponList.setVisibility(View.GONE);
        } else {
            couponList.setVisibility(View.VISIBLE);
            for (CouponBatchVO coupon : haveGotCoupons) {
                View item = LayoutInflater.from(context).inflate(R.layout.item_coupon_layout, couponList, false);
                TextView coupon_price = (TextView) item.findViewById(R.id.coupon_price);
                TextView use_price_limit = (TextView) item.findViewById(R.id.use_price_limit);
                TextView use_time_limit = (TextView) item.findViewById(R.id.use_time_limit);
                TextView get_coupon_btn = (TextView) item.findViewById(R.id.get_coupon_btn);
                ImageView have_get_icon = (ImageView) item.findViewById(R.id.have_get_icon);
                get_coupon_btn.setVisibility(View.GONE);
                have_get_icon.setVisibility(View.GONE);
                coupon_price.setText("" + CouponHelper.getDiscountOrParValue(coupon));
                use_price_limit.setText(ResourceUtils.getString2(R.string.coupon_use_txt, CouponHelper.getQuota(coupon)));
                use_time_limit.setText(CouponHelper.formatValidity(coupon));
                couponList.addView(item);
            }
        }
    }

    /**
     * Builds fresh dialog content on each open from the current lists, showing each section header
     * only when its list has entries. The close button reads couponDialog when tapped, after the
     * field has been assigned below.
     */
    private void showCouponDialog() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_goods_coupon, null);
        TextView can_get_txt = (TextView) contentView.findViewById(R.id.can_get_txt);
        LinearLayout can_get_list = (LinearLayout) contentView.findViewById(R.id.can_get_list);
        TextView have_get_txt = (TextView) contentView.findViewById(R.id.have_get_txt);
        LinearLayout have_get_list = (LinearLayout) contentView.findViewById(R.id.have_get_list);
        ImageView coupon_close = (ImageView) contentView.findViewById(R.id.coupon_close);

        if (canGetCoupons.size() > 0) {
            can_get_txt.setVisibility(View.VISIBLE);
        } else {
            can_get_txt.setVisibility(View.GONE);
        }

        coupon_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                couponDialog.dismiss();
            }
        });

        if (haveGotCoupons.size() > 0) {
            have_get_txt.setVisibility(View.VISIBLE);
        } else {
            have_get_txt.setVisibility(View.GONE);
        }

        if (canGetCoupons.size() > 0) {
            can_get_txt.setVisibility(View.VISIBLE);
        } else {
            can_get_txt.setVisibility(View.GONE);
        }
        fillCoupons(can_get_list);
        fillUsedCoupons(have_get_list);

        couponDialog = DialogUtil.createDialog(context, contentView, Gravity.BOTTOM, R.style.Dialog_Anim_Style, true);
    }

    /**
     * The service dialog lists the services stored by showServiceTags; its close and confirm
     * buttons go through onClick.
     */
    private void showServiceDialog(){
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_goods_service, null);

        RecyclerView rv = (RecyclerView) contentView.findViewById(R.id.goods_spec_list);
        TextView confirm = (TextView) contentView.findViewById(R.id.service_confirm);
        ImageView close = (ImageView) contentView.findViewById(R.id.service_close);

        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        GoodsServiceAdapter specAdapter = new GoodsServiceAdapter(getActivity());
        specAdapter.setData(services);
        specAdapter.setShowFooter(false);
        rv.setAdapter(specAdapter);
        close.setOnClickListener(this);
        confirm.setOnClickListener(this);

        serviceDialog = DialogUtil.createDialog(context, contentView, Gravity.BOTTOM, R.style.Dialog_Anim_Style, true);
    }

    /**
     * Needs goodsModel, which the caller checks. The dialog's image, name and price views are kept
     * in fields so later reloads can update them. The adapter gets the current quantity,
     * colour/size data and spec groups. Clearing FLAG_ALT_FOCUSABLE_IM on the window lets the soft
     * keyboard open for the quantity field inside the dialog.
     */
    private void showSpecDialog(List<B2CGoodsSpec> brief) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_goods_spec, null);
        dialogGoodsPic = (ImageView) contentView.findViewById(R.id.goods_pic);
        RecyclerView rv = (RecyclerView) contentView.findViewById(R.id.recycler_list);
        LinearLayout spec_list = (LinearLayout) contentView.findViewById(R.id.spec_list);
        dialogGoodsName = (TextView) contentView.findViewById(R.id.goods_name);
        dialogGoodsPrice = (TextView) contentView.findViewById(R.id.goods_price);
        ImageView close = (ImageView) contentView.findViewById(R.id.spec_close);
        TextView confirm = (TextView) contentView.findViewById(R.id.spec_confirm);

        close.setOnClickListener(this);
        confirm.setOnClickListener(this);
        rv.setLayoutManager(new LinearLayoutManager(context));

        specAdapter = new GoodsSpecAdapter(context);
        specAdapter.setListener(this);
        specAdapter.setQuantity(quantity);
        specAdapter.setColorSizes(goodsModel.newColorSize);
        specAdapter.setSpecs(brief);
        rv.setAdapter(specAdapter);

        dialogGoodsPic.setFocusable(true);
        dialogGoodsPic.setFocusableInTouchMode(true);
        dialogGoodsPic.requestFocus();

        if (goodsModel.image != null && goodsModel.image.size() > 0) {
            ImageLoader.with(context).load(ImageUrlUtils.toDefaultImageUrl(goodsModel.image.get(0))).dontAnimate().centerCrop()
                    .transform(new CornerTransform(context, DensityUtil.dp2px(context, 5), 0, CornerTransform.CornerType.ALL))
                    .placeholder(R.mipmap.default_pic).into(dialogGoodsPic);
        }
        dialogGoodsName.setText(goodsModel.skuName);
        if (currentPrice == null || currentPrice <= 0) {
            dialogGoodsPrice.setText("");
        } else {
            dialogGoodsPrice.setText(ResourceUtils.getString2(R.string.price_str, currentPrice));
        }

        specDialog = DialogUtil.createDialog(context, contentView, Gravity.BOTTOM, R.style.Dialog_Anim_Style, true);
        specDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * Lists the given promotions in a bottom dialog; its close and confirm buttons go through
     * onClick.
     */
    private void showPromotionDialog(List<B2CGoodsBriefPromotionInfo> brief) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_goods_promotion, null);

        RecyclerView rv = (RecyclerView) contentView.findViewById(R.id.promotion_list);
        TextView confirm = (TextView) contentView.findViewById(R.id.promotion_confirm);
        ImageView close = (ImageView) contentView.findViewById(R.id.promotion_close);

        rv.setLayoutManager(new LinearLayoutManager(context));
        GoodsPromotionAdapter specAdapter = new GoodsPromotionAdapter(context);
        specAdapter.setData(brief);
        specAdapter.setShowFooter(false);
        rv.setAdapter(specAdapter);
        close.setOnClickListener(this);
        confirm.setOnClickListener(this);
        promotionDialog = DialogUtil.createDialog(context, contentView, Gravity.BOTTOM, R.style.Dialog_Anim_Style, true);
    }

    /**
     * The chosen address comes back through onAddressSelected.
     */
    private void showAddressDialog() {
        DialogAddr dialog = DialogAddr.newInstance();
        dialog.setAddressSelectListener(this);
        dialog.show(getFragmentManager(), "hint_dialog");
    }

    /**
     * Applies the typed quantity only while the spec dialog and its input exist. Empty input,
     * negatives and values over 999 show a toast and keep the dialog open. An accepted value, for
     * example 5, closes the dialog, updates the spec label and refreshes shipping with the new
     * count.
     */
    private void confirmQuantity() {
        if (specDialog != null) {
            if (quantityInput != null) {
                String quantityStr = quantityInput.getText().toString().trim();
                if (TextUtils.isEmpty(quantityStr)) {
                    ToastUtil.showToast(context, "数量不能为空");
                    return;
                }
                int quantity = Integer.valueOf(quantityStr);
                if (quantity < 0) {
                    ToastUtil.showToast(context, "数量不能为负数");
                } else if (quantity > 999) {
                    ToastUtil.showToast(context, "");
                } else {
                    specDialog.dismiss();
                    this.quantity = quantity;
                    goods_spec.setText(SpecHelper.skuCountLabel(this.quantity,
                            goodsModel.saleUnit, goodsModel.newColorSize, goodsId));
                    refreshShipping();
                }
            }
        }
    }

    /**
     * Binds the views after the superclass returns the inflated root; the Unbinder is kept for
     * onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    Unbinder unbinder;

    /**
     * The countdown is stopped before unbind sets seckillTime to null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (seckillTime != null) {
            seckillTime.stop();
        }
        unbinder.unbind();
    }

    /**
     * Stops any pending page load and drops the WebView reference before the fragment is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView = null;
        }
        super.onDestroy();
    }

    /**
     * Every action is skipped when ViewUtil.isFastClick reports a rapid repeat. Dialog close and
     * confirm buttons share this handler with the page sections, and spec confirm goes through
     * confirmQuantity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.promotion_close:
                if(!ViewUtil.isFastClick()) {
                    if (promotionDialog != null) {
                        promotionDialog.dismiss();
                    }
                }
                break;
            case R.id.promotion_confirm:
                if(!ViewUtil.isFastClick()) {
                    if (promotionDialog != null) {
                        TrackUtils.trackClick("", "", "", new String[0]);
                        promotionDialog.dismiss();
                    }
                }
                break;
            case R.id.service_close:
                if(!ViewUtil.isFastClick()) {
                    if (serviceDialog != null) {
                        serviceDialog.dismiss();
                    }
                }
                break;
            case R.id.service_confirm:
                if(!ViewUtil.isFastClick()) {
                    if (serviceDialog != null) {
                        TrackUtils.trackClick("", "", "", new String[0]);
                        serviceDialog.dismiss();
                    }
                }
                break;
            case R.id.spec_close:
                if(!ViewUtil.isFastClick()) {
                    specDialog.dismiss();
                }
                break;
            case R.id.spec_confirm:
                if(!ViewUtil.isFastClick()) {
                    TrackUtils.trackClick("", "", "", new String[0]);
                    confirmQuantity();
                }
                break;
            case R.id.addr_layout:
                if (!ViewUtil.isFastClick() && goodsModel != null && !scanPrimeGoods) {
                    showAddressDialog();
                    TrackUtils.trackClick("", "", "", new String[0]);
                }
                break;
            case R.id.coupon_layout:
                if(!ViewUtil.isFastClick() && !scanPrimeGoods){
                    showCouponDialog();
                }
                break;
            case R.id.spec_layout:
                if (!ViewUtil.isFastClick() && goodsModel != null && !scanPrimeGoods) {
                    showSpecDialog(SpecHelper.buildSpecs(goodsModel.salePropSeq, goodsModel.saleProp));
                    TrackUtils.trackClick("", "", "", new String[0]);
                }
                break;
            case R.id.goods_service_list:
                if(!ViewUtil.isFastClick() && !scanPrimeGoods){
                    showServiceDialog();
                    TrackUtils.trackClick("", "", "", new String[0]);
                }
                break;
            case R.id.cmt_list_header:
            case R.id.scan_more_cmt:
                if (!ViewUtil.isFastClick()) {
                    if(listener != null){
                        TrackUtils.trackClick("", "", "", new String[0]);
                        listener.onMoreComments();
                    }
                }
                break;
            case R.id.vendor_layout:
                if (!ViewUtil.isFastClick()) {
                    if (goodsModel != null) {
                        if (!TextUtils.isEmpty(goodsModel.venderID) && !scanPrimeGoods) {
                            TrackUtils.trackClick("", "", "", new String[0]);
                            // Opens the shop page for the current vendor id, started from the
                            // application context.
                            Intent intent = new Intent(context.getApplicationContext(), ShopDetailActivity.class);
                            intent.putExtra("venderId", goodsModel.venderID);
                            context.startActivity(intent);
                        }
                    }
                }
                break;
            case R.id.promotion_layout:
                if (!ViewUtil.isFastClick()) {
                    if (promotions != null && promotions.size() > 0 && !scanPrimeGoods) {
                        showPromotionDialog(promotions);
                        TrackUtils.trackClick("", "", "", new String[0]);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Ignores a pick without province, city and district. Otherwise it stores and shows the
     * address, saves it as the draft that loadAddress reads on later visits, and refreshes
     * shipping.
     */
    @Override
    public void onAddressSelected(AddrInfo province, AddrInfo city, AddrInfo district, AddrInfo street) {
        if (province != null && city != null && district != null) {
            this.province = province;
            this.city = city;
            this.district = district;
            this.street = street;

            if (street == null) {
                addr_txt.setText(province.name + " " + city.name + " " + district.name);
            } else {
                addr_txt.setText(province.name + " " + city.name + " " + district.name + " " + street.name);
            }
            B2CGoodsSelectAddr addr = new B2CGoodsSelectAddr();
            addr.province = province;
            addr.city = city;
            addr.district = district;
            addr.street = street;
            SpecHelper.saveDraftAddr(addr);
            refreshShipping();
        }
    }

    /**
     * Returns the current value chosen for the given attribute key from selectedSpecs.
     */
    @Override
    public String getSpecLabel(String key) {
        return SpecHelper.valueOrEmpty(key, selectedSpecs);
    }

    /**
     * First copies a positive typed quantity into the adapter so it survives the reload. Then it
     * records the choice and looks for the SKU matching every selected attribute; on a match,
     * goodsId switches and the goods data reloads in partial mode.
     */
    @Override
    public void onSpecSelected(String key, String value) {
        try {
            if(quantityInput != null) {
                int num = ParseUtils.parseInt(quantityInput.getText().toString());
                if(num > 0 && specAdapter != null) {
                    specAdapter.setQuantity(num);
                }
            }
        }catch (Exception e){}
        selectedSpecs.put(key, value);
        String targetId = SpecHelper.findMatchingSkuId(selectedSpecs, goodsModel.newColorSize);
        if (!TextUtils.isEmpty(targetId)) {
            goodsId = targetId;
            loadGoods(goodsId, false);
        }
    }

    /**
     * Called by the spec adapter to hand over the dialog's quantity field.
     */
    @Override
    public void bindQuantityInput(EditText input) {
        quantityInput = input;
    }

    @Override
    public Map<String, String> getSelectedSpecs() {
        return selectedSpecs;
    }

    /**
     * Maps a set of attribute values to the matching SKU id; it reads goodsModel, so the model
     * must already be loaded.
     */
    @Override
    public String buildSpecKey(Map<String, String> attrs) {
        String key = SpecHelper.findMatchingSkuId(attrs, goodsModel.newColorSize);
        return key;
    }

    public String getGoodsId() {
        return goodsId;
    }

    /**
     * Debounced the same way as the comment header taps in onClick.
     */
    @Override
    public void onCommentsRequested() {
        if (!ViewUtil.isFastClick() && listener != null) {
            listener.onMoreComments();
        }
    }

    public B2CGoodsModel getGoodsModel() {
        return goodsModel;
    }

    /**
     * onDetailToggled receives 1 when the web detail opens and 0 when it closes. onStatusChanged
     * is called from bindModel with warestatus and from loadStock with the stock code, each time
     * with the current quantity.
     */
    public interface GoodsFragmentListener {
        void onMoreComments();

        void onVendorLoaded(String venderId);

        void onDetailToggled(int status);

        void onStatusChanged(int warestatus, int quantity);
    }

    /**
     * Keeps link navigation inside the detail WebView by loading each requested URL in the same
     * view.
     */
    private class GoodsWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return false;
        }
    }
}
