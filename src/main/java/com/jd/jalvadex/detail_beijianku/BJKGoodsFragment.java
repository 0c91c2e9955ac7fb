/*
 * Shows the detail page of one used item. On view creation it reads a numeric id from the
 * arguments and issues separate repository requests for the detail, pictures, price, validity
 * flag, sale properties and coupons, and each callback fills only its own section. The detail
 * callback starts further requests: services, then comments, recommendations and the address
 * lookup that ends in a stock check. The sections share mutable fields (goodsId, quantity, the
 * address parts, specValues and the coupon lists), and picking a different spec swaps goodsId and
 * reloads through the same path. Stock, slide and comment events go to an optional
 * GoodsActionListener set by the host.
 */
package com.jd.jalvadex.detail_beijianku;

import response.ApiResponse;
import response.ListResponse;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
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
import com.jd.jalvadex.detail_b2c.DialogAddr;
import com.jd.jalvadex.detail_b2c.adapter.B2CGoodsCmtAdapter;
import com.jd.jalvadex.detail_b2c.adapter.GoodsServiceAdapter;
import com.jd.jalvadex.detail_b2c.adapter.GoodsSpecAdapter;
import com.jd.jalvadex.detail_b2c.helper.CouponHelper;
import com.jd.jalvadex.detail_b2c.helper.SpecHelper;
import com.jd.jalvadex.detail_b2c.view.CountDownTimerView;
import com.jd.jalvadex.detail_beijianku.adapter.RecommendGoodsAdapter;
import com.jd.jalvadex.detail_beijianku.util.SaleSpecHelper;
import com.jd.jalvadex.event.StringPair;
import util.DensityUtil;
import com.jd.jalvadex.utils.DialogUtil;
import com.jd.jalvadex.utils.LoginState;
import com.jd.jalvadex.utils.ParseUtils;
import com.jd.jalvadex.utils.ImageUrlUtils;
import com.jd.jalvadex.utils.ResourceUtils;
import com.jd.jalvadex.utils.UrlUtils;
import com.jd.jalvadex.view.slide.SlideDetailsLayout;
import com.jalvadex.address.AddressPosition;
import com.jalvadex.detail_b2c.B2CGoodsComment;
import com.jalvadex.detail_b2c.B2CGoodsSelectAddr;
import com.jalvadex.detail_b2c.B2CGoodsService;
import com.jalvadex.detail_b2c.B2CGoodsSpec;
import com.jalvadex.detail_b2c.GoodsService;
import com.jalvadex.detail_b2c.coupon.JoinActiveVo;
import com.jalvadex.detail_bjk.BJKGoodsModel;
import com.jalvadex.detail_bjk.BJKGoodsPic;
import com.jalvadex.detail_bjk.BJKGoodsPrice;
import com.jalvadex.detail_bjk.BJKGoodsSaleProperty;
import com.jalvadex.detail_bjk.BJKGoodsStock;
import com.jalvadex.goodspub.AddrInfo;
import com.jalvadex.shop_detail.beans.shareact.CouponBatchVO;
import com.youth.banner.Banner;

import config.GlideConfig;
import config.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import refreshfragment.CommonFragment;

import util.CornerTransform;
import util.ToastUtil;
import util.ViewUtil;
import util.track.TrackUtils;

/**
 * 二手备件库商品
 */
public class BJKGoodsFragment extends CommonFragment implements View.OnClickListener, DialogAddr.AddressSelectListener,
        B2CGoodsCmtAdapter.CommentClickListener, GoodsSpecAdapter.SpecChangeListener {

    /**
     * Stores the id as a long in the argument bundle; onViewCreated reads it back with the same
     * key, so the two keys must stay identical or the id silently becomes 0.
     */
    public static BJKGoodsFragment newInstance(long mGoodsId) {
        BJKGoodsFragment fragment = new BJKGoodsFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("", mGoodsId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * View fields are injected by ButterKnife in onCreateView and released by unbind in
     * onDestroyView, which is why several network callbacks below null-check views before touching
     * them.
     */
    @BindView(R.id.goods_pic_banner)
    Banner goodsPicBanner;
    @BindView(R.id.goods_title)
    TextView goods_title;
    @BindView(R.id.goods_service_list)
    FlexboxLayout goodsServiceList;
    /**
     * Made visible only when the validity check in loadPrimeFlag returns the current item id;
     * hidden otherwise.
     */
    @BindView(R.id.prime_price)
    TextView prime_price;
    //倒计时
    @BindView(R.id.seckill_time)
    CountDownTimerView seckillTime;

    /**
     * Neither icon is set anywhere in this class; only the countdown view next to them is stopped
     * in onDestroyView.
     */
    @BindView(R.id.puls_sec_kill_icon)
    ImageView puls_sec_kill_icon;
    @BindView(R.id.sec_kill_icon)
    ImageView sec_kill_icon;
    @BindView(R.id.sec_kill_price)
    TextView secKillPrice;

    @BindView(R.id.goods_price)
    TextView goodsPrice;
    /**
     * Written by showPrice, and cleared again by bindGoodsModel whenever the item's state marks
     * the sale as closed.
     */
    @BindView(R.id.sale_price)
    TextView sale_price;
    @BindView(R.id.price_layout)
    LinearLayout price_layout;



    //促销
    @BindView(R.id.promotion_layout)
    LinearLayout promotion_layout;
    @BindView(R.id.promotion_line)
    View promotion_line;
    @BindView(R.id.promotion_list)
    LinearLayout promotion_list;
    /**
     * Bound for layout completeness; promotion_layout is hidden in initViews and nothing in this
     * class shows it again.
     */
    @BindView(R.id.promotion_tag_list)
    FlexboxLayout promotion_tag_list;

    //省市区县地址
    @BindView(R.id.addr_layout)
    RelativeLayout addr_layout;
    /**
     * Holds the space-joined province, city, district and optional street names; it is set by
     * loadAddress and onAddressSelected.
     */
    @BindView(R.id.addr_txt)
    TextView addr_txt;

    @BindView(R.id.spec_layout)
    LinearLayout spec_layout;
    //规格与数量
    @BindView(R.id.goods_spec)
    TextView goods_spec;

    //评价
    @BindView(R.id.cmt_list_header)
    LinearLayout cmt_list_header;
    /**
     * Shows the review count; the formatted string or the raw number is chosen by the size of the
     * count in loadComments.
     */
    @BindView(R.id.cmt_num)
    TextView cmt_num;
    @BindView(R.id.cmt_good_level)
    TextView cmt_good_level;
    @BindView(R.id.cmt_list)
    RecyclerView cmt_list;

    @BindView(R.id.scan_more_cmt)
    TextView scan_more_cmt;

    //优品
    @BindView(R.id.jalvadex_youpin)
    LinearLayout jalvadex_youpin;
    @BindView(R.id.lv_skill)
    LinearLayout lvSkill;

    @BindView(R.id.jalvadex_youpin_line)
    View jalvadex_youpin_line;

    //商品详情
    @BindView(R.id.web_detail)
    WebView mWebView;

    //运费
    @BindView(R.id.freight_layout)
    LinearLayout freight_layout;
    @BindView(R.id.freight_txt)
    TextView freight_txt;
    @BindView(R.id.goods_self_sell_icon)
    TextView goods_self_sell_icon;

    /**
     * Filled from the stock response in loadStock, but only while saleClosed is false;
     * bindGoodsModel clears it when the sale is closed.
     */
    @BindView(R.id.stock_promise_msg)
    TextView stock_promise_msg;

    @BindView(R.id.goods_ad)
    TextView goods_ad;

    @BindView(R.id.vendor_layout)
    RelativeLayout vendor_layout;
    @BindView(R.id.vendor_pic)
    ImageView vendor_pic;
    @BindView(R.id.vendor_name)
    TextView vendor_name;
    @BindView(R.id.vendor_self_sell_icon)
    TextView vendor_self_sell_icon;
    @BindView(R.id.vendor_score)
    TextView vendor_score;
    @BindView(R.id.vendor_desc)
    TextView vendor_desc;

    //推荐商品列表
    @BindView(R.id.recommend_list)
    RecyclerView recommend_list;
    @BindView(R.id.recommend_txt_layout)
    LinearLayout recommend_txt_layout;

    //优惠券
    @BindView(R.id.coupon_layout)
    LinearLayout coupon_layout;
    /**
     * Container for at most three coupon tags rebuilt by showCoupons; the full lists appear only
     * in the coupon dialog.
     */
    @BindView(R.id.coupon_list)
    LinearLayout coupon_list;
    @BindView(R.id.coupon_line)
    View coupon_line;

    /**
     * Its open/closed slide state is reported to the listener as 1 or 0 and also flips the
     * selected state of drag_text.
     */
    @BindView(R.id.sku_switch)
    SlideDetailsLayout skuSwitch;
    @BindView(R.id.drag_text)
    TextView drag_text;

    /**
     * Created once in initViews; loadComments only swaps its data, so a comment callback arriving
     * before initViews would fail.
     */
    private B2CGoodsCmtAdapter cmtAdapter;
    private RecommendGoodsAdapter recommendAdapter;

    /**
     * Recreated each time the spec dialog opens; onSpecSelected uses it only after the dialog has
     * been shown at least once.
     */
    private GoodsSpecAdapter specAdapter;
    /**
     * Supplied by the spec adapter through bindQuantityInput; read by onSpecSelected and
     * confirmQuantity, both of which skip work while it is null.
     */
    EditText quantityInput;
    /**
     * Current attribute selection, keyed by attribute key. loadSaleProperties replaces the whole
     * map for the current id, and onSpecSelected adds or overwrites single keys in it.
     */
    Map<String, String> specValues = new HashMap<>();
    /**
     * Starts at 1 and changes only in confirmQuantity; every stock request, listener stock event
     * and spec label uses the value held at that moment.
     */
    private int quantity = 1;
    /**
     * Text form of the item id. It starts from the argument long and is replaced in onSpecSelected
     * when the selection maps to another used item.
     */
    private String goodsId;
    private GoodsActionListener actionListener;

    /**
     * Combined preview list: claimed coupons are inserted at the front and claimable ones are
     * appended, so the claimed ones lead the three-tag preview whichever callback arrives first.
     */
    private List<CouponBatchVO> couponList = new ArrayList<>();
    private List<CouponBatchVO> canGetCoupons = new ArrayList<>();
    private List<CouponBatchVO> haveGetCoupons = new ArrayList<>();
    private List<B2CGoodsService> services = new ArrayList<>();
    /**
     * Rebuilt on every coupon-layout click; the claim button's login branch dismisses the latest
     * one.
     */
    private Dialog couponDialog;
    private Dialog serviceDialog;

    DecimalFormat priceFormat = new DecimalFormat("");

    /**
     * Dialog views that stay referenced after the spec dialog closes, so later bindGoodsModel and
     * showPrice calls still write into the last dialog built; they are null until showSpecDialog
     * first runs.
     */
    TextView dialogGoodsPrice;
    TextView dialogGoodsName;
    Dialog specDialog;
    ImageView dialogPic;

    /**
     * Last price received by showPrice, kept even when the sale is closed, so showSpecDialog can
     * format it without a new request.
     */
    private Double price;
    /**
     * Null until the first detail callback succeeds; the spec and address click handlers check it,
     * and showSpecDialog relies on that check.
     */
    private BJKGoodsModel goodsModel;
    private String primaryPicUrl;
    /**
     * Becomes true whenever the model state is anything but 1 (including null); it then blocks
     * price display and stock text updates.
     */
    private boolean saleClosed;
    private List<BJKGoodsSaleProperty> saleProperties;

    /**
     * loadStock needs province, city and district all non-null; street is optional and only
     * extends the region code and label when present.
     */
    private AddrInfo province;
    private AddrInfo city;
    private AddrInfo district;
    private AddrInfo street;
    Unbinder unbinder;

    /**
     * The listener may stay null; every call site checks it before use, so the fragment works
     * without a host callback.
     */
    public void setActionListener(GoodsActionListener listener) {
        actionListener = listener;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_goods;
    }

    /**
     * initViews must run before any load, because the callbacks use the adapters and web view it
     * configures; the coupon area starts hidden and only showCoupons makes it visible.
     */
    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        goodsId = "" + getArguments().getLong("");
        initViews();
        bindListeners();
        loadGoods(goodsId, true);
        coupon_layout.setVisibility(View.GONE);
        coupon_line.setVisibility(View.GONE);
    }

    /**
     * Clears all three coupon lists before requesting, because both callbacks append and would
     * otherwise duplicate entries; unlike loadGoods it requests claimed coupons whatever the login
     * state is.
     */
    public void reload() {
        canGetCoupons.clear();
        haveGetCoupons.clear();
        couponList.clear();
        loadBatchActivities(goodsId);
        loadCouponActivities(goodsId);
    }

    /**
     * loadStock is true on the first load and false after a spec switch. With true, sale
     * properties are fetched and the detail callback also loads comments, recommendations and the
     * address. With false, the detail callback only re-runs the stock check with the address
     * already held.
     */
    private void loadGoods(String usedNo, boolean loadStock) {
        loadGoodsDetail(usedNo, loadStock);
        loadPics(usedNo);
        loadPrices(usedNo);
        loadPrimeFlag(usedNo);
        if (loadStock) {
            loadSaleProperties(usedNo);
        }
        // The lists are cleared before the coupon requests start, since their callbacks only add
        // to them.
        couponList.clear();
        canGetCoupons.clear();
        haveGetCoupons.clear();
        // Both branches request claimable coupons; the claimed-coupon request is made only for a
        // logged-in user.
        if (!LoginState.isLoggedIn()) {
            loadBatchActivities(usedNo);
        } else {
            loadBatchActivities(usedNo);
            loadCouponActivities(usedNo);
        }
    }

    //评价
    private void loadComments(String skuId) {
        // Fetches comments for the sku id, not the used-item id, so it is only called once the
        // detail model has supplied skuidUsed.
        DataRepository.getInstance().getGoodsComments(context, skuId, 0, 5, 1, 3, false, new RequestCallback() {
            @Override
            public void requestCallBack(boolean isSuccess, Object output, String responseMessage) {
                handleResponse(isSuccess, (ApiResponse<B2CGoodsComment>) output, responseMessage);
            }

            public void handleResponse(boolean isSuccess, ApiResponse<B2CGoodsComment> response, String responseMessage) {
                // A failed call, a missing summary, or a null or zero count all end in
                // hideComments, which clears the header and hides the list and the see-more link.
                if (isSuccess && response != null && response.code == 200 && null != response.data) {
                    if (response.data.productCommentSummary == null) {
                        hideComments();
                    } else if (null == response.data.productCommentSummary.commentCount || response.data.productCommentSummary.commentCount == 0) {
                        hideComments();
                    } else {
                        // More than three comments shows the server's count string and the
                        // see-more link; three or fewer shows the plain number and hides the link.
                        // For example, 7 comments shows the link, and 2 comments lists both with
                        // no link.
                        if (response.data.productCommentSummary.commentCount > 3) {
                            cmt_num.setText(ResourceUtils.getString2(R.string.goods_cmt_num_str, response.data.productCommentSummary.commentCountStr));
                            cmt_good_level.setSelected(true);
                            if (null != response.data.productCommentSummary.goodRate) {
                                // goodRate is a fraction that is scaled to a whole percent with
                                // truncation: 0.987 times 100 is 98.7, and the cast gives 98.
                                String level = ((int) (response.data.productCommentSummary.goodRate * 100)) + "";
                                SpannableStringBuilder style = new SpannableStringBuilder();
                                style.append("");
                                style.append(level);
                                // Two spans over one builder: the prefix keeps the normal text
                                // colour, and the characters from the prefix end to prefix plus
                                // level length turn red, so the offsets depend on the prefix
                                // literal used in append.
                                style.setSpan(
                                        new ForegroundColorSpan(getResources().getColor(R.color.text_color)), 0,
                                        "".length(),
                                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_1)),
                                        "".length(),
                                        "".length() + level.length(),
                                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                cmt_good_level.setText(style);
                            }
                            cmt_list.setVisibility(View.VISIBLE);
                            scan_more_cmt.setVisibility(View.VISIBLE);
                            cmtAdapter.setData(response.data.comments);
                            cmtAdapter.notifyDataSetChanged();
                        } else {
                            cmt_num.setText(ResourceUtils.getString2(R.string.goods_cmt_num_str, response.data.productCommentSummary.commentCount));
                            cmt_good_level.setSelected(true);
                            if (null != response.data.productCommentSummary.goodRate) {
                                int level = ((int) (response.data.productCommentSummary.goodRate * 100));
                                cmt_good_level.setText(Html.fromHtml("" + level + ""));
                            }
                            cmt_list.setVisibility(View.VISIBLE);
                            scan_more_cmt.setVisibility(View.GONE);
                            cmtAdapter.setData(response.data.comments);
                            cmtAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // Any exception from hideComments is swallowed, so a late callback cannot
                    // crash the page.
                    try {
                        hideComments();
                    } catch (Exception ex) {

                    }
                }
            }
        });
    }

    //推荐列表
    private void loadRecommend(int category) {
        // Fills the two-column recommendation grid for the category, then requests prices for all
        // the listed items in one batch call.
        DataRepository.getInstance().getRecommendedUsed(context, category, new RequestCallback() {
            @Override
            public void requestCallBack(boolean isSuccess, Object output, String responseMessage) {
                handleResponse(isSuccess, (ListResponse<BJKGoodsModel>) output, responseMessage);
            }

            public void handleResponse(boolean isSuccess, ListResponse<BJKGoodsModel> response, String responseMessage) {
                if (isSuccess && response != null && response.code == 200 && null != response.data && response.data.size() > 0) {
                    recommend_txt_layout.setVisibility(View.VISIBLE);
                    recommend_list.setVisibility(View.VISIBLE);
                    recommendAdapter.clearData();
                    recommendAdapter.addData(response.data);
                    recommendAdapter.notifyDataSetChanged();

                    StringBuffer sbuf = new StringBuffer();
                    // Joins the non-null usedNo values and appends the separator after every index
                    // except the last; the trimmed result goes to a single price request.
                    for (int i = 0; i < response.data.size(); i++) {
                        if (response.data.get(i).usedNo != null) {
                            if (i == response.data.size() - 1) {
                                sbuf.append(response.data.get(i).usedNo);
                            } else {
                                sbuf.append(response.data.get(i).usedNo);
                                sbuf.append("");
                            }
                        }
                    }
                    loadRecommendPrices(sbuf.toString().trim());
                } else {
                    // These views may already be unbound when a failed response arrives late, so
                    // they are hidden only when non-null.
                    if (recommend_txt_layout != null) {
                        recommend_txt_layout.setVisibility(View.GONE);
                    }
                    if (recommend_list != null) {
                        recommend_list.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private void hideComments() {
        cmt_num.setText("");
        cmt_good_level.setSelected(false);
        cmt_good_level.setText("");
        cmt_list.setVisibility(View.GONE);
        scan_more_cmt.setVisibility(View.GONE);
    }

    //保障
    private void loadServices(String usedNo, String category) {
        // The category is passed as text. Only a non-empty successful list reaches showServices;
        // on failure any service tags shown earlier stay as they were.
        DataRepository.getInstance().getUsedServiceDescription(context, usedNo, category, false, new RequestCallback() {
            @Override
            public void requestCallBack(boolean isSuccess, Object output, String responseMessage) {
                handleResponse(isSuccess, (GoodsService) output, responseMessage);
            }

            public void handleResponse(boolean isSuccess, GoodsService response, String responseMessage) {
                if (isSuccess && response != null && response.code == 200 && null != response.list && response.list.size() > 0) {
                    showServices(response.list);
                }
            }
        });
    }

    //图片
    private void loadPics(String usedNo) {
        // Maps each picture entry to its path for the banner. A successful empty result still
        // passes a one-entry list, so the banner stays visible rather than being hidden by
        // showPics.
        DataRepository.getInstance().getUsedProductImages(context, usedNo, false, new RequestCallback() {
            @Override
            public void requestCallBack(boolean isSuccess, Object output, String responseMessage) {
                handleResponse(isSuccess, (ListResponse<BJKGoodsPic>) output, responseMessage);
            }

            public void handleResponse(boolean isSuccess, ListResponse<BJKGoodsPic> response, String responseMessage) {
                if (isSuccess && response != null && response.code == 200) {
                    if (response.data != null && response.data.size() > 0) {
                        List<String> urlList = new ArrayList<>();
                        for (BJKGoodsPic pic : response.data) {
                            urlList.add(pic.path);
                        }
                        showPics(urlList);
                    } else {
                        List<String> urlList = new ArrayList<>();
                        urlList.add("");
                        showPics(urlList);
                    }
                }
            }
        });
    }

    //商品基本信息
    private void loadGoodsDetail(String usedId, boolean loadStock) {
        // On success it stores and binds the model, then starts the follow-up requests. On failure
        // it toasts the server message, or a fixed text when there is no message, inside a try so
        // a toast after detach cannot crash.
        DataRepository.getInstance().getUsedProductInfo(context, usedId, true, new RequestCallback() {
            @Override
            public void requestCallBack(boolean isSuccess, Object output, String responseMessage) {
                handleResponse(isSuccess, (ApiResponse<BJKGoodsModel>) output, responseMessage);
            }

            public void handleResponse(boolean isSuccess, ApiResponse<BJKGoodsModel> response, String responseMessage) {
                if (isSuccess && response != null && response.code == 200 && response.data != null) {
                    goodsModel = response.data;
                    bindGoodsModel(goodsModel);
                    // category3 is also used for recommendations; here it is converted to a string
                    // for the service request.
                    loadServices(usedId, "" + response.data.category3);
                    if (loadStock) {
                        // Announces the id/sku pair on the EventBus default bus for any
                        // subscriber; a null sku becomes a fixed fallback string, both here and
                        // for the comment request.
                        EventBus.getDefault().post(new StringPair(usedId, goodsModel.skuidUsed == null ? "" : "" + goodsModel.skuidUsed));
                        loadComments(goodsModel.skuidUsed == null ? "" : "" + goodsModel.skuidUsed);
                        loadRecommend(goodsModel.category3);
                        loadAddress();
                    } else {
                        // After a spec switch the address is already resolved, so stock is checked
                        // right away for the new goodsId.
                        loadStock();
                    }
                } else {
                    try {
                        if (null != response && !TextUtils.isEmpty(response.message)) {
                            ToastUtil.showToast(context, response.message);
                        } else {
                            ToastUtil.showToast(context, "");
                        }
                    } catch (Exception ex) {

                    }
                }
            }
        });
    }

    //规格列表
    private void loadSaleProperties(String usedId) {
        // Stores the sale-property list and derives specValues for the current id. On failure it
        // still refreshes the spec text, which then shows the quantity alone.
        DataRepository.getInstance().getUsedSaleProperties(context, usedId, false, new RequestCallback() {
            @Override
            public void requestCallBack(boolean isSuccess, Object output, String responseMessage) {
                handleResponse(isSuccess, (ListResponse<BJKGoodsSaleProperty>) output, responseMessage);
            }

            public void handleResponse(boolean isSuccess, ListResponse<BJKGoodsSaleProperty> response, String responseMessage) {
                if (isSuccess && response != null && response.code == 200 && null != response.data && response.data.size() > 0) {
                    saleProperties = response.data;
                    specValues = SaleSpecHelper.getAttrMapByUsedNo(response.data, usedId);
                    updateSpecText();
                } else {
                    try {
                        updateSpecText();
                    } catch (Exception ex) {

                    }
                }
            }
        });
    }

    //价格
    private void loadPrices(String usedNo) {
        // Only the first price entry is used, even though the price endpoint accepts several ids,
        // as loadRecommendPrices shows.
        DataRepository.getInstance().getUsedProductPrice(context, usedNo, false, new RequestCallback() {
            @Override
            public void requestCallBack(boolean isSuccess, Object output, String responseMessage) {
                handleResponse(isSuccess, (ListResponse<BJKGoodsPrice>) output, responseMessage);
            }

            public void handleResponse(boolean isSuccess, ListResponse<BJKGoodsPrice> response, String responseMessage) {
                if (isSuccess && response != null && response.code == 200 && null != response.data && response.data.size() > 0) {
                    showPrice(response.data.get(0));
                }
            }
        });
    }

    //返回当前usedNo时显示prime_price
    private void loadPrimeFlag(String usedNo) {
        // The endpoint returns Long ids; the first one is compared as text with usedNo. For
        // example, usedNo "12345" and data [12345] count as a match.
        DataRepository.getInstance().checkUsedValid(context, usedNo, false, new RequestCallback() {
            @Override
            public void requestCallBack(boolean isSuccess, Object output, String responseMessage) {
                handleResponse(isSuccess, (ListResponse<Long>) output, responseMessage);
            }

            public void handleResponse(boolean isSuccess, ListResponse<Long> response, String responseMessage) {
                if (isSuccess && response != null && response.code == 200) {
                    // A match shows prime_price and sends stock event 5 to the listener; any other
                    // successful reply, including an empty one, hides it and sends 6. Failed calls
                    // change nothing.
                    if (response.data != null && response.data.size() > 0 && null != response.data.get(0) && usedNo.equals("" + String.valueOf(response.data.get(0)))) {
                        if (prime_price != null) {
                            prime_price.setVisibility(View.VISIBLE);
                        }
                        if (actionListener != null) {
                            actionListener.onStockChanged(5, quantity);
                        }
                    } else {
                        if (prime_price != null) {
                            prime_price.setVisibility(View.GONE);
                        }
                        if (actionListener != null) {
                            actionListener.onStockChanged(6, quantity);
                        }
                    }
                }
            }
        });
    }

    //推荐列表价格
    private void loadRecommendPrices(String usedNos) {
        // Skipped for an empty id string, for example when every recommended item had a null
        // usedNo.
        if (!TextUtils.isEmpty(usedNos)) {
            DataRepository.getInstance().getUsedProductPrice(context, usedNos, false, new RequestCallback() {
                @Override
                public void requestCallBack(boolean isSuccess, Object output, String responseMessage) {
                    handleResponse(isSuccess, (ListResponse<BJKGoodsPrice>) output, responseMessage);
                }

                public void handleResponse(boolean isSuccess, ListResponse<BJKGoodsPrice> response, String responseMessage) {
                    if (isSuccess && response != null && response.code == 200 && null != response.data && response.data.size() > 0) {
                        if (recommendAdapter != null) {
                            recommendAdapter.setPrices(response.data);
                        }
                    }
                }
            });
        }
    }

    //已领取的优惠券
    private void loadCouponActivities(String skuid) {
        // Claimed coupons are inserted at index 0 of couponList so they lead the preview, and are
        // also kept separately in haveGetCoupons for the dialog.
        DataRepository.getInstance().canUseCoupon(context, 2, skuid, false, new RequestCallback() {
            @Override
            public void requestCallBack(boolean isSuccess, Object output, String responseMessage) {
                handleResponse(isSuccess, (ListResponse<JoinActiveVo>) output, responseMessage);
            }

            public void handleResponse(boolean isSuccess, ListResponse<JoinActiveVo> response, String responseMessage) {
                if (isSuccess && response != null && response.code == 200 && null != response.data && response.data.size() > 0
                        && response.data.get(0).couponVoList != null && response.data.get(0).couponVoList.size() > 0) {
                    couponList.addAll(0, response.data.get(0).couponVoList);
                    haveGetCoupons.addAll(response.data.get(0).couponVoList);
                    showCoupons();
                }
            }
        });
    }

    //可领取的优惠券
    private void loadBatchActivities(String skuid) {
        // Claimable coupons are appended after any claimed ones and mirrored into canGetCoupons,
        // which drives the claim buttons in the dialog.
        DataRepository.getInstance().canJoinCoupon(context, 2, skuid, false, new RequestCallback() {
            @Override
            public void requestCallBack(boolean isSuccess, Object output, String responseMessage) {
                handleResponse(isSuccess, (ListResponse<JoinActiveVo>) output, responseMessage);
            }

            public void handleResponse(boolean isSuccess, ListResponse<JoinActiveVo> response, String responseMessage) {
                if (isSuccess && response != null && response.code == 200 && null != response.data && response.data.size() > 0
                        && response.data.get(0).batchActiveVos != null && response.data.get(0).batchActiveVos.size() > 0) {
                    couponList.addAll(response.data.get(0).batchActiveVos);
                    canGetCoupons.addAll(response.data.get(0).batchActiveVos);
                    showCoupons();
                }
            }
        });
    }

    //领券
    private void receiveCoupon(String batchKey, String roleId, View couponSuccess, View getCouponBtn, CouponBatchVO coupon) {
        // Reply code 999 counts as a successful claim: it toasts, swaps the button for the success
        // icon and marks the coupon so a rebuilt dialog keeps the claimed state. Any other code
        // toasts the server message, and a null reply toasts the callback message.
        DataRepository.getInstance().getCoupon(context, batchKey, roleId, new RequestCallback() {
            @Override
            public void requestCallBack(boolean isSuccess, Object output, String responseMessage) {
                handleResponse(isSuccess, (ListResponse) output, responseMessage);
            }

            public void handleResponse(boolean isSuccess, ListResponse response, String responseMessage) {
                if (response != null) {
                    if (response.code == 999) {
                        ToastUtil.showToast(context, "");
                        if (couponSuccess != null) {
                            couponSuccess.setVisibility(View.VISIBLE);
                        }
                        if (getCouponBtn != null) {
                            getCouponBtn.setVisibility(View.GONE);
                        }
                        coupon.isGetCoupon = true;
                    } else {
                        ToastUtil.showToast(context, response.message);
                    }
                } else {
                    ToastUtil.showToast(context, responseMessage);
                }
            }
        });
    }

    //地址
    private void loadAddress() {
        // A saved draft address with province, city and district set is used directly and goes
        // straight to the stock check; otherwise the position is resolved from the repository's
        // location lookup.
        B2CGoodsSelectAddr savedAddrInfo = SpecHelper.loadDraftAddr();
        if (savedAddrInfo != null && savedAddrInfo.province != null
                && savedAddrInfo.city != null && savedAddrInfo.district != null) {
            province = savedAddrInfo.province;
            city = savedAddrInfo.city;
            district = savedAddrInfo.district;
            street = savedAddrInfo.street;
            // The street is optional, so the label has three or four space-joined parts.
            String addrStr = street == null ?
                    province.name + " " + city.name + " " + district.name :
                    province.name + " " + city.name + " " + district.name + " " + street.name;
            addr_txt.setText(addrStr);
            loadStock();
        } else {
            DataRepository.getInstance().getLocationByLatLng(context, -1.0, -1.0, false, new RequestCallback() {
                @Override
                public void requestCallBack(boolean isSuccess, Object output, String responseMessage) {
                    handleResponse(isSuccess, (ApiResponse<AddressPosition>) output, responseMessage);
                }

                public void handleResponse(boolean isSuccess, ApiResponse<AddressPosition> response, String responseMessage) {
                    // On success the located province and city replace the fields; a failed lookup
                    // leaves the address empty and makes no stock request.
                    if (isSuccess && response != null && response.data != null) {
                        AddrInfo province = new AddrInfo();
                        AddrInfo city = new AddrInfo();
                        province.id = response.data.provinceId;
                        province.name = response.data.provinceName;
                        city.id = response.data.cityId;
                        city.name = response.data.cityName;
                        BJKGoodsFragment.this.province = province;
                        BJKGoodsFragment.this.city = city;
                        // A non-zero district id with a name completes the address at once;
                        // otherwise the city's county list is fetched and its first entry is used
                        // as the district.
                        if (response.data.districtId != 0 && !TextUtils.isEmpty(response.data.districtName)) {
                            AddrInfo district = new AddrInfo();
                            district.id = response.data.districtId;
                            district.name = response.data.districtName;
                            BJKGoodsFragment.this.district = district;
                            addr_txt.setText(BJKGoodsFragment.this.province.name + " " + BJKGoodsFragment.this.city.name + " " + BJKGoodsFragment.this.district.name);
                            loadStock();
                        } else {
                            DataRepository.getInstance().getCountyList(context, city.id, false, new RequestCallback() {
                                @Override
                                public void requestCallBack(boolean isSuccess, Object output, String responseMessage) {
                                    handleResponse(isSuccess, (ListResponse<AddrInfo>) output, responseMessage);
                                }

                                public void handleResponse(boolean isSuccess, ListResponse<AddrInfo> response, String responseMessage) {
                                    if (isSuccess && response != null && response.data != null && response.data.size() > 0) {
                                        AddrInfo county = response.data.get(0);
                                        district = county;
                                        if (county != null) {
                                            addr_txt.setText(BJKGoodsFragment.this.province.name + " " + BJKGoodsFragment.this.city.name + " " + BJKGoodsFragment.this.district.name);
                                            loadStock();
                                        }
                                    } else if (isSuccess && response != null) { //无区县数据时使用默认地址
                                        BJKGoodsFragment.this.province = new AddrInfo(1, "");
                                        BJKGoodsFragment.this.city = new AddrInfo(72, "");
                                        district = new AddrInfo(2799, "");
                                        addr_txt.setText(BJKGoodsFragment.this.province.name + " " + BJKGoodsFragment.this.city.name + " " + district.name);
                                        loadStock();
                                    }
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    //库存
    private void loadStock() {
        // Silently does nothing until province, city and district are all known; loadAddress and
        // onAddressSelected both call it once that holds.
        if (province != null && city != null && district != null) {
            // The region code joins the ids in order with a separator, adding the street id only
            // when a street was chosen; the request also carries the current goodsId and quantity.
            String fullCode = street == null ? province.id + "" + city.id + "" + district.id + "" : province.id + "" + city.id + "" + district.id + "" + street.id;
            DataRepository.getInstance().checkUsedStock(context, goodsId, fullCode, quantity, false, new RequestCallback() {
                @Override
                public void requestCallBack(boolean isSuccess, Object output, String responseMessage) {
                    handleResponse(isSuccess, (BJKGoodsStock) output, responseMessage);
                }

                public void handleResponse(boolean isSuccess, BJKGoodsStock response, String responseMessage) {
                    if (isSuccess && response != null && response.code == 200 && null != response.list && response.list.size() > 0) {
                        // The stock state of the first entry goes to the host together with the
                        // quantity, while the message text is written only while the sale is open.
                        if (actionListener != null && response.list.get(0) != null && response.list.get(0).stockState != null) {
                            actionListener.onStockChanged(response.list.get(0).stockState, quantity);
                        }
                        if (response.list.get(0) != null && response.list.get(0).stockDesc != null && !saleClosed) {
                            stock_promise_msg.setText(response.list.get(0).stockDesc);
                        }
                    }
                }
            });
        }
    }

    /**
     * Focus goes to the banner first, inside a try that ignores failures. The promotion, vendor,
     * seckill, youpin and freight sections are hidden here, and nothing else in this class shows
     * them again.
     */
    private void initViews() {
        try {
            goodsPicBanner.setFocusable(true);
            goodsPicBanner.setFocusableInTouchMode(true);
            goodsPicBanner.requestFocus();
        } catch (Exception ex) {

        }

        promotion_layout.setVisibility(View.GONE);
        promotion_line.setVisibility(View.GONE);

        vendor_layout.setVisibility(View.GONE);

        lvSkill.setVisibility(View.GONE);

        jalvadex_youpin.setVisibility(View.GONE);
        jalvadex_youpin_line.setVisibility(View.VISIBLE);

        freight_layout.setVisibility(View.GONE);

        initWebView();

        // The banner height is set to the screen width, which makes it square; this cast requires
        // the banner's parent to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) goodsPicBanner.getLayoutParams();
        params.height = DensityUtil.getScreenWidth(context);
        goodsPicBanner.setLayoutParams(params);

        //商品详情页
        mWebView.loadUrl(UrlUtils.normalizeUrl(UrlConfig.mobileBaseUrl + "" + goodsId));


        // Turning off vertical scrolling leaves scrolling to the surrounding layout, so the short
        // comment list does not scroll on its own.
        LinearLayoutManager manager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        cmt_list.setLayoutManager(manager);
        cmtAdapter = new B2CGoodsCmtAdapter(context);
        cmtAdapter.setShowAll(false);
        cmtAdapter.setDisplayMode(2);
        cmtAdapter.setShowFooter(false);
        cmtAdapter.setListener(this);
        cmt_list.setAdapter(cmtAdapter);

        // Recommendations use a two-column grid with nested scrolling disabled, so the outer
        // layout handles scrolling.
        recommend_list.setLayoutManager(new GridLayoutManager(context, 2));
        recommend_list.setNestedScrollingEnabled(false);
        recommendAdapter = new RecommendGoodsAdapter(context);
        recommendAdapter.setShowFooter(false);
        recommend_list.setAdapter(recommendAdapter);

        drag_text.setSelected(false);
        drag_text.setText("");
    }

    /**
     * Enables JavaScript and zoom, hides the scrollbars and installs GoodsWebViewClient; the
     * mixed-content setting is applied only on API 21 and later, where that method exists.
     */
    public void initWebView() {
        mWebView.getSettings().setDefaultTextEncodingName("");
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setWebViewClient(new GoodsWebViewClient());
        mWebView.getSettings().setUseWideViewPort(true);
        if (Build.VERSION.SDK_INT >= 21) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    /**
     * Returns early while the list is empty, so the coupon area stays hidden. Each run clears the
     * old tags and adds at most three, so 5 coupons give 3 tags, each showing the quota and the
     * discount or par value.
     */
    private void showCoupons() {
        if (couponList.size() == 0) {
            return;
        }
        if (coupon_layout != null) {
            coupon_layout.setVisibility(View.VISIBLE);
            coupon_line.setVisibility(View.VISIBLE);
            coupon_list.removeAllViews();
            int showNum = couponList.size() < 3 ? couponList.size() : 3;
            for (int i = 0; i < showNum; i++) {
                View itemView = LayoutInflater.from(context).inflate(R.layout.item_coupon_tag, coupon_list, false);
                TextView tagText = itemView.findViewById(R.id.coupon_text);
                tagText.setText(ResourceUtils.getString2(R.string.coupon_txt, CouponHelper.getQuota(couponList.get(i)), CouponHelper.getDiscountOrParValue(couponList.get(i))));
                coupon_list.addView(itemView);
            }
        }
    }

    /**
     * State 1 keeps the sale open. A null or any other state closes it and clears the sale price,
     * the stock message and the dialog price, if the dialog exists.
     */
    private void bindGoodsModel(final BJKGoodsModel goodsModel) {
        if (goodsModel.state != null && goodsModel.state == 1) {
            if (goodsModel.state != null || goodsModel.state == 1) {
                saleClosed = false;
            }
        } else {
            saleClosed = true;
            sale_price.setText("");
            stock_promise_msg.setText("");
            if (dialogGoodsPrice != null) {
                dialogGoodsPrice.setText("");
            }
        }
        goods_self_sell_icon.setVisibility(View.GONE);
        // A null name is replaced in the model itself, so later readers such as showSpecDialog
        // never see null.
        if (goodsModel.productName == null) {
            goodsModel.productName = "";
        }
        goods_title.setText(goodsModel.productName);
        if (dialogGoodsName != null) {
            dialogGoodsName.setText(goodsModel.productName == null ? "" : goodsModel.productName);
        }
        // The picture URL is updated only when the new model has one, so a model without a picture
        // keeps the previous URL for the spec dialog.
        if (!TextUtils.isEmpty(goodsModel.primaryPic)) {
            primaryPicUrl = goodsModel.primaryPic;
            if (dialogPic != null && !TextUtils.isEmpty(primaryPicUrl)) {
                ImageLoader.with(context).load(ImageUrlUtils.toSizedImageUrl(primaryPicUrl, 400, 400))
                        .dontAnimate()
                        .centerCrop()
                        .transform(new CornerTransform(context, DensityUtil.dip2px(context, 5), 0, CornerTransform.CornerType.ALL))
                        .placeholder(R.mipmap.default_pic)
                        .into(dialogPic);
            }
        }
    }

    /**
     * Slide open reports 1 and closed reports 0 to the listener. The remaining views all send
     * their clicks to onClick, which tells them apart by view id.
     */
    private void bindListeners() {
        skuSwitch.setOnSlideDetailsListener(new SlideDetailsLayout.SlideListener() {
            @Override
            public void onStatusChanged(SlideDetailsLayout.SlideState slideState) {
                if (slideState.equals(SlideDetailsLayout.SlideState.OPEN)) {//打开
                    if (drag_text != null) {
                        drag_text.setSelected(true);
                        drag_text.setText("");
                    }
                    if (actionListener != null) {
                        actionListener.onSlideChanged(1);
                    }

                } else {//关闭
                    if (drag_text != null) {
                        drag_text.setSelected(false);
                        drag_text.setText("");
                    }
                    if (actionListener != null) {
                        actionListener.onSlideChanged(0);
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
     * Each call sets a new image loader and restarts the banner with autoplay off. Every image
     * requests a sized copy at quality 70, is capped at 800 by 800 and skips the memory cache.
     */
    private void showPics(List<String> urlList) {
        if (null != urlList && urlList.size() != 0) {
            goodsPicBanner.setVisibility(View.VISIBLE);
            goodsPicBanner.isAutoPlay(false);
            goodsPicBanner.setImages(urlList);
            goodsPicBanner.setImageLoader(new com.youth.banner.loader.ImageLoader() {
                @Override
                public void displayImage(Context context, Object path, ImageView imageView) {
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ImageLoader.with(getContext()).load(ImageUrlUtils.toQualityImageUrl((String) path, GlideConfig.IMAGE_SIZE, GlideConfig.IMAGE_SIZE, 70))
                            .dontAnimate()
                            .thumbnail(0.2f)
                            .override(800, 800)
                            .placeholder(R.mipmap.default_pic)
                            .skipMemoryCache(true)
                            .into(imageView);
                }
            });
            goodsPicBanner.setBannerStyle(2);
            goodsPicBanner.setIndicatorGravity(7);
            goodsPicBanner.start();
        } else {
            goodsPicBanner.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps its own copy of the services for the service dialog and rebuilds one tag per service;
     * a null or empty list hides the tag row.
     */
    private void showServices(List<B2CGoodsService> b2CGoodsServices) {
        services.clear();
        goodsServiceList.removeAllViews();
        if (null == b2CGoodsServices || b2CGoodsServices.size() == 0) {
            goodsServiceList.setVisibility(View.GONE);
        } else {
            services.addAll(b2CGoodsServices);
            goodsServiceList.setVisibility(View.VISIBLE);
            for (B2CGoodsService b2CGoodsService : b2CGoodsServices) {
                TextView itemView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_goods_service_tag, goodsServiceList, false);
                itemView.setText(b2CGoodsService.serviceName);
                goodsServiceList.addView(itemView);
            }
        }
    }

    /**
     * Looks for the sale property whose usedNo equals goodsId and joins its non-empty attribute
     * values, then the quantity. For example, values A and B with quantity 2 give A, B, then 2. If
     * no property matches or there are none, only the quantity is shown.
     */
    private void updateSpecText() {
        boolean hasSpec = false;
        if (saleProperties != null && saleProperties.size() > 0) {
            for (final BJKGoodsSaleProperty property : saleProperties) {
                String key = property.usedNo == null ? "" : "" + property.usedNo;
                if (goodsId.equals(key) && property.saleAttributes != null && property.saleAttributes.size() > 0) {
                    StringBuffer specStr = new StringBuffer();
                    for (BJKGoodsSaleProperty.SaleProperty saleProperty : property.saleAttributes) {
                        if (!TextUtils.isEmpty(saleProperty.attrValue)) {
                            specStr.append(saleProperty.attrValue);
                            specStr.append("");
                        }
                    }
                    specStr.append(quantity).append("");
                    goods_spec.setText(specStr.toString());
                    hasSpec = true;
                    break;
                }
            }
            if (!hasSpec) {
                goods_spec.setText(quantity + "");
            }
        } else {
            goods_spec.setText(quantity + "");
        }
    }

    /**
     * The price is stored before any check, so the spec dialog can use it later. A closed sale, a
     * null price or a price of zero or less clears the text; otherwise the page and dialog get
     * their own formatted strings.
     */
    private void showPrice(BJKGoodsPrice price) {
        price_layout.setVisibility(View.VISIBLE);
        this.price = price.price;
        if (saleClosed) {
            sale_price.setText("");
            if (dialogGoodsPrice != null) {
                dialogGoodsPrice.setText("");
            }
        } else {
            if (null == price.price || price.price <= 0) {
                sale_price.setText("");
                if (dialogGoodsPrice != null) {
                    dialogGoodsPrice.setText("");
                }
            } else {
                sale_price.setText(ResourceUtils.getString2(R.string.goods_price, price.price));
                if (dialogGoodsPrice != null) {
                    dialogGoodsPrice.setText(ResourceUtils.getString2(R.string.price_str, price.price));
                }
            }
        }
    }

    /**
     * Builds one row per claimable coupon, showing the claim button or the success icon according
     * to isGetCoupon. A tap while logged out dismisses the dialog and opens the login portal;
     * otherwise a fast-click guard precedes the claim request.
     */
    private void showCanGetCoupons(LinearLayout couponList) {
        if (canGetCoupons.size() == 0) {
            couponList.setVisibility(View.GONE);
        } else {
            couponList.setVisibility(View.VISIBLE);
            for (final CouponBatchVO coupon : canGetCoupons) {
                View itemView = LayoutInflater.from(context).inflate(R.layout.item_coupon_layout, couponList, false);
                TextView couponPrice = itemView.findViewById(R.id.coupon_price);
                TextView useLimit = itemView.findViewById(R.id.use_price_limit);
                TextView timeLimit = itemView.findViewById(R.id.use_time_limit);
                TextView getCouponBtn = itemView.findViewById(R.id.get_coupon_btn);
                final ImageView couponSuccess = itemView.findViewById(R.id.have_get_icon);
                couponPrice.setText("" + CouponHelper.getDiscountOrParValue(coupon));
                useLimit.setText(ResourceUtils.getString2(R.string.coupon_use_txt, CouponHelper.getQuota(coupon)));
                timeLimit.setText(CouponHelper.formatValidity(coupon));
                if (coupon.isGetCoupon) {
                    getCouponBtn.setVisibility(View.GONE);
                    couponSuccess.setVisibility(View.VISIBLE);
                } else {
                    getCouponBtn.setVisibility(View.VISIBLE);
                    couponSuccess.setVisibility(View.GONE);
                }
                getCouponBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!LoginState.isLoggedIn()) {
                            couponDialog.dismiss();
                            PortalActivity.launch(context);
                        } else {
                            if (!ViewUtil.isFastClick()) {
                                receiveCoupon(coupon.encryptedKey, "" + coupon.roleId, couponSuccess, getCouponBtn, coupon);
                            }
                        }
                    }
                });
                couponList.addView(itemView);
            }
        }
    }

    /**
     * Claimed coupons show neither the claim button nor the success icon, only the amount, quota
     * and validity.
     */
    private void showHaveGetCoupons(LinearLayout couponList) {
        if (haveGetCoupons.size() == 0) {
            couponList.setVisibility(View.GONE);
        } else {
            couponList.setVisibility(View.VISIBLE);
            for (final CouponBatchVO coupon : haveGetCoupons) {
                View itemView = LayoutInflater.from(context).inflate(R.layout.item_coupon_layout, couponList, false);
                TextView couponPrice = itemView.findViewById(R.id.coupon_price);
                TextView useLimit = itemView.findViewById(R.id.use_price_limit);
                TextView timeLimit = itemView.findViewById(R.id.use_time_limit);
                TextView getCouponBtn = itemView.findViewById(R.id.get_coupon_btn);
                ImageView couponSuccess = itemView.findViewById(R.id.have_get_icon);
                getCouponBtn.setVisibility(View.GONE);
                couponSuccess.setVisibility(View.GONE);
                couponPrice.setText("" + CouponHelper.getDiscountOrParValue(coupon));
                useLimit.setText(ResourceUtils.getString2(R.string.coupon_use_txt, CouponHelper.getQuota(coupon)));
                timeLimit.setText(CouponHelper.formatValidity(coupon));
                couponList.addView(itemView);
            }
        }
    }

    /**
     * A fresh dialog is built on every tap, so it reflects the lists and the claimed flags as they
     * stand now. Each header is shown only when its list has entries, and the list containers hide
     * themselves when empty.
     */
    private void showCouponDialog() {
        View couponView = LayoutInflater.from(context).inflate(R.layout.dialog_goods_coupon, null);
        TextView canGetTxt = couponView.findViewById(R.id.can_get_txt);
        LinearLayout canGetList = couponView.findViewById(R.id.can_get_list);
        TextView haveGetTxt = couponView.findViewById(R.id.have_get_txt);
        LinearLayout haveGetList = couponView.findViewById(R.id.have_get_list);
        ImageView couponClose = couponView.findViewById(R.id.coupon_close);
        if (haveGetCoupons.size() > 0) {
            haveGetTxt.setVisibility(View.VISIBLE);
        } else {
            haveGetTxt.setVisibility(View.GONE);
        }

        if (canGetCoupons.size() > 0) {
            canGetTxt.setVisibility(View.VISIBLE);
        } else {
            canGetTxt.setVisibility(View.GONE);
        }
        couponClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                couponDialog.dismiss();
            }
        });

        // An empty claimed list hides its container here, and showHaveGetCoupons hides it again
        // for the same condition.
        if (haveGetCoupons.size() > 0) {
            haveGetTxt.setVisibility(View.VISIBLE);
        } else {
            haveGetList.setVisibility(View.GONE);
        }

        showCanGetCoupons(canGetList);
        showHaveGetCoupons(haveGetList);

        couponDialog = DialogUtil.createDialog(context, couponView, Gravity.BOTTOM, R.style.Dialog_Anim_Style, true);
    }

    /**
     * Lists the services captured by the last showServices call; the close and confirm buttons are
     * routed through onClick, which dismisses serviceDialog.
     */
    private void showServiceDialog() {
        View couponView = LayoutInflater.from(context).inflate(R.layout.dialog_goods_service, null);
        RecyclerView serviceList = couponView.findViewById(R.id.goods_spec_list);
        TextView serviceConfirm = couponView.findViewById(R.id.service_confirm);
        ImageView serviceClose = couponView.findViewById(R.id.service_close);
        serviceList.setLayoutManager(new LinearLayoutManager(getContext()));
        GoodsServiceAdapter serviceAdapter = new GoodsServiceAdapter(getActivity());
        serviceAdapter.setData(services);
        serviceAdapter.setShowFooter(false);
        serviceList.setAdapter(serviceAdapter);
        serviceClose.setOnClickListener(this);
        serviceConfirm.setOnClickListener(this);
        serviceDialog = DialogUtil.createDialog(context, couponView, Gravity.BOTTOM, R.style.Dialog_Anim_Style, true);
    }

    /**
     * The dialog's picture, name and price views are kept in fields so later model and price
     * callbacks update them. The adapter gets the current quantity and reports selections back
     * through onSpecSelected, bindQuantityInput and the other listener methods.
     */
    private void showSpecDialog(List<B2CGoodsSpec> specList) {
        View specView = LayoutInflater.from(context).inflate(R.layout.dialog_goods_spec, null);
        dialogPic = specView.findViewById(R.id.goods_pic);
        RecyclerView specRecycler = specView.findViewById(R.id.recycler_list);
        LinearLayout specContainer = specView.findViewById(R.id.spec_list);
        dialogGoodsName = specView.findViewById(R.id.goods_name);
        dialogGoodsPrice = specView.findViewById(R.id.goods_price);
        ImageView specClose = specView.findViewById(R.id.spec_close);
        TextView specConfirm = specView.findViewById(R.id.spec_confirm);
        specClose.setOnClickListener(this);
        specConfirm.setOnClickListener(this);
        specRecycler.setLayoutManager(new LinearLayoutManager(context));
        specAdapter = new GoodsSpecAdapter(context);
        specAdapter.setListener(this);
        specAdapter.setQuantity(quantity);
        specAdapter.setSpecs(specList);
        specRecycler.setAdapter(specAdapter);

        dialogPic.setFocusable(true);
        dialogPic.setFocusableInTouchMode(true);
        dialogPic.requestFocus();
        if (!TextUtils.isEmpty(primaryPicUrl)) {
            ImageLoader.with(context).load(ImageUrlUtils.toQualityImageUrl(primaryPicUrl, 400, 400, 70))
                    .dontAnimate()
                    .centerCrop()
                    .transform(new CornerTransform(context, DensityUtil.dip2px(context, 5), 0, CornerTransform.CornerType.ALL))
                    .placeholder(R.mipmap.default_pic)
                    .into(dialogPic);
        }
        // goodsModel is non-null here because the spec_layout click handler checks it before
        // opening this dialog.
        dialogGoodsName.setText(goodsModel.productName);
        if (saleClosed) {
            dialogGoodsPrice.setText("");
        } else {
            if (null == price || price <= 0) {
                dialogGoodsPrice.setText("");
            } else {
                dialogGoodsPrice.setText(ResourceUtils.getString2(R.string.price_str, price));
            }
        }
        specDialog = DialogUtil.createDialog(context, specView, Gravity.BOTTOM, R.style.Dialog_Anim_Style, true);
        // Clearing the alt-focusable flag lets the dialog window work with the input method, so
        // the quantity field can raise the soft keyboard.
        specDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * The chosen address comes back through onAddressSelected, because this fragment registers
     * itself as the listener.
     */
    private void showAddrDialog() {
        DialogAddr dialogAddr = DialogAddr.newInstance();
        dialogAddr.setAddressSelectListener(this);
        dialogAddr.show(getFragmentManager(), "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout; binding must follow so the view fields exist before
        // onViewCreated runs.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The countdown is stopped before unbinding; after unbind the view fields no longer point
        // at live views.
        super.onDestroyView();
        if (seckillTime != null) {
            seckillTime.stop();
        }
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        // Stops any page still loading and drops the reference when the fragment itself is
        // destroyed.
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView = null;
        }
        super.onDestroy();
    }

    /**
     * Every branch is guarded by ViewUtil.isFastClick to ignore rapid repeat taps. The spec and
     * address entries also wait until goodsModel has loaded.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.goods_service_list:
                if (!ViewUtil.isFastClick()) {
                    showServiceDialog();
                    TrackUtils.trackEvent("", "", "", new String[0]);
                }
                break;

            case R.id.service_close:
                if (!ViewUtil.isFastClick() && serviceDialog != null) {
                    serviceDialog.dismiss();
                }
                break;
            case R.id.service_confirm:
                if (!ViewUtil.isFastClick() && serviceDialog != null) {
                    TrackUtils.trackEvent("", "", "", new String[0]);
                    serviceDialog.dismiss();
                }
                break;

            case R.id.spec_close:
                if (!ViewUtil.isFastClick()) {
                    // The close button lives inside the spec dialog, so specDialog has already
                    // been built when this is reached.
                    specDialog.dismiss();
                }
                break;

            case R.id.spec_confirm:
                if (!ViewUtil.isFastClick()) {
                    TrackUtils.trackEvent("", "", "", new String[0]);
                    confirmQuantity();
                }
                break;

            case R.id.spec_layout:
                if (!ViewUtil.isFastClick() && goodsModel != null) {
                    // The spec list is built from the sale properties loaded so far;
                    // SaleSpecHelper receives saleProperties even while it is still null.
                    showSpecDialog(SaleSpecHelper.buildSpecList(saleProperties));
                    TrackUtils.trackEvent("", "", "", new String[0]);
                }
                break;

            case R.id.cmt_list_header:
                if (!ViewUtil.isFastClick() && actionListener != null) {
                    TrackUtils.trackEvent("", "", "", new String[0]);
                    actionListener.showComments();
                }
                break;
            case R.id.scan_more_cmt:
                if (!ViewUtil.isFastClick() && actionListener != null) {
                    TrackUtils.trackEvent("", "", "", new String[0]);
                    actionListener.showComments();
                }
                break;
            case R.id.coupon_layout:
                if (!ViewUtil.isFastClick()) {
                    showCouponDialog();
                }
                break;

            case R.id.addr_layout:
                if (!ViewUtil.isFastClick() && goodsModel != null) {
                    showAddrDialog();
                    TrackUtils.trackEvent("", "", "", new String[0]);
                }
                break;

        }
    }

    /**
     * Ignored unless province, city and county are all given. The selection is saved as the draft
     * address, which loadAddress prefers next time, and stock is then re-checked for it.
     */
    @Override
    public void onAddressSelected(AddrInfo province, AddrInfo city, AddrInfo county, AddrInfo street) {
        if (province == null || city == null || county == null) {
            return;
        }
        this.province = province;
        this.city = city;
        this.district = county;
        this.street = street;
        if (street == null) {
            addr_txt.setText(province.name + " " + city.name + " " + county.name);
        } else {
            addr_txt.setText(province.name + " " + city.name + " " + county.name + " " + street.name);
        }
        B2CGoodsSelectAddr addrInfo = new B2CGoodsSelectAddr();
        addrInfo.province = province;
        addrInfo.city = city;
        addrInfo.district = county;
        addrInfo.street = street;
        SpecHelper.saveDraftAddr(addrInfo);
        loadStock();
    }

    /**
     * Returns the selected value for the attribute key, or a fallback string when the map or the
     * entry is missing.
     */
    @Override
    public String getSpecLabel(String key) {
        return specValues == null ? "" : specValues.get(key) == null ? "" :
                specValues.get(key);
    }

    /**
     * First copies a positive typed quantity into the adapter, catching and printing parse errors.
     * It then records the selection and asks SaleSpecHelper for the used item it maps to.
     */
    @Override
    public void onSpecSelected(String key, String value) {
        try {
            if (quantityInput != null) {
                String quantityStr = quantityInput.getText().toString();
                int quantity = ParseUtils.parseInt(quantityStr);
                if (quantity > 0 && specAdapter != null) {
                    specAdapter.setQuantity(quantity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        specValues.put(key, value);
        String usedNo = SaleSpecHelper.findMismatchedUsedNo(specValues, saleProperties);
        // A non-empty result switches goodsId and reloads with loadStock false, so the sale
        // properties, comments, recommendations and address are kept, while the detail, price,
        // pictures, validity, coupons and stock are refreshed.
        if (!TextUtils.isEmpty(usedNo)) {
            goodsId = usedNo;
            loadGoods(goodsId, false);
        }
    }

    /**
     * Called by the spec adapter so this fragment can read the quantity the user types.
     */
    @Override
    public void bindQuantityInput(EditText editText) {
        quantityInput = editText;
    }

    @Override
    public Map<String, String> getSelectedSpecs() {
        return specValues;
    }

    /**
     * Uses the same lookup as onSpecSelected, so the adapter and the fragment resolve a selection
     * to the same item.
     */
    @Override
    public String buildSpecKey(Map<String, String> specValues) {
        return SaleSpecHelper.findMismatchedUsedNo(specValues, saleProperties);
    }

    /**
     * Returns the current id, which may differ from the argument id after a spec switch.
     */
    public String getGoodsId() {
        return goodsId;
    }

    public BJKGoodsModel getGoodsModel() {
        return goodsModel;
    }

    /**
     * Comment clicks from the adapter share the same fast-click guard and listener check as the
     * header and see-more clicks.
     */
    @Override
    public void onCommentsRequested() {
        if (!ViewUtil.isFastClick() && actionListener != null) {
            actionListener.showComments();
        }
    }

    /**
     * Acts only while the spec dialog and quantity field exist. Empty text and values above 999
     * are rejected with a toast. A value such as 5 closes the dialog, stores 5, updates the spec
     * text and re-checks stock with 5.
     */
    private void confirmQuantity() {
        if (specDialog != null && quantityInput != null) {
            String priceStr = quantityInput.getText().toString().trim();
            if (TextUtils.isEmpty(priceStr)) {
                ToastUtil.showToast(context, "");
            } else {
                int tempQuantity = Integer.valueOf(priceStr);
                if (tempQuantity < 0) {
                    ToastUtil.showToast(context, "");
                } else if (tempQuantity > 999) {
                    ToastUtil.showToast(context, "");
                } else {
                    specDialog.dismiss();
                    quantity = tempQuantity;
                    updateSpecText();
                    loadStock();
                }
            }
        }
    }

    /**
     * Keeps link navigation inside this WebView; onPageFinished adds nothing beyond the default
     * behaviour.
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

    /**
     * Host callbacks. showComments is called from the header, the see-more link and the adapter;
     * onSlideChanged gets 1 when open and 0 when closed; onStockChanged gets either the stock
     * state from the stock check or 5 or 6 from the validity check, together with the current
     * quantity.
     */
    public interface GoodsActionListener {
        void showComments();

        void onSlideChanged(int position);

        void onStockChanged(int stockState, int quantity);
    }
}
