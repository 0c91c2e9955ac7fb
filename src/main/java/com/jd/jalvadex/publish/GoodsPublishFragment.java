/*
 * Builds and submits a resale listing form. onViewCreated reads an optional draft and promotion id
 * from the arguments, fills the fields from the draft, wires the input filters, sets up the
 * picture grid and resolves a location into a province/city/district address. Pictures chosen in
 * the picker or carried by the draft are compressed and uploaded on executor threads, and each
 * upload callback is posted back through mainHandler before the adapter is touched. Category,
 * market and picture preview screens return through onActivityResult, keyed by the request codes,
 * and update the shared draft, market and adapter. On publish, submitDraft validates the form and
 * copies it into draft, postGoods turns the draft into request parameters, and the server reply
 * picks which screen opens next.
 */
package com.jd.jalvadex.publish;

import response.ApiResponse;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ihongqiqu.http.AppLogger;
import com.ihongqiqu.session.ChatSession;
import com.jalvadex.shop_detail.utils.GsonUtil;
import com.ihongqiqu.util.TextUtil;
import com.jd.jalvadex.R;
import com.jd.jalvadex.account.DataRepository;
import com.jd.jalvadex.account.ImageUploader;
import com.jd.jalvadex.account.RequestCallback;
import com.jd.jalvadex.base.CommonActivity;
import com.jd.jalvadex.config.UrlConfig;
import com.jd.jalvadex.detail.ProductDetailActivity;
import com.jd.jalvadex.event.BlankResponse;
import com.jd.jalvadex.event.CodeMessage;
import com.jd.jalvadex.event.SentinelModel;
import com.jd.jalvadex.helper.MyItemTouchCallback;
import com.jd.jalvadex.market.bean.MarketInfo;
import com.jd.jalvadex.market.detail.MarketListSelectActivity;
import com.jd.jalvadex.pic.PubGoodsImagePreviewAct;
import com.jd.jalvadex.publish.adapter.UploadPicAdapter;
import com.jd.jalvadex.publish.view.SpacesItemDecoration;
import com.jd.jalvadex.share.ShareBean;
import com.jd.jalvadex.utils.BitmapUtil;
import com.jd.jalvadex.utils.DialogUtil;
import com.jd.jalvadex.utils.ExecutorUtils;
import com.jd.jalvadex.utils.ImageUrlUtils;
import com.jd.jalvadex.utils.InputUtils;
import com.jd.jalvadex.utils.LBSUtil;
import com.jd.jalvadex.utils.LoginState;
import com.jd.jalvadex.utils.PhotoUtil;
import com.jd.jalvadex.utils.UrlUtils;
import com.jd.web.WebActivity;
import com.jalvadex.address.AddressPosition;
import com.jalvadex.circle.EsToLifeCircleModel;
import com.jalvadex.common.ClassItemModel;
import com.jalvadex.common.ClassTagModel;
import com.jalvadex.goodspub.AddrInfo;
import com.jalvadex.goodspub.PubSuccessObject;
import com.jalvadex.goodspub.UpPicDraft;
import com.jalvadex.goodspub.UpPicModel;
import com.jalvadex.shop_detail.network.SubNetWorkApi;

import api.ApiCallback;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import refreshfragment.CommonFragment;

import util.FileUtil;
import util.ToastUtil;
import util.track.TrackUtils;

/**
 * 商品发布
 */
public class GoodsPublishFragment extends CommonFragment implements View.OnClickListener, UploadPicAdapter.PicActionListener {

    /**
     * Request codes for the four screens this fragment starts for a result. onActivityResult tells
     * the returns apart only by these values, so the four must stay distinct.
     */
    private static int photoRequestCode = 220;
    private static int categoryRequestCode = 2220;
    private static int marketRequestCode = 2221;
    private static int previewRequestCode = 22220;
    @BindView(R.id.back_view)
    ImageView back_view;
    @BindView(R.id.bar_title)
    TextView bar_title;
    @BindView(R.id.pub_addr)
    TextView pubAddr;
    @BindView(R.id.category_txt)
    TextView categoryTxt;
    @BindView(R.id.category_layout)
    LinearLayout categoryLayout;
    @BindView(R.id.market_txt)
    TextView marketTxt;
    @BindView(R.id.market_layout)
    LinearLayout marketLayout;
    @BindView(R.id.constom_action_bar)
    RelativeLayout constom_action_bar;
    @BindView(R.id.addr_layout)
    LinearLayout addrLayout;
    @BindView(R.id.goods_title)
    EditText goodsTitle;
    @BindView(R.id.category_tag_list)
    LinearLayout categoryTagList;
    @BindView(R.id.goods_desc)
    EditText goodsDesc;
    @BindView(R.id.desc_txt)
    TextView descTxt;
    @BindView(R.id.pic_list)
    RecyclerView picList;
    @BindView(R.id.market_list)
    FlexboxLayout marketList;
    @BindView(R.id.sell_price)
    EditText etSellPrice;
    @BindView(R.id.freight_price)
    EditText etFreightPrice;
    @BindView(R.id.publish_btn)
    TextView publishBtn;
    @BindView(R.id.goods_title_desc)
    TextView goods_title_desc;
    @BindView(R.id.prime_price)
    TextView etPrimePrice;
    @BindView(R.id.prime_price_icon)
    TextView primePriceIcon;

    Unbinder unbinder;
    UploadPicAdapter picAdapter;

    /**
     * Formats stored prices for display with at most two decimals and no trailing zeros, so a
     * draft price of 12.0 shows as "12" and 3.5 shows as "3.5".
     */
    DecimalFormat priceFormat = new DecimalFormat("#.##");
    private ClassItemModel category;
    private MarketInfo market;
    private EsToLifeCircleModel circleModel;
    private PermissionListener permissionListener;
    /**
     * Address parts shared by the address label, getAddressText, submitDraft and postGoods. They
     * are filled from the draft, from setAddress or from the reverse-geocoding reply, and
     * submitDraft requires all three to be non-null before publishing.
     */
    private AddrInfo province, city, district;
    /**
     * The listing being edited. It may be null until submitDraft or a category pick creates one.
     * submitDraft overwrites most of its fields from the form, so it is the single object
     * postGoods reads.
     */
    private UpPicDraft draft;
    private com.jd.jalvadex.publish.PublishCallback callback;
    private ItemTouchHelper touchHelper;
    /**
     * Prepended to the title just before posting and stripped again by fillDraft when a draft is
     * reloaded. It is also shown in the fixed label beside the title input.
     */
    private String titlePrefix = "【星禾转卖】";
    /**
     * Handler on the main looper. Upload callbacks arrive on other threads and post through it, so
     * adapter and view updates run on the UI thread, as Android requires.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Title text captured before each edit, so the title watcher can restore it when an edit
     * pushes the trimmed length past 30.
     */
    private String lastTitle;
    public boolean addrSelected;
    /**
     * Both start at -1 and are passed as they are to requestAddress by fetchAddressIfNeeded.
     */
    private double latitude = -1, longitude = -1;
    private boolean locationReady = false;
    private String promotionId;

    /**
     * Packs the draft and the promotion id into the arguments bundle. onViewCreated reads them
     * back with the same keys, so a recreated fragment gets the same values.
     */
    public static GoodsPublishFragment newInstance(UpPicDraft draft, String promotionId) {
        GoodsPublishFragment fragment = new GoodsPublishFragment();
        Bundle args = new Bundle();
        args.putParcelable(GoodsPublishActivity.EXTRA_DRAFT, draft);
        args.putString(GoodsPublishActivity.EXTRA_PROMOTION_ID, promotionId);
        fragment.setArguments(args);
        return fragment;
    }

    public void setCallback(PublishCallback callback) {
        this.callback = callback;
    }

    public void setPermissionListener(PermissionListener permissionListener) {
        this.permissionListener = permissionListener;
    }

    /**
     * Lets the picker add up to 13 minus the adapter's current item count; with 5 items it allows
     * 8 more. The chosen paths come back to onActivityResult under photoRequestCode.
     */
    public void showPhotoPicker() {
        PhotoPicker.builder().setPhotoCount(13 - picAdapter.getItems().size())//选择的最多数量
                .setGridColumnCount(4)
                .start(activity, this, photoRequestCode);
    }

    /**
     * Stores an address picked elsewhere and sets addrSelected. When province.id is below 5, the
     * city slot takes the district value and the label shows two parts: province "A" with district
     * "B" gives "A B". Otherwise all three names are shown.
     */
    public void setAddress(AddrInfo province, AddrInfo city, AddrInfo district) {
        addrSelected = true;
        this.province = province;
        if (province.id < 5) {
            this.city = district;
        } else {
            this.city = city;
        }
        this.district = district;
        if (province.id < 5) {
            pubAddr.setText(province.name + " " + district.name);
        } else {
            pubAddr.setText(province.name + " " + city.name + " " + district.name);
        }
        pubAddr.setSelected(true);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_goods_publish;
    }

    @Override
    public void onViewCreated(View view, Bundle arguments) {
        super.onViewCreated(view, arguments);
        // The draft must be read before fillDraft and initPicList, which both use it.
        // requestLocation runs last so that fetchAddressIfNeeded sees the address fillDraft copied
        // from the draft.
        draft = getArguments().getParcelable(GoodsPublishActivity.EXTRA_DRAFT);
        // Defaults to an empty string, so the later TextUtils.isEmpty checks skip promotion
        // handling when no id was passed.
        promotionId = getArguments().getString(GoodsPublishActivity.EXTRA_PROMOTION_ID, "");
        fillDraft();
        bindListeners();
        initPicList();
        requestLocation();
    }

    private void requestLocation() {
        // The cached coordinates are read as strings; an empty value or "-1" counts as unknown.
        String lat = (String) ChatSession.getInstance().get("lat");
        String lng = (String) ChatSession.getInstance().get("lng");
        if (TextUtils.isEmpty(lat) || lat.equals("-1") || TextUtils.isEmpty(lng) || lng.equals("-1")) {
            // With no usable cached coordinates, all four AppLogger keys are reset to "-1" and an
            // address lookup starts at once. Location permissions are then requested; the host
            // activity must be a CommonActivity because of the cast below.
            AppLogger.save("log", "-1");
            AppLogger.save("lon", "-1");
            AppLogger.save("lng", "-1");
            AppLogger.save("lat", "-1");
            fetchAddressIfNeeded();
            ((CommonActivity) activity).requestPermission(new CommonActivity.PermissionCallback() {
                @Override
                public void onResult(boolean isGranted) {
                    if (isGranted) {
                        LBSUtil.getLBS(getActivity(), new LBSUtil.LocationCallback() {
                            @Override
                            public void onLocated(double lng, double lat, String... addresses) {
                                // Double.MIN_VALUE in either coordinate means there is no fix, so
                                // nothing is saved and no second lookup is made.
                                if (lng == Double.MIN_VALUE || lat == Double.MIN_VALUE) {
                                    return;
                                }
                                // A good fix is written under every coordinate key, with the
                                // longitude stored under three different names, and then the
                                // address is looked up again.
                                AppLogger.save("log", String.valueOf(lng));
                                AppLogger.save("lon", String.valueOf(lng));
                                AppLogger.save("lng", String.valueOf(lng));
                                AppLogger.save("lat", String.valueOf(lat));
                                fetchAddressIfNeeded();
                            }
                        });
                    }
                }
            }, Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
            );

        } else {
            fetchAddressIfNeeded();
        }
    }

    /**
     * Skips the lookup for drafts of type 1 or 2 that already carry all three address parts, so
     * their saved address is not replaced by the current location.
     */
    private void fetchAddressIfNeeded() {
        if (draft != null && (draft.type == 1 ||
                draft.type == 2)
                && draft.city != null && draft.province != null && draft.district != null) {
            return;
        }
        requestAddress(latitude, longitude);
    }

    /**
     * Asks the repository to turn coordinates into an address. The reply is handled in the
     * callback and changes the label only on success.
     */
    private void requestAddress(double latitude, double longitude) {
        DataRepository.getInstance().getLocationByLatLng(activity, latitude, longitude, false, new RequestCallback() {
            @Override
            public void requestCallBack(boolean succeed, Object data, String error_msg) {
                handleAddress(succeed, (ApiResponse<AddressPosition>) data, error_msg);
            }

            private void handleAddress(boolean succeed, ApiResponse<AddressPosition> data, String error_msg) {
                // A good reply needs succeed, code 0 and data. The three AddrInfo objects are
                // created only when missing and are then overwritten. When they came from the
                // draft in fillDraft they are the draft's own objects, so the draft's address
                // changes too.
                if (succeed && data != null && data.code == 0 && data.data != null) {
                    if (province == null) {
                        province = new AddrInfo();
                    }
                    if (city == null) {
                        city = new AddrInfo();
                    }
                    if (district == null) {
                        district = new AddrInfo();
                    }
                    province.id = data.data.provinceId;
                    province.name = data.data.provinceName;
                    city.id = data.data.cityId;
                    city.name = data.data.cityName;
                    district.id = data.data.districtId;
                    district.name = data.data.districtName;
                    pubAddr.setSelected(true);
                    if (province.id < 5) {//只显示省、市
                        pubAddr.setText(province.name + " " + city.name);
                    } else {
                        pubAddr.setText(province.name + " " + city.name + " " + district.name);
                    }
                } else {
                    // Shows the server tip, or a fixed network-error text when the tip is empty.
                    // The callback's error message is used only when no response object arrived.
                    if (data != null) {
                        ToastUtil.showToast(activity, TextUtil.isEmpty(data.tip) ? "网络错误" : data.tip);
                    } else {
                        ToastUtil.showToast(activity, error_msg);
                    }
                }
            }
        });
    }

    private void fillDraft() {

        /**
         * 让一个固定的textview获取焦点
         */
        goods_title_desc.setFocusable(true);
        goods_title_desc.setFocusableInTouchMode(true);
        goods_title_desc.requestFocus();

        constom_action_bar.setBackgroundColor(activity.getResources().getColor(R.color.person_setting_anothor));
        back_view.setImageResource(R.mipmap.ic_back);
        bar_title.setTextColor(activity.getResources().getColor(R.color.text_color));
        bar_title.setText("发布");
        // Everything below needs a draft; a fresh listing keeps the layout's empty fields.
        if (draft != null) {
            // Only references are assigned, so these fields and the draft point at the same
            // AddrInfo objects.
            province = draft.province;
            city = draft.city;
            district = draft.district;
            goods_title_desc.setText(titlePrefix);
            if (draft.title != null) {
                // Type 3 titles are cut to their first 30 characters when the trimmed length
                // exceeds 30. The cut is taken from the untrimmed text.
                if (draft.type == 3) {
                    if (draft.title.trim().length() > 30) {
                        goodsTitle.setText(draft.title.substring(0, 30));
                    } else {
                        goodsTitle.setText(draft.title);
                    }
                } else {
                    // Undoes what postGoods and submitDraft did: postGoods prepended titlePrefix,
                    // and submitDraft appended "..." to titles of 30 or more characters. A
                    // 30-character title comes back as 33 characters ending in "...", so the
                    // suffix is removed and the 30 characters are restored.
                    draft.title = draft.title.replaceFirst(titlePrefix, "");
                    if (draft.title.trim().length() > 30 && draft.title.endsWith("...")) {//去除三个点
                        draft.title = draft.title.substring(0, draft.title.length() - 3);
                        goodsTitle.setText(draft.title);
                    } else {
                        goodsTitle.setText(draft.title);
                    }
                }
            }
            if (draft.desc != null) {
                // Turns literal backslash-n pairs in the stored text into real line breaks.
                goodsDesc.setText(draft.desc.replace("\\n", "\n"));
            }
            if (province != null && city != null && district != null) {
                if (province.id < 5) {//只显示省、市
                    pubAddr.setText(province.name + " " + city.name);
                } else {
                    pubAddr.setText(province.name + " " + city.name + " " + district.name);
                }
                pubAddr.setSelected(true);
            }
            // A negative value means unset, matching the -1 that submitDraft stores for empty
            // fields. Zero is still shown for the sell and freight prices, but the prime price and
            // its icon appear only when it is above zero.
            if (draft.sellPrice >= 0) {
                etSellPrice.setText(priceFormat.format(draft.sellPrice));
            }
            if (draft.primePrice > 0) {
                primePriceIcon.setVisibility(View.VISIBLE);
                etPrimePrice.setVisibility(View.VISIBLE);
                etPrimePrice.setText(priceFormat.format(draft.primePrice));
            } else {
                primePriceIcon.setVisibility(View.INVISIBLE);
                etPrimePrice.setVisibility(View.INVISIBLE);
            }
            if (draft.freightPrice >= 0) {
                etFreightPrice.setText(draft.freightPrice + "");
            }
            // Rebuilds the tag row from the draft's class tags, marking those whose ids are listed
            // in classTagIds.
            showClassTags(draft.classTags);
            if (!TextUtils.isEmpty(draft.marketId)) {
                final String marketId = draft.marketId;
                // Only the market id is in the draft, so the name is fetched by id.
                loadMarket(marketId);
            }

        }
    }

    /**
     * Fetches market details by id. On success, the parsed MarketInfo gets the id set explicitly
     * and its name fills the market label. onFailure does nothing, so the label stays as it was.
     */
    private void loadMarket(final String marketId) {
        Map<String, String> paramsMap = new HashMap<>();
        String path = UrlConfig.marketGatewayUrl + "market/getMarketDetail";
        paramsMap.put("marketId", marketId);
        SubNetWorkApi.getInstance().startGetRequest(getActivity(), null, path, paramsMap, new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                String json = (String) object;
                market = GsonUtil.getInstance().convertString2Bean(json, MarketInfo.class);
                if (market != null) {
                    market.marketId = marketId;
                    marketTxt.setText(market.marketName);
                    marketTxt.setSelected(true);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }

        });
    }

    private void bindListeners() {
        back_view.setOnClickListener(this);
        pubAddr.setOnClickListener(this);
        categoryLayout.setOnClickListener(this);
        marketLayout.setOnClickListener(this);
        publishBtn.setOnClickListener(this);

        // Keeps the trimmed description to at most 1000 characters. The setText inside
        // onTextChanged fires this watcher again, but the shortened text is then within the limit,
        // so it stops.
        goodsDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                CharSequence temp = s;
                if (temp.toString().trim().length() > 1000) {
                    temp = temp.toString().trim().substring(0, 1000);
                    goodsDesc.setText(temp);
                    goodsDesc.setSelection(temp.length());
                    ToastUtil.showToast(activity, "字数上限1000个汉字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        goodsTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Saved before every change so that an over-long edit can be undone in one step.
                lastTitle = s.toString().trim();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Rejects the whole edit rather than cutting it. A paste that makes the trimmed
                // title 31 characters restores lastTitle and puts the cursor at the edit's start
                // offset.
                if (s.toString().trim().length() > 30) {

                    goodsTitle.setText(lastTitle);
                    goodsTitle.setSelection(start);
                    ToastUtil.showToast(activity, "字数上限30个汉字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //监听输入售价
        etSellPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {
                /**
                 * 处理售价输入
                 */

                filterPriceInput(cs, start, before, count, etSellPrice);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //邮费
        etFreightPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Freight is limited to three characters: "05" becomes "0", and "1234" is cut to
                // "123" with a toast. A leading zero is kept alone, so "0" is the only value
                // starting with it.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {//以0开头则只保留0
                    etFreightPrice.setText(s.subSequence(0, 1));
                    etFreightPrice.setSelection(1);
                } else if (s.toString().trim().length() > 3) {//最多三位数
                    CharSequence temp = s.toString().trim().substring(0, 3);
                    etFreightPrice.setText(temp);
                    etFreightPrice.setSelection(temp.length());
                    ToastUtil.showToast(activity, "最大运费金额不超1000元");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Applies the price rules in order, and each one may rewrite both the field and s. It cuts the
     * text to two decimals, turns a lone "." into "0.", collapses a leading zero not followed by
     * ".", and caps the integer part at 7 digits. Each setText re-enters the watcher, which runs
     * the rules again on the new text.
     */
    private void filterPriceInput(CharSequence s, int start, int before, int count, EditText editText) {
        //小数点后不能超过两位
        if (s.toString().contains(".")) {
            // Counts the digits after the point. "12.345" has the point at index 2 and length 6,
            // so 6-1-2 = 3 > 2 and the text becomes "12.34".
            int i = s.length() - 1 - s.toString().indexOf(".");
            if (i > 2) {
                s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                editText.setText(s);
                editText.setSelection(s.length());
            }
        }
        //第一个字符不能为小数点
        if (s.toString().trim().substring(0).equals(".")) {
            // A lone "." becomes "0.", with the cursor placed after the point.
            s = "0" + s;
            editText.setText(s);
            editText.setSelection(2);
        }
        //以0开头，且长度大于1，第二个字符不为小数点，
        if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
            // "05" becomes "0" and the method returns, while "0.5" passes because its second
            // character is the point.
            if (!s.toString().substring(1, 2).equals(".")) {
                editText.setText(s.subSequence(0, 1));
                editText.setSelection(1);
                return;
            }
        }
        //首尾字符为小数点时不再处理
        if (s.toString().trim().length() != 0) {
            // Text that starts or ends with "." is still being typed, so the length cap waits;
            // "123." is left alone.
            if (s.toString().trim().substring(0, 1).equals(".")) return;
            if (s.toString().trim().substring(s.toString().trim().length() - 1, s.toString().trim().length()).equals("."))
                return;
            if (s.toString().contains(".")) {
                // When the point sits past index 7, the first 7 characters are kept and the
                // fraction is reattached. "123456789.5" has the point at 9, giving "1234567" plus
                // ".5", which is "1234567.5".
                if (s.toString().indexOf(".") > 7) {
                    String s1 = s.toString().trim().substring(0, 7);
                    String s2 = s.toString().trim().substring(s.toString().indexOf("."), s.toString().trim().length());
                    editText.setText(s1 + s2);
                    editText.setSelection(s1.length() + s2.length());
                    ToastUtil.showToast(activity, "最大金额不超一千万");
                }
            } else {
                //最大金额一千万
                if (s.toString().trim().length() > 7) {
                    // Without a point, "12345678" is cut to "1234567", which keeps the amount
                    // below ten million.
                    s = s.toString().trim().substring(0, 7);
                    editText.setText(s);
                    editText.setSelection(s.length());
                    ToastUtil.showToast(activity, "最大金额不超一千万");
                }
            }

        }


    }

    private void initPicList() {
        // A four-column vertical grid. The adapter starts non-draggable, and a drag begins only
        // through onPicDrag, which hands the holder to touchHelper.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        picList.setLayoutManager(manager);
        picList.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelOffset(R.dimen.pic_space)));
        picAdapter = new UploadPicAdapter(activity);
        picAdapter.setActionListener(this);
        picAdapter.setDraggable(false);
        picList.setAdapter(picAdapter);
        if (draft != null) {
            // Draft pictures are shown first, then those still pending are sent for upload.
            picAdapter.setPics(draft.upPicModels);
            uploadDraftPics(draft);
        } else {
            picAdapter.setPics(null);
        }

        MyItemTouchCallback itemTouchCallback = new MyItemTouchCallback(picAdapter);
        itemTouchCallback.setOnChangeListener(new MyItemTouchCallback.OnChangeListener() {
            @Override
            public void onChanged() {
                // After each change reported by the touch callback, the whole list is redrawn.
                picAdapter.notifyDataSetChanged();
            }
        });
        touchHelper = new ItemTouchHelper(itemTouchCallback);
        touchHelper.attachToRecyclerView(picList);
    }

    @Override
    public void onPicClick(int position, UpPicModel model) {
        if (model.isAdd) {//添加图片
            // The add cell only asks for storage and camera permission through permissionListener;
            // nothing happens here when no listener is set.
            if (permissionListener != null) {
                permissionListener.requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
            }
        } else {
            if (model.status == 0 ||
                    model.status == 2) {
                // Preview needs every picture to be uploaded. The full list, the clicked position
                // and the main-picture flag go to the preview screen, whose result returns under
                // previewRequestCode.
                if (picAdapter.isAllUploaded()) {//全部上传完毕才能预览
                    ArrayList<UpPicModel> previewList = new ArrayList<>();
                    previewList.addAll(picAdapter.getPics());
                    Intent intent = new Intent(activity, PubGoodsImagePreviewAct.class);
                    intent.putParcelableArrayListExtra(PubGoodsImagePreviewAct.EXTRA_PICS, previewList);
                    intent.putExtra(PubGoodsImagePreviewAct.EXTRA_IS_MAIN_PIC, model.isMainPic);
                    intent.putExtra(PubGoodsImagePreviewAct.EXTRA_POSITION, position);
                    startActivityForResult(intent, previewRequestCode);
                } else {
                    ToastUtil.showToast(activity, "图片正在上传中，请稍后...");
                }
            } else if (model.status == 3) {//上传失败 点击重新上传
                // A failed picture is set back to status 1 (waiting) and redrawn before the retry
                // starts, so it no longer counts as failed.
                picAdapter.getItems().get(position).status = 1;
                picAdapter.notifyDataSetChanged();
                uploadPic(model);
            }
        }
    }

    @Override
    public void onPicDrag(RecyclerView.ViewHolder viewHolder) {
        if (picAdapter.isAllUploaded()) {//所有图片上传完毕才可拖拽
            // Dragging is refused while any picture is pending, because upload callbacks find
            // their picture by upPosition.
            touchHelper.startDrag(viewHolder);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == photoRequestCode && resultCode == activity.RESULT_OK) {
            // The picker returns local file paths under "SELECTED_PHOTOS". Each path becomes a
            // model with status 1 and an upPosition that continues from the current list size;
            // with 3 pictures already present, the new ones get 3, 4 and 5.
            ArrayList<String> result = data.getStringArrayListExtra("SELECTED_PHOTOS");
            if (result != null) {
                List<UpPicModel> addedPics = new ArrayList<>();
                int startPosition = picAdapter.getPics().size();
                for (int i = 0; i < result.size(); i++) {
                    String pic = result.get(i);
                    UpPicModel model = new UpPicModel();
                    model.picUrl = pic;
                    model.upPosition = (startPosition + i);
                    model.status = 1;//等待上传
                    addedPics.add(model);
                }
                // Models are added to the adapter before the uploads start, so progress and result
                // callbacks can find them by path and position.
                picAdapter.addPics(addedPics);

                for (final UpPicModel pic : addedPics) {
                    // One task per picture goes to the shared executor, so compression and upload
                    // run off the UI thread and each picture proceeds on its own.
                    Runnable task = new Runnable() {
                        @Override
                        public void run() {
                            String compressPath = null;
                            try {
                                File file = new File(pic.picUrl);
                                // The size in whole KiB picks one of three compressImage argument
                                // sets: above 2048 KiB, above 756 KiB, or the rest. 3,000,000
                                // bytes is 2929 KiB and takes the first set; 1,000,000 bytes is
                                // 976 KiB and takes the second. Each output path is built from the
                                // source file name.
                                if (file.length() / 1024 > 2 * 1024) {//2M以上
                                    compressPath = FileUtil.getOutputMediaUri(1, "ershou_small", file.getName()).getPath();
                                    BitmapUtil.compressImage(pic.picUrl, compressPath, 95, 1080, 1920, true);
                                } else if (new File(pic.picUrl).length() / 1024 > 756) {//756k以上
                                    compressPath = FileUtil.getOutputMediaUri(1, "ershou_small", file.getName()).getPath();
                                    BitmapUtil.compressImage(pic.picUrl, compressPath, 96, 1000, 1200, true);
                                } else {
                                    compressPath = FileUtil.getOutputMediaUri(1, "ershou_small", file.getName()).getPath();
                                    BitmapUtil.compressImage(pic.picUrl, compressPath, 97, 800, 1000, true);
                                }

                            } catch (Exception e) {
                                ThrowableExtension.printStackTrace(e);
                            }
                            // compressPath is null only when an exception came before it was
                            // assigned. The picture is then marked failed on the main thread.
                            if (compressPath == null) {//压缩文件失败，则上传文件失败
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        picAdapter.markUploadFailed(pic.picUrl, pic.upPosition);
                                    }
                                });

                            } else {
                                ImageUploader.UploadCallback callback = new ImageUploader.UploadCallback() {
                                    @Override
                                    public void onSuccess(String url, final String response) {
                                        mainHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    Gson gson = new Gson();
                                                    // The upload reply is parsed as an
                                                    // ApiResponse<String>. Code 0 with data passes that
                                                    // data to markUploadSuccess, showing the tip first
                                                    // when hasQRCode is set. Code 320 shows the server
                                                    // tip before marking the picture failed. Any other
                                                    // code, a null result or a parse exception also
                                                    // marks it failed.
                                                    ApiResponse<String> result = gson.fromJson(response,
                                                            new TypeToken<ApiResponse<String>>() {
                                                            }.getType());
                                                    if (result != null && result.code == 0 && result.data != null) {
                                                        if (result.hasQRCode) {
                                                            ToastUtil.showToast(activity, result.tip);//带二维码上传成功后给用户提示
                                                        }
                                                        picAdapter.markUploadSuccess(pic.picUrl, result.data, pic.upPosition);
                                                    } else {
                                                        if (result != null && result.code == 320) {
                                                            ToastUtil.showToast(activity, result.tip);
                                                        }
                                                        picAdapter.markUploadFailed(pic.picUrl, pic.upPosition);
                                                    }
                                                } catch (Exception e) {
                                                    ThrowableExtension.printStackTrace(e);
                                                    picAdapter.markUploadFailed(pic.picUrl, pic.upPosition);
                                                }
                                            }
                                        });
                                    }

                                    @Override
                                    public void onFailure(String key, final String response) {
                                        mainHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                picAdapter.markUploadFailed(pic.picUrl, pic.upPosition);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onProgress(final int percent, final boolean cancel) {
                                        mainHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Progress reported for a cancelled upload is
                                                // dropped.
                                                if (!cancel) {
                                                    picAdapter.updateProgress(pic.picUrl, pic.upPosition, percent);
                                                }
                                            }
                                        });
                                    }
                                };
                                ImageUploader.getInstance().upload(compressPath, callback);
                            }
                        }
                    };
                    ExecutorUtils.getInstance().execute(task);
                }
            }
        }

        // A new category goes into the draft with its tags and clears the selected tag ids, since
        // they belong to the previous category's tags.
        if (requestCode == categoryRequestCode && resultCode == activity.RESULT_OK) {
            category = (ClassItemModel) data.getSerializableExtra("category_model");
            if (category != null) {
                if (draft == null) {
                    draft = new UpPicDraft();
                }
                if (draft != null) {
                    // Null ids become 0. The parent id is kept as well, so postGoods can send both
                    // category levels.
                    draft.classId = category.id == null ? 0 : category.id;
                    draft.parentClassId = category.parentId == null ? 0 : category.parentId;
                    draft.classTags = category.classTags;
                }
                if (draft != null && draft.classTagIds != null) {
                    draft.classTagIds.clear();//切换商品分类则需重新选择标签
                }
                showCategory(category);
            }
        }

        if (requestCode == marketRequestCode && resultCode == activity.RESULT_OK) {
            // A null market from the selector resets the label to its placeholder and clears its
            // selected state; submitDraft then sends marketId "0".
            market = (MarketInfo) data.getSerializableExtra("market");
            if (market != null) {
                marketTxt.setText(market.marketName);
                marketTxt.setSelected(true);
            } else {
                marketTxt.setText("选择集市");
                marketTxt.setSelected(false);
            }
        }
        if (requestCode == previewRequestCode && resultCode == activity.RESULT_OK) {//预览图片返回
            // The preview screen returns an operation type. Type 1 replaces the picture at the
            // position with the returned url, type 2 makes it the main picture, and any other type
            // changes nothing.
            int type = data.getIntExtra("option_type", 0);
            int position = data.getIntExtra("option_position", 0);
            String url = data.getStringExtra("option_url");
            if (type == 1) {
                picAdapter.replacePic(position, url);
            } else if (type == 2) {
                picAdapter.updateMainPic(position, url);
            }

        }
    }

    /**
     * 上传草稿中的图片
     */
    private void uploadDraftPics(UpPicDraft draft) {
        // Only pictures with status 0 or 1 are sent again; pictures in any other state keep their
        // status.
        if (draft != null && draft.upPicModels != null && draft.upPicModels.size() != 0) {
            for (int i = 0; i < draft.upPicModels.size(); i++) {
                if (draft.upPicModels.get(i).status == 0 ||
                        draft.upPicModels.get(i).status == 1) {
                    uploadPic(draft.upPicModels.get(i));
                }
            }
        }
    }

    /**
     * 上传图片
     */
    private void uploadPic(final UpPicModel model) {
        // Follows the same compress-then-upload flow as the picker path in onActivityResult. Here
        // the output path is built without the source file name, and results are matched by
        // model.picUrl and model.upPosition.
        Runnable task = new Runnable() {
            @Override
            public void run() {
                String compressPath = null;
                try {
                    if (new File(model.picUrl).length() / 1024 > 2 * 1024) {//2M以上
                        compressPath = FileUtil.getOutputMediaUri(1, "ershou_small").getPath();
                        BitmapUtil.compressImage(model.picUrl, compressPath, 95, 1080, 1920, true);
                    } else if (new File(model.picUrl).length() / 1024 > 756) {//756k以上
                        compressPath = FileUtil.getOutputMediaUri(1, "ershou_small").getPath();
                        BitmapUtil.compressImage(model.picUrl, compressPath, 96, 1000, 1200, true);
                    } else {
                        compressPath = FileUtil.getOutputMediaUri(1, "ershou_small").getPath();
                        BitmapUtil.compressImage(model.picUrl, compressPath, 97, 800, 1000, true);
                    }

                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
                if (compressPath == null) {//压缩文件失败，则上传文件失败
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            picAdapter.markUploadFailed(model.picUrl, model.upPosition);
                        }
                    });
                } else {
                    ImageUploader.UploadCallback callback = new ImageUploader.UploadCallback() {
                        @Override
                        public void onSuccess(String url, final String response) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Gson gson = new Gson();
                                        ApiResponse<String> result = gson.fromJson(response,
                                                new TypeToken<ApiResponse<String>>() {
                                                }.getType());
                                        // Reply handling matches the picker path: success needs
                                        // code 0 and data, code 320 shows the tip, and everything
                                        // else, including a parse exception, marks the picture
                                        // failed.
                                        if (result != null && result.code == 0 && result.data != null) {
                                            if (result.hasQRCode) {
                                                ToastUtil.showToast(activity, result.tip);//带二维码上传成功后给用户提示
                                            }
                                            picAdapter.markUploadSuccess(model.picUrl, result.data, model.upPosition);
                                        } else {
                                            if (result != null && result.code == 320) {
                                                ToastUtil.showToast(activity, result.tip);
                                            }
                                            picAdapter.markUploadFailed(model.picUrl, model.upPosition);
                                        }
                                    } catch (Exception e) {
                                        ThrowableExtension.printStackTrace(e);
                                        picAdapter.markUploadFailed(model.picUrl, model.upPosition);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFailure(String key, final String response) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    picAdapter.markUploadFailed(model.picUrl, model.upPosition);
                                }
                            });
                        }

                        @Override
                        public void onProgress(final int percent, final boolean cancel) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (!cancel) {
                                        picAdapter.updateProgress(model.picUrl, model.upPosition, percent);
                                    }
                                }
                            });

                        }
                    };
                    ImageUploader.getInstance().upload(compressPath, callback);
                }
            }
        };
        ExecutorUtils.getInstance().execute(task);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // ButterKnife binds after the base class inflates the view, so the @BindView fields are
        // usable from onViewCreated onward; onDestroyView unbinds them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, which is longer than the view's life from
        // onCreateView to onDestroyView.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_view:
                // Hides the keyboard before leaving; the cast requires the host to be a
                // GoodsPublishActivity.
                InputUtils.hideKeyboard(activity);
                ((GoodsPublishActivity) activity).onBackPressed();
                break;
            case R.id.pub_addr:
                if (callback != null) {
                    // Address picking is handed to the callback with the current label text, which
                    // is empty until all three parts exist.
                    callback.onPickAddress(getAddressText());
                }
                break;
            case R.id.category_layout:
                startActivityForResult(new Intent(activity.getApplicationContext(), GoodsPublishCategoryActivity.class), categoryRequestCode);
                break;
            case R.id.market_layout:
                Intent intent = new Intent(activity.getApplicationContext(), MarketListSelectActivity.class);
                if (market != null) {
                    // The current market id, if any, is passed under "index".
                    intent.putExtra("index", market.marketId);
                }
                startActivityForResult(intent, marketRequestCode);
                /*埋点*/
                TrackUtils.track("260", "JalvaDex_201803075|39", "商品发布页-同步到集市icon");
                break;
            case R.id.publish_btn:
                submitDraft();
                break;
        }

    }

    /**
     * 校验发布数据
     */
    private void submitDraft() {
        // Checks run in form order and stop at the first failure with a toast. Fields already
        // copied into draft stay changed even when a later check fails.
        if (draft == null) {
            draft = new UpPicDraft();
        }
        draft.title = goodsTitle.getText().toString().trim();
        if (TextUtil.isEmpty(draft.title)) {
            ToastUtil.showToast(activity, "标题不能为空");
            return;
        } else {
            // A title of 30 or more characters gets "..." appended, which fillDraft strips again
            // when the draft is reloaded.
            if (draft.title.length() >= 30) {
                draft.title += "...";
            }
        }
        draft.desc = goodsDesc.getText().toString().trim();
        if (TextUtil.isEmpty(draft.desc)) {
            ToastUtil.showToast(activity, "商品描述不能为空");
            return;
        }
        // The list is rebuilt from the adapter on every submit, so it reflects reordered and
        // replaced pictures; the size check is what rejects an empty list.
        draft.upPicModels = new ArrayList<>();
        draft.upPicModels.addAll(picAdapter.getPics());
        if (draft.upPicModels == null || draft.upPicModels.size() == 0) {
            ToastUtil.showToast(activity, "请添加一张图片");
            return;
        }

        // Selected tag ids are collected again from the tags' isSelect flags. The invoice
        // pseudo-tag from showClassTags is not in classTags, so that choice travels only through
        // sellerInvoiceType.
        if (draft.classTags != null && draft.classTags.size() > 0) {
            if (draft.classTagIds == null) {
                draft.classTagIds = new ArrayList<>();
            }
            draft.classTagIds.clear();
            for (ClassTagModel tag : draft.classTags) {
                if (tag.isSelect) {
                    draft.classTagIds.add(tag.id);
                }
            }
        }
        draft.province = province;
        draft.city = city;
        draft.district = district;
        // All three parts are required, even though postGoods sends districtId -1 for province ids
        // of 4 or less.
        if (draft.province == null) {
            ToastUtil.showToast(activity, "请选择地址");
            return;
        }
        if (draft.city == null) {
            ToastUtil.showToast(activity, "请选择地址");
            return;
        }
        if (draft.district == null) {
            ToastUtil.showToast(activity, "请选择地址");
            return;
        }

        String priceStr = etSellPrice.getText().toString().trim();
        String primePriceStr = etPrimePrice.getText().toString().trim();
        String freightPriceStr = etFreightPrice.getText().toString().trim();
        if (TextUtil.isEmpty(priceStr)) {
            ToastUtil.showToast(activity, "请输入售价");
            return;
        }
        // An empty prime price or freight is stored as -1, which postGoods sends as "0". Freight
        // is truncated to a whole number, so "12.5" would give 12.
        draft.sellPrice = Double.parseDouble(priceStr);

        if (!TextUtil.isEmpty(primePriceStr)){
            draft.primePrice = Double.parseDouble(primePriceStr);
        }else{
            draft.primePrice = -1;
        }
        if (!TextUtil.isEmpty(freightPriceStr)) {
            draft.freightPrice = (int) Float.parseFloat(freightPriceStr);
        } else {
            draft.freightPrice = -1;
        }
        if (circleModel != null) {
            draft.circleId = circleModel.circleId == null ? 0 : circleModel.circleId;
        } else {
            draft.circleId = 0;
        }
        //判断图片上传状态
        if (picAdapter.getUploadState() == 3) {
            // Upload state 3 (a picture failed) and state 1 (still uploading) both block
            // publishing. They are checked after the form fields, so these messages appear only
            // once the form is valid.
            ToastUtil.showToast(activity, "请重新上传失败的图片");
            return;
        } else if (picAdapter.getUploadState() == 1) {
            ToastUtil.showToast(activity, "图片正在上传，请稍等");
            return;
        }
        if (market == null || TextUtils.isEmpty(market.marketId)) {//非集市商品
            // "0" marks a listing with no market.
            draft.marketId = "0";
        } else {
            draft.marketId = market.marketId;
        }

        postGoods();
    }

    private void postGoods() {
        /*提交埋点*/
        TrackUtils.track("330", "JalvaDex_201712123|18", "发布页—确定发布按钮");
        final Map<String, String> params = new HashMap<>();
        // commodityId is sent only when the draft carries a non-zero id.
        if (draft.commodityId != 0)//商品id
            params.put("commodityId", draft.commodityId + "");

        // The prefix is added to draft.title itself, so the securityKey below is built from the
        // same prefixed title that is sent.
        draft.title = titlePrefix + draft.title;
        if (!TextUtils.isEmpty(promotionId)) {
            params.put("promotionId", promotionId);
        }

        params.put("commodityTitle", draft.title);//商品标题

        String commodityType = "0";
        params.put("commodityType", commodityType);
        int source = 1;
        params.put("commoditySource", "" + source);
        // Type 3 drafts also send their order fields and their main picture.
        if (draft.type == 3) {
            params.put("orderCode", draft.orderCode);
            params.put("mainPic", draft.mainPic);
            params.put("orderCommodityId", draft.orderCommodityId);
            params.put("orderTime", draft.orderTime);
        }
        if (!TextUtils.isEmpty(draft.marketId)) {
            params.put("marketId", draft.marketId);
        }

        // The invoice choice from the tag row is sent as "1" or "0".
        params.put("sellerInvoiceType", draft.sellerInvoiceType ? "1" : "0");//卖家发票
        params.put("transactionMode", "0");//交易方式
        params.put("classId", draft.classId + "");//分类ID
        params.put("parentClassId", draft.parentClassId + "");//一级分类ID
        // -1 marks an unset price or fee and is sent as "0". Other values use Java's
        // number-to-text form, so a sell price of 12.0 is sent as "12.0".
        params.put("originalCost", draft.primePrice == -1 ? "0" : draft.primePrice + "");//原价
        params.put("sellPrice", draft.sellPrice == -1 ? "0" : draft.sellPrice + "");//商品售价
        params.put("shippingfee", draft.freightPrice == -1 ? "0" : draft.freightPrice + "");//邮费
        params.put("classTagId", joinTagIds(draft.classTagIds));//商品标签
        params.put("descType", "0");//描述类型
        params.put("charactersDesc", draft.desc);//描述内容
        params.put("tel", "");//卖家电话
        params.put("pic", toPicJson(draft.upPicModels));//商品图片

        params.put("provinceId", draft.province.id + "");
        params.put("cityId", draft.city.id + "");
        // Province ids above 4 send the district. Ids of 4 or less send "-1", which matches the
        // two-part label used for them elsewhere.
        if (draft.province.id > 4) {
            params.put("districtId", draft.district.id + "");

        } else {
            params.put("districtId", "-1");//县级
        }
        params.put("consumeLevel", draft.consumeLevel + "");//商品成色
        params.put("isCalled", "0");
        params.put("invoiceType", draft.invoiceType + "");//发票类型
        params.put("isMarket", "1");

        params.put("devicesType", "1");//设备类型
        params.put("optSource", "1");//渠道
        // The key joins a fixed lead string, the user's login pin, the final prefixed title and
        // the class id with "_", then passes the result to PhotoUtil.hash. It must be built after
        // the title is complete.
        params.put("securityKey", buildSecurityKey(draft.title, draft.classId + ""));
        DataRepository.getInstance().resaleCommodity(activity, true, params, new RequestCallback() {
            @Override
            public void requestCallBack(boolean succeed, Object data,String errorMsg) {
                handlePublish(succeed, (ApiResponse<PubSuccessObject>) data,errorMsg);
            }

            private void handlePublish(boolean succeed, final ApiResponse<PubSuccessObject> data,String errorMsg) {
                // Success needs succeed, code 0, data and a commodity id. Only then are the
                // compressed temporary files cleared and the next screen chosen by draft type.
                if (succeed && data != null && data.code == 0 && data.data != null && data.data.commodityId != null) {
                    deleteTempImages();
                    // For type 3, a BlankResponse event is posted first. A verified user goes
                    // straight to a success screen: the activity variant when both a lottery
                    // picture and a promotion id exist, otherwise the plain one with true. An
                    // unverified user is asked to verify; cancelling leads to the same choice with
                    // false and a different lottery picture size.
                    if (draft.type == 3) {
                        EventBus.getDefault().post(new BlankResponse());
                        if (data.data.verifyAuthUser != null && data.data.verifyAuthUser) { //是否实名认证
                            if (!TextUtils.isEmpty(data.data.lotteryPic) && !TextUtils.isEmpty(promotionId)) {
                                /*埋点*/
                                TrackUtils.track("185", "JalvaDex_201801183|9", "发布成功页-一键转卖发布成功总次数（活动）");
                                GoodsPublishSuccessWithActActivity.start(activity, data.data.commodityId, promotionId, ImageUrlUtils.toQualityImageUrl(data.data.lotteryPic,1200,1200,90));
                            }else {
                                GoodsPublishSuccessActivity.launch(activity, data.data.commodityId, buildShareBean(data.data),true);
                            }
                            activity.finish();
                        } else {
                            DialogUtil.showConfirmDialog(activity, "你还没有实名认证，现在去认证？", "去认证", "取消", new DialogUtil.DialogCallback() {
                                @Override
                                public void confirmClick() {
                                    // Confirming opens the verification url from the reply in a
                                    // web page and closes this screen.
                                    WebActivity.startWithTitle(activity, data.data.realNameIdentifyUrl, "", false);
                                    activity.finish();
                                }

                                @Override
                                public void cancelClick() {
                                    if (!TextUtils.isEmpty(data.data.lotteryPic) && !TextUtils.isEmpty(promotionId)) {
                                        /*埋点*/
                                        TrackUtils.track("185", "JalvaDex_201801183|9", "发布成功页-一键转卖发布成功总次数（活动）");
                                        GoodsPublishSuccessWithActActivity.start(activity, data.data.commodityId, promotionId, ImageUrlUtils.toQualityImageUrl(data.data.lotteryPic,1000,1200,90));
                                    }else {
                                        GoodsPublishSuccessActivity.launch(activity, data.data.commodityId, buildShareBean(data.data),false);
                                    }
                                    activity.finish();
                                }
                            });

                        }
                    } else if (draft.type == 0) {
                        // Type 0 opens the new listing's detail page. Type 2 does the same and
                        // also posts SentinelModel and BlankResponse. Any other type returns
                        // RESULT_OK to the caller. Every branch finishes the activity.
                        ToastUtil.showToast(activity, "发布成功");
                        ProductDetailActivity.launch(activity, data.data.commodityId);
                        activity.finish();
                    } else if (draft.type == 2) {
                        ToastUtil.showToast(activity, "发布成功");
                        ProductDetailActivity.launch(activity, data.data.commodityId);
                        EventBus.getDefault().post(new SentinelModel());
                        EventBus.getDefault().post(new BlankResponse());
                        activity.finish();
                    } else {
                        ToastUtil.showToast(activity, "发布成功");
                        Intent intent = new Intent();
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    }

                } else {
                    if (data != null) {
                        ToastUtil.showToast(activity, TextUtil.isEmpty(data.tip) ? "网络错误" : data.tip);
                    } else {
                        ToastUtil.showToast(activity, errorMsg);
                    }
                }

            }
        });
    }


    /**
     * Builds the share text from the reply; a null reply gives an empty ShareBean. Literal
     * backslash-n pairs in the description become spaces.
     */
    private ShareBean buildShareBean(PubSuccessObject data) {
        ShareBean shareBean = new ShareBean();
        if (data != null) {
            shareBean.title = "快来看，我在橙舟二手分享了一个闲置好物：" + data.shareTitle;
            shareBean.content = !TextUtils.isEmpty(data.shareDesc) ? data.shareDesc.replace("\\n", " ") : "";
            shareBean.url = UrlUtils.normalizeUrl(data.shareURL);
            shareBean.imageUrl = ImageUrlUtils.toDefaultImageUrl(data.shareMainPic);
        }
        return shareBean;
    }

    /**
     * 清空临时发布图片缓存
     */
    private void deleteTempImages() {
        try {
            // Clears the directory FileUtil resolves for "ershou_small", the name also passed to
            // getOutputMediaUri for compressed uploads. Errors are only logged, so a failure here
            // does not stop the success flow.
            String urlPath = FileUtil.getPictureFile("ershou_small").getPath();
            FileUtil.clearDirectory(urlPath);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * 创建用于商品发布的加密字符串
     */
    private String buildSecurityKey(String title, String classId) {
        String userName = LoginState.getLoginHelper().getPin();
        String buff = "SECURITY_SALT_PLACEHOLDER_" + userName + "_" +
                title + "_" + classId;
        return PhotoUtil.hash(buff.trim());
    }

    private String joinTagIds(List<Integer> ids) {
        // Joins the ids with commas and writes 0 for null entries. [3, null, 7] builds "3,0,7,",
        // and cutting the trailing comma gives "3,0,7"; a null or empty list gives "".
        if (ids == null || ids.size() == 0) {
            return "";
        }
        StringBuffer buff = new StringBuffer();
        for (Integer id : ids) {
            buff.append(id == null ? 0 : id.intValue()).append(",");
        }
        if (buff.toString().trim().length() != 0) {
            return buff.substring(0, buff.toString().trim().length() - 1);
        }else {
            return "";
        }
    }


    private String toPicJson(List<UpPicModel> pics) {
        // Serialises each picture's backCode, in list order, into a JSON string array. The list
        // must be non-null, which submitDraft's picture check ensures before postGoods runs.
        List<String> list = new ArrayList<String>();
        for (UpPicModel pic : pics) {
            list.add(pic.backCode);
        }
        Gson gson = new Gson();
        return gson.toJson(list);
    }

    private void showClassTags(List<ClassTagModel> classTags) {
        categoryTagList.removeAllViews();
        // The row is hidden only when there are no tags and the draft exists with invoiceType 0.
        if ((classTags == null || classTags.size() == 0)
                && draft != null && draft.invoiceType == 0) {
            categoryTagList.setVisibility(View.GONE);
            return;
        }

        List<ClassTagModel> temp = new ArrayList<>();
        // When invoiceType is positive, an invoice pseudo-tag with id 0 goes first, preselected
        // from sellerInvoiceType. It lives only in this temporary list.
        if (draft != null && draft.invoiceType > 0) {
            if (draft.sellerInvoiceType) {//选中的是有发票
                temp.add(new ClassTagModel(0, "有发票", true));
            } else {
                temp.add(new ClassTagModel(0, "有发票"));
            }
        }
        if (classTags != null && classTags.size() > 0) {
            temp.addAll(classTags);
        }
        // Stored tag ids mark the matching models as selected. This sets the flags on the model
        // objects themselves, which submitDraft later reads back.
        if (classTags != null && draft != null && draft.classTagIds != null && draft.classTagIds.size() > 0) {
            for (Integer id : draft.classTagIds) {
                for (ClassTagModel classTag : classTags) {
                    if (classTag.id != null && classTag.id.equals(id)) {
                        classTag.isSelect = true;
                        break;
                    }
                }
            }
        }
        categoryTagList.setVisibility(View.VISIBLE);
        for (ClassTagModel classTag : temp) {
            TextView view = (TextView) LayoutInflater.from(activity)
                    .inflate(R.layout.item_category_tag, categoryTagList, false);
            view.setText(classTag.tagName);
            view.setSelected(classTag.isSelect);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click flips both the view and the model. Selecting the invoice tag shows a
                    // tip chosen by invoiceType (1 or 2, otherwise empty), and the dialog then
                    // sets sellerInvoiceType; cancelling flips the view back. Deselecting clears
                    // sellerInvoiceType directly.
                    v.setSelected(!v.isSelected());
                    classTag.isSelect = !classTag.isSelect;
                    if ("有发票".equals(classTag.tagName)) {
                        if (v.isSelected()) {
                            String tip = "";
                            if (draft.invoiceType == 1) {
                                tip = "你的星禾订单发票为电子发票，点击有发票，买家收货时，会将你的电子发票发送给买家查看。";
                            } else if (draft.invoiceType == 2) {
                                tip = "发货时需将发票同商品一同邮寄给买家";
                            }
                            DialogUtil.showCancelableConfirmDialog(activity, tip,
                                    "确定", "取消", false, new DialogUtil.DialogCallback() {
                                        @Override
                                        public void confirmClick() {
                                            draft.sellerInvoiceType = true;
                                        }

                                        @Override
                                        public void cancelClick() {
                                            draft.sellerInvoiceType = false;
                                            v.setSelected(!v.isSelected());
                                        }
                                    });
                        } else {
                            draft.sellerInvoiceType = false;
                        }
                    }
                }
            });
            categoryTagList.addView(view);
        }

    }

    private void showCategory(ClassItemModel category) {
        categoryTxt.setText(category.className);
        showClassTags(category.classTags);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CodeMessage event) {
        // The event's code is used as the picture position and its message as the new url, the
        // same call a type 1 preview result makes.
        picAdapter.replacePic(event.code, event.message);
    }

    private String getAddressText() {
        // Uses the same two- or three-part rule as the address label and returns an empty string
        // when any part is missing.
        if (province == null || city == null || district == null) {
            return "";
        }
        String address = "";
        if (province.id < 5) {//只显示省、市
            address = province.name + " " + city.name;
        } else
            address = province.name + " " + city.name + " " + district.name;
        return address;
    }

    /**
     * Lets the host handle runtime permission requests for the add-picture cell.
     */
    public interface PermissionListener {

        void requestPermissions(String... permissions);
    }
}
