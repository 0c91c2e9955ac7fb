/*
 * Collects a goods listing (photos, title, description, category with tags, market, freight, sale
 * and original price, and address) and submits it to the server. onViewCreated reads the draft and
 * pool id from the arguments, fills the views, attaches listeners, builds the picture grid and
 * restarts unfinished draft uploads, then resolves a location. Each picked photo is compressed on
 * a background executor and uploaded, and every result is posted back through a main-looper
 * Handler to the adapter, which tracks each picture's status. Category, market and preview choices
 * come back through onActivityResult. buildDraft copies the fields without checks, while
 * validateAndSubmit checks them in order and then calls publishGoods, which sends a form map to
 * one of two endpoints depending on the draft type.
 */
package com.jd.jalvadex.publish_c2c;

import response.ApiResponse;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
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

import com.google.android.flexbox.FlexboxLayout;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ihongqiqu.http.AppLogger;
import com.ihongqiqu.session.ChatSession;
import com.jalvadex.shop_detail.utils.GsonUtil;
import com.ihongqiqu.util.TextUtil;
import com.jd.kv.manager.KvManager;
import com.jd.jalvadex.R;
import com.jd.jalvadex.account.DataRepository;
import com.jd.jalvadex.account.ImageUploader;
import com.jd.jalvadex.account.RequestCallback;
import com.jd.jalvadex.base.CommonActivity;
import com.jd.jalvadex.config.UrlConfig;
import com.jd.jalvadex.detail.ProductDetailActivity;
import com.jd.jalvadex.event.CodeMessage;
import com.jd.jalvadex.event.SentinelModel;
import com.jd.jalvadex.helper.MyItemTouchCallback;
import com.jd.jalvadex.market.bean.CallMarketEvent;
import com.jd.jalvadex.market.bean.MarketInfo;
import com.jd.jalvadex.market.detail.MarketListSelectActivity;
import com.jd.jalvadex.pic.PubGoodsImagePreviewAct;
import com.jd.jalvadex.publish.AddressSelector;
import com.jd.jalvadex.publish.GoodsPublishCategoryActivity;
import com.jd.jalvadex.publish.adapter.UploadPicAdapter;
import com.jd.jalvadex.publish.view.SpacesItemDecoration;
import com.jd.jalvadex.utils.BitmapUtil;
import com.jd.jalvadex.utils.ExecutorUtils;
import com.jd.jalvadex.utils.InputUtils;
import com.jd.jalvadex.utils.LBSUtil;
import com.jd.jalvadex.utils.LoginState;
import com.jd.jalvadex.utils.PhotoUtil;
import com.jalvadex.address.AddressPosition;
import com.jalvadex.common.ClassItemModel;
import com.jalvadex.common.ClassTagModel;
import com.jalvadex.goodspub.AddrInfo;
import com.jalvadex.goodspub.PubSuccessObject;
import com.jalvadex.goodspub.UpPicDraft;
import com.jalvadex.goodspub.UpPicModel;
import com.jalvadex.shop_detail.network.SubNetWorkApi;

import api.ApiCallback;

import java.io.File;
import java.lang.reflect.Type;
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
 * 商品发布：图片、标题、描述、分类、集市、运费、售价、原价、地址
 */

public class C2CGoodsPublishFragment extends CommonFragment implements View.OnClickListener,UploadPicAdapter.PicActionListener {


    /**
     * ButterKnife injects these view fields in onCreateView, so they are null before binding and
     * must not be touched after onDestroyView unbinds them.
     */
    @BindView(R.id.constom_action_bar)
    RelativeLayout constom_action_bar;
    @BindView(R.id.back_view)
    ImageView back_view;
    @BindView(R.id.bar_title)
    TextView bar_title;
    @BindView(R.id.goods_title)
    EditText goodsTitle;
    @BindView(R.id.goods_desc)
    EditText goodsDesc;
    @BindView(R.id.desc_txt)
    TextView descTxt;

    @BindView(R.id.pic_list)
    RecyclerView picList;
    /**
     * Holds the picture list and each picture's upload status. It is created in initPicList, so
     * openPhotoPicker, onEvent and every upload callback need onViewCreated to have run first.
     */
    UploadPicAdapter picAdapter;

    @BindView(R.id.category_layout)
    LinearLayout categoryLayout;
    @BindView(R.id.category_txt)
    TextView categoryTxt;
    @BindView(R.id.category_tag_list)
    FlexboxLayout categoryTagList;

    @BindView(R.id.market_layout)
    LinearLayout marketLayout;
    @BindView(R.id.market_txt)
    TextView marketTxt;

    @BindView(R.id.addr_layout)
    LinearLayout addrLayout;
    @BindView(R.id.pub_addr)
    TextView pubAddr;

    @BindView(R.id.freight_price)
    EditText etFreightPrice;
    @BindView(R.id.sell_price)
    EditText etSellPrice;
    @BindView(R.id.prime_price)
    EditText etPrimePrice;

    @BindView(R.id.publish_btn)
    TextView publishBtn;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; the two calls
     * must stay paired.
     */
    Unbinder butterKnifeUnbinder;

    /**
     * onActivityResult matches on these request codes to route each returned Intent, so the four
     * values must stay distinct.
     */
    private static int pickPhotoRequest = 220;
    private static int categoryRequest = 2220;
    private static int marketRequest = 2221;
    private static int previewRequest = 22220;
    /**
     * The host supplies both through setters. While either is null, tapping the address label or
     * the add-picture tile does nothing.
     */
    private AddressSelector addressSelector;
    private PermissionRequester permissionRequester;

    /**
     * Read from the arguments in onViewCreated and may be null; buildDraft and validateAndSubmit
     * then create a fresh one. Its type field controls automatic address filling, which submit
     * endpoint is used and where the page goes after publishing.
     */
    private UpPicDraft draft;
    private String poolId;
    private ItemTouchHelper itemTouchHelper;
    /**
     * Puts the draft and pool id into the argument bundle under the host activity's extra keys, so
     * they survive fragment re-creation and onViewCreated can read them back.
     */
    public static C2CGoodsPublishFragment newInstance(UpPicDraft d, String poolId){
        C2CGoodsPublishFragment fragment = new C2CGoodsPublishFragment();
        Bundle b = new Bundle();
        b.putParcelable(C2CGoodsPublishActivity.EXTRA_DRAFT,d);
        b.putString(C2CGoodsPublishActivity.EXTRA_POOL_ID,poolId);
        fragment.setArguments(b);
        return fragment;
    }


    /**
     * Prints at most two decimals and drops trailing zeros: 12.5 shows "12.5", 12.0 shows "12" and
     * 3.456 rounds to "3.46".
     */
    DecimalFormat priceFormat=new DecimalFormat("#.##");
    /**
     * Upload and compression callbacks run off the main thread, so every adapter or toast update
     * from them is posted through this handler.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * These coordinates are passed to loadAddressByCoords. They start at -1, the same value
     * requestLocation writes to AppLogger when no session location exists.
     */
    private double latitude = -1;
    private double longitude = -1;
    private boolean enabled = true;

    /**
     * The order matters. The arguments are read first because bindDraftToViews and initPicList
     * both read draft, and initPicList must run before anything touches picAdapter.
     * requestLocation goes last so its lookup can overwrite the address shown from the draft.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // newInstance sets these arguments; the draft and the pool id may each be null.
        draft = (UpPicDraft) getArguments().getParcelable(C2CGoodsPublishActivity.EXTRA_DRAFT);
        poolId = getArguments().getString(C2CGoodsPublishActivity.EXTRA_POOL_ID);

        bindDraftToViews();
        setListeners();
        initPicList();

        requestLocation();

    }
    public void setAddressSelector(AddressSelector thiz){
        addressSelector = thiz;
    }

    public void setPermissionRequester(PermissionRequester requester){
        permissionRequester = requester;
    }
    /**
     * Limits the picker to 13 minus the adapter's current item count, so with 5 items it allows 8
     * more. The picked paths come back to this fragment's onActivityResult under pickPhotoRequest.
     */
    public void openPhotoPicker(){
        PhotoPicker.builder()
                .setPhotoCount(13 - picAdapter.getItems().size())
                .setGridColumnCount(4)
                .start(activity,C2CGoodsPublishFragment.this,pickPhotoRequest);
    }

    /**
     * Set to true only by onAddressSelected and never reset. buildDraft saves it as draft.select;
     * an address filled automatically by loadAddressByCoords leaves it false.
     */
    public boolean addressChosen;

    /**
     * Takes the three levels picked in the address selector. When the province id is below 5, the
     * third level is stored as both city and district and the label shows two names; otherwise the
     * levels map in order and all three names are shown. For example, id 3 with levels A, B and C
     * stores C as the city and shows "A C".
     */
    public void onAddressSelected(AddrInfo p, AddrInfo pp,AddrInfo ppp){
        addressChosen = true;
        province = p;
        if (p.id < 5){
            city = ppp;
        }else {
            city = pp;
        }
        district = ppp;

        if (p.id < 5){
            pubAddr.setText(p.name + " " + ppp.name);
        }else {
            pubAddr.setText(p.name + " " + pp.name + " " + ppp.name);
        }
        pubAddr.setSelected(true);
    }

    /**
     * The host implements this callback. It receives the storage and camera permissions when the
     * add tile is tapped.
     */
    public interface PermissionRequester{
        void requestPermissions(String... permissions);
    }
    /**
     * The layout resource this fragment gives its base class. onCreateView binds ButterKnife
     * against the view it produces.
     */
    @Override
    public int getContentView() {
        return R.layout.fragment_c2c_goods_publish;
    }

    /**
     * True when the category came from autoMatchClass and false after a manual pick. When the
     * title and description both become empty, only an auto-matched category is cleared, so a
     * manually chosen one survives.
     */
    private boolean categoryAutoLoaded;

    /**
     * Styles the action bar, then copies each draft field into its view. The category and market
     * are fetched by id asynchronously, and their labels change only when the responses arrive.
     */
    private void bindDraftToViews() {

        constom_action_bar.setBackgroundColor(activity.getResources().getColor(R.color.person_setting_anothor));
        back_view.setImageResource(R.mipmap.ic_back);
        bar_title.setTextColor(activity.getResources().getColor(R.color.text_color));
        bar_title.setText("发布");

        if (draft != null) {

            province = draft.province;
            city = draft.city;
            district = draft.district;

            if (draft.title != null){
                goodsTitle.setText(draft.title);
            }
            if (draft.desc!=null){

                // Turns each literal backslash-n pair stored in the draft back into a real line
                // break, so "a\\nb" shows on two lines.
                goodsDesc.setText(draft.desc.replace("\\n","\n"));
            }
            // The label is filled only when all three levels exist, using the same rule as
            // onAddressSelected: two names for a province id below 5, three otherwise.
            if (province != null && city != null && district != null){
                if (province.id < 5){
                    pubAddr.setText(province.name + " " + city.name);
                }else {
                    pubAddr.setText(province.name + " " + city.name +" "+district.name);
                }
                pubAddr.setSelected(true);
            }
            // buildDraft stores -1 for an empty price, so this check keeps the field blank in that
            // case, while a real zero is still shown.
            if (draft.sellPrice>=0){
                etSellPrice.setText(priceFormat.format(draft.sellPrice));
            }
            if (draft.primePrice>=0){
                etPrimePrice.setText(priceFormat.format(draft.primePrice));
            }
            if (draft.freightPrice>=0){
                // The freight is an int and is shown as a plain number without priceFormat.
                etFreightPrice.setText(""+draft.freightPrice);
            }

            // A class id of 0 means no category; buildDraft writes 0 when the selected category
            // has a null id.
            if (draft.classId != 0){
                loadCategoryById(""+draft.classId);
            }

            if (!TextUtils.isEmpty(draft.marketId)){
                loadMarketById(draft.marketId);
            }

        }
        // A market id in the launching intent starts a second lookup after the draft's. With two
        // requests in flight, whichever response arrives last decides selectedMarket.
        if (!TextUtils.isEmpty(activity.getIntent().getStringExtra(C2CGoodsPublishActivity.EXTRA_MARKET_ID))){
            loadMarketById(activity.getIntent().getStringExtra(C2CGoodsPublishActivity.EXTRA_MARKET_ID));
        }
    }

    /**
     * Fetches a category by id. When the call succeeds with data, it becomes selectedCategory and
     * is shown, which also re-marks the tags saved in draft.classTagIds. Only success and non-null
     * data are checked here. A failure changes nothing and shows nothing.
     */
    private void loadCategoryById(String id){
        DataRepository.getInstance().getClassById(
                activity, id, false,
                new RequestCallback() {
                    @Override
                    public void requestCallBack(boolean success, Object data, String msg) {
                        handleCategory(success,(ApiResponse<ClassItemModel>)data,msg);
                    }

                    public void handleCategory(boolean success, ApiResponse<ClassItemModel> response, String msg) {
                        if (success && response != null) {
                            if (response.data != null) {
                                selectedCategory = response.data;
                                showCategory(selectedCategory);
                            }

                        }

                    }
                }
        );

    }

    /**
     * Sends a GET to the market gateway's detail path with the given id. Gson turns the response
     * string into a MarketInfo.
     */
    private void loadMarketById(final String marketId) {

        Map<String, String> param = new HashMap<>();
        String marketDetail = UrlConfig.marketGatewayUrl + "market/getMarketDetail";
        param.put("marketId", marketId);

        SubNetWorkApi.getInstance().startGetRequest(getActivity(), null, marketDetail, param, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {

                // The callback passes the response body as an Object, and it is cast to String
                // here. Any other type would throw a ClassCastException.
                parseMarket((String)data);

            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
            }

            private void parseMarket(String data) {
                //请求数据转化成对象
                selectedMarket = GsonUtil.getInstance().convertString2Bean(data, MarketInfo.class);
                if (selectedMarket != null){
                    // The id from the argument is copied onto the parsed object, so the submit has
                    // a market id to send no matter what the body contained.
                    selectedMarket.marketId = marketId;
                    marketTxt.setText(selectedMarket.marketName);
                    marketTxt.setSelected(true);
                }

            }

        });
    }

    /**
     * Reads the session coordinates. When both are present and neither is "-1", the address is
     * resolved right away. Otherwise "-1" is written under four AppLogger keys, one lookup is
     * still made, and location permissions are requested. If they are granted, LBSUtil gets a fix
     * whose values replace those keys before a second lookup.
     */
    private void requestLocation(){
        // The session values are cast to String, so a stored value of any other type throws a
        // ClassCastException; a missing one gives null, which the isEmpty check handles.
        String lat = (String) ChatSession.getInstance().get("lat");
        String lng = (String) ChatSession.getInstance().get("lng");
        if (!TextUtils.isEmpty(lat) && !lat.equals("-1") && !TextUtils.isEmpty(lng) && !lng.equals("-1")){
            loadAddressIfNeeded();
        }else {
            AppLogger.put("log","-1");
            AppLogger.put("lon","-1");
            AppLogger.put("lng","-1");
            AppLogger.put("lat","-1");
            //然后开始定位
            loadAddressIfNeeded();
            ((CommonActivity) activity).requestPermission(new CommonActivity.PermissionCallback() {
                @Override
                public void onResult(boolean success) {
                    if (success){
                        //开始定位
                        LBSUtil.getLBS(getActivity(), new LBSUtil.LocationCallback() {
                            @Override
                            public void onLocated(double longitude, double latitude, String... parms) {
                                // A fix where either coordinate equals Double.MIN_VALUE is
                                // skipped. Any other pair is recorded and triggers another address
                                // lookup.
                                if (longitude != Double.MIN_VALUE && latitude != Double.MIN_VALUE) {
                                    AppLogger.put("log",String.valueOf(longitude));
                                    AppLogger.put("lon",String.valueOf(longitude));
                                    AppLogger.put("lng",String.valueOf(longitude));
                                    AppLogger.put("lat",String.valueOf(latitude));
                                    loadAddressIfNeeded();
                                }
                            }
                        });
                    }
                }
            }, Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION);

        }

    }


    /**
     * Skips the lookup when a draft of type 1 or 2 already carries all three address levels, so a
     * saved address is not overwritten. With no draft, another type, or a missing level, it looks
     * up the address from the coordinate fields.
     */
    private void loadAddressIfNeeded() {
        if (draft != null && (draft.type == 1 || draft.type == 2) && (draft.city != null && draft.province != null && draft.district != null
        )){
            //草稿已带完整地址时不自动填充
        }else {
            loadAddressByCoords(latitude, longitude);
        }
    }

    /**
     * Converts coordinates into a province, city and district. On code 0 with data, it reuses the
     * existing AddrInfo objects and creates only the missing ones, then overwrites their ids and
     * names. Because bindDraftToViews assigned the draft's own objects to these fields, this also
     * changes the draft's address in place. A late response replaces an address the user has just
     * picked.
     */
    private void loadAddressByCoords(double lat, double lng) {

        DataRepository.getInstance().getLocationByLatLng(activity, lat, lng,false, new RequestCallback() {
            @Override
            public void requestCallBack(boolean success, Object data, String msg) {

                handleResult(success, (ApiResponse<AddressPosition>)data, msg);
            }

            public void handleResult(boolean success, ApiResponse<AddressPosition> response, String msg){

                if (success && response != null
                        && response.code == 0 && response.data != null) {

                    if (province == null) {
                        province = new AddrInfo();
                    }
                    if (city == null) {
                        city = new AddrInfo();
                    }
                    if (district == null) {
                        district = new AddrInfo();
                    }

                    province.id = response.data.provinceId;
                    province.name = response.data.provinceName;

                    city.id = response.data.cityId;
                    city.name = response.data.cityName;

                    district.id = response.data.districtId;
                    district.name = response.data.districtName;

                    pubAddr.setSelected(true);

                    if (province.id < 5){
                        pubAddr.setText(province.name + " " + city.name);
                    }else {
                        pubAddr.setText(province.name + " " + city.name + " " + district.name);
                    }
                } else if (response != null) {
                    ToastUtil.showToast(activity,
                            TextUtil.isEmpty(response.tip) ? "网络错误" : response.tip);
                } else {
                    ToastUtil.showToast(activity, msg);
                }
            }
        });
    }

    /**
     * All five clickable views go to the shared onClick switch. The text watchers enforce length
     * and price formats while typing, and the focus listeners start automatic category matching.
     */
    private void setListeners() {
        back_view.setOnClickListener(this);
        pubAddr.setOnClickListener(this);
        categoryLayout.setOnClickListener(this);
        marketLayout.setOnClickListener(this);
        publishBtn.setOnClickListener(this);

        //字数限制
        goodsDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When the trimmed text is longer than 1000 characters, it is replaced with its
                // first 1000 trimmed characters and the cursor moves to the end. setText fires
                // this watcher again, but the new length is no longer over the limit, so it stops.
                // Leading and trailing spaces of the whole text are also dropped.
                if (s.toString().trim().length() > 1000) {
                    CharSequence title_one = s.toString().trim().substring(0, 1000);
                    goodsDesc.setText(title_one);
                    goodsDesc.setSelection(title_one.length());
                    ToastUtil.showToast(activity,"字数上限1000个汉字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //字数限制
        goodsTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This uses the same truncation as the description with a limit of 30, so pasting
                // 35 characters keeps the first 30.
                if (s.toString().trim().length() > 30) {
                    CharSequence title_one = s.toString().trim().substring(0, 30);
                    goodsTitle.setText(title_one);
                    goodsTitle.setSelection(title_one.length());
                    ToastUtil.showToast(activity,"字数上限30个汉字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // When the title loses focus and either field has text, the category is matched from both.
        // When both are empty, only an auto-matched category is cleared, and its label and tags
        // are reset. Any exception is printed and swallowed so the focus change still goes
        // through.
        goodsTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    //去自动获取分类
                    try {
                        String title = goodsTitle.getText().toString().trim();
                        String desc = goodsDesc.getText().toString().trim();
                        if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(desc)) {
                            loadCategoryByName(title, desc);
                        }else {

                            if (categoryAutoLoaded){
                                selectedCategory = null;
                                categoryTxt.setText("选择分类");
                                categoryTxt.setSelected(false);
                                showCategoryTags(null);
                            }
                        }
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
            }
        });
        //失去焦点的时候 去搜索分类
        goodsDesc.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {

                    try {
                        //去自动获取分类
                        String name = goodsTitle.getText().toString().trim();
                        String desc = goodsDesc.getText().toString().trim();
                        if (!TextUtils.isEmpty(name) || !TextUtils.isEmpty(desc)) {
                            loadCategoryByName(name, desc);
                        }else {

                            if (categoryAutoLoaded){
                                selectedCategory = null;
                                categoryTxt.setText("选择分类");
                                categoryTxt.setSelected(false);
                                showCategoryTags(null);
                            }
                        }
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
            }
        });

        // The sale and original prices share limitPriceInput, so both follow the same two-decimal
        // and seven-integer-digit rules.
        etSellPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                limitPriceInput(s,start,before,count,etSellPrice);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etPrimePrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                limitPriceInput(s,start,before,count,etPrimePrice);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etFreightPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A leading zero followed by anything collapses to "0", so "05" and "0.5" both
                // become "0". The freight therefore holds only whole numbers without leading
                // zeros.
                if (s.toString().startsWith("0")&&s.toString().trim().length()>1){
                    etFreightPrice.setText(s.subSequence(0, 1));
                    etFreightPrice.setSelection(1);
                    return;
                }
                // Text longer than three characters is cut to its first three, so "1234" becomes
                // "123" and the largest value that can be entered is 999.
                if (s.toString().trim().length() > 3) {
                    CharSequence title_one = s.toString().trim().substring(0, 3);
                    etFreightPrice.setText(title_one);
                    etFreightPrice.setSelection(title_one.length());
                    ToastUtil.showToast(activity, "最大运费金额不超1000元");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Applies its rules in order, and each setText fires the watcher again with the corrected text
     * until no rule matches. A local reassignment of s carries one step's result into the next.
     * Example: "12.345" becomes "12.34", and "." becomes "0.".
     */
    private void limitPriceInput(CharSequence s, int start, int before, int count, EditText et){
        if (s.toString().contains(".")) {
            // The digits after the dot are cut to two: for "12.345" the dot sits at index 2, 6-1-2
            // = 3 is more than 2, so the text keeps indexes 0 to 4, giving "12.34".
            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                s = s.toString().subSequence(0,s.toString().indexOf(".") + 3);
                et.setText(s);
                et.setSelection(s.length());
            }
        }

        // Text that is exactly a dot gets a leading zero, and the cursor is placed after "0.".
        if (s.toString().trim().substring(0).equals(".")) {
            s = "0" + s;
            et.setText(s);
            et.setSelection(2);
        }

        // A leading zero followed by anything other than a dot collapses to "0", so "012" becomes
        // "0" while "0.5" is kept.
        if (s.toString().startsWith("0")&&s.toString().trim().length()>1&&!s.toString().substring(1,2).equals(".")){
            et.setText(s.subSequence(0, 1));
            et.setSelection(1);
            return;
        }
        // The integer part is checked only when the text is non-empty and neither starts nor ends
        // with a dot, so a half-typed "123." is left alone until more digits follow.
        if (s.toString().trim().length()!=0&&!s.toString().trim().substring(0,1).equals(".")&&!s.toString().trim().substring(s.toString().trim()
                .length()-1,s.toString().trim().length()).equals(".")) {
            if (s.toString().contains(".")) {

                // When the dot comes after index 7, the first seven characters are kept and the
                // fraction is appended: "123456789.5" becomes "1234567" plus ".5", giving
                // "1234567.5".
                if (s.toString().indexOf(".") > 7) {
                    String title_one = s.toString().trim().substring(0, 7);
                    String title_two = s.toString().trim().substring(s.toString().indexOf("."),s.toString().trim()
                    .length());
                    et.setText(title_one+title_two);
                    et.setSelection(title_one.length()+title_two.length());
                    ToastUtil.showToast(activity, "最大金额不超一千万");
                }

            }else{
                // Without a dot, anything over seven digits is cut to seven, so "12345678" becomes
                // "1234567".
                if (s.toString().trim().length() > 7) {
                    CharSequence title_one = s.toString().trim().substring(0, 7);
                    et.setText(title_one);
                    et.setSelection(title_one.length());
                    ToastUtil.showToast(activity, "最大金额不超一千万");
                }
            }

        }
    }
    /**
     * Sets up a four-column vertical grid with spacing. The adapter is editable and reports taps
     * and drag requests back here. Draft pictures are shown first, and only then are their
     * unfinished uploads restarted, so the adapter already holds the entries that the callbacks
     * update.
     */
    private void initPicList() {
        GridLayoutManager manager = new GridLayoutManager(getActivity(),4);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        picList.setLayoutManager(manager);
        picList.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelOffset(R.dimen.pic_space)));
        picAdapter = new UploadPicAdapter(activity);
        picAdapter.setEditable(true);
        picAdapter.setActionListener(this);
        // Adapter-level dragging is off; a drag starts only through onPicDrag, which calls the
        // touch helper directly.
        picAdapter.setDraggable(false);
        picList.setAdapter(picAdapter);

        if (draft != null) {
            picAdapter.setPics(draft.upPicModels);
            uploadDraftPics(draft);
        } else {
            picAdapter.setPics(null);
        }



        // After any move reported by the touch callback, the whole list is refreshed.
        MyItemTouchCallback callback = new MyItemTouchCallback(picAdapter);
        callback.setOnChangeListener(new MyItemTouchCallback.OnChangeListener() {
            @Override
            public void onChanged() {
                picAdapter.notifyDataSetChanged();
            }
        });
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(picList);
    }

    /**
     * Filled from the draft, from the address selector or from the coordinate lookup. They may be
     * the same objects the draft holds, so changing them changes the draft.
     */
    private AddrInfo province;
    private AddrInfo city;
    private AddrInfo district;
    /**
     * Set by the id lookup, by automatic matching or by the category page. Its tags' isSelect
     * flags are flipped by the tag labels and read whenever tag ids are collected.
     */
    private ClassItemModel selectedCategory;
    /**
     * 保存为草稿
     */
    public UpPicDraft buildDraft(){
        // Copies the current input into the draft without validation and returns the same object,
        // creating one only if none exists. An empty price is stored as -1. The freight is parsed
        // as a float and truncated, so "12.9" becomes 12. Tag ids are rebuilt only when the
        // category has tags; otherwise the earlier list stays. With no market, the id becomes an
        // empty string.
        if (draft == null){
            draft = new UpPicDraft();
        }

        draft.title = goodsTitle.getText().toString().trim();
        draft.desc = goodsDesc.getText().toString().trim();
        draft.upPicModels = new ArrayList<>();
        // A fresh list is made so later changes to the adapter do not alter what the draft holds.
        draft.upPicModels.addAll(picAdapter.getPics());
        String sellPrice = etSellPrice.getText().toString().trim();
        String primePrice = etPrimePrice.getText().toString().trim();
        String freightPrice = etFreightPrice.getText().toString().trim();
        if (!TextUtil.isEmpty(sellPrice)){
            draft.sellPrice = Double.parseDouble(sellPrice);
        }else {
            draft.sellPrice = -1;
        }
        if (!TextUtil.isEmpty(primePrice)){
            draft.primePrice = Double.parseDouble(primePrice);
        }else {
            draft.primePrice = -1;
        }
        if (!TextUtil.isEmpty(freightPrice)){
            draft.freightPrice = (int)Float.parseFloat(freightPrice);
        }else {
            draft.freightPrice = -1;
        }
        if (selectedCategory != null){
             draft.classId = selectedCategory.id == null ? 0: selectedCategory.id;
             if (selectedCategory.classTags!=null && selectedCategory.classTags.size()>0){
                 if (draft.classTagIds == null){
                     draft.classTagIds = new ArrayList<>();
                 }

                 draft.classTagIds.clear();
                 for (ClassTagModel tagItem : selectedCategory.classTags) {
                     if (tagItem.isSelect) {
                         draft.classTagIds.add(tagItem.id);
                     }
                 }
             }
        }

        if (selectedMarket != null && !TextUtils.isEmpty(selectedMarket.marketId)){
            draft.marketId = selectedMarket.marketId;
        }else {
            draft.marketId = "";
        }

        draft.select = addressChosen;
        draft.province = province;
        draft.city = city;
        draft.district = district;
        return draft;
    }
    /**
     * The add tile asks the host for storage and camera permissions. A picture with status 0 or 2
     * opens the preview page, but only once every upload has finished. Status 1 is ignored. Status
     * 3 is set back to 1, redrawn and uploaded again.
     */
    @Override
    public void onPicClick(int position, UpPicModel pic) {

        if (pic.isAdd){
            //添加
            if (permissionRequester!=null){
                permissionRequester.requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA);
            }
        }else if (pic.status == 0 || pic.status == 2){
            //查看
            if (picAdapter.isAllUploaded()){
                // The preview receives a copy of the list along with the tapped position and its
                // main-picture flag. Its result comes back under previewRequest.
                ArrayList<UpPicModel> pics = new ArrayList<>();
                pics.addAll(picAdapter.getPics());
                Intent intent = new Intent(activity,PubGoodsImagePreviewAct.class);
                intent.putParcelableArrayListExtra(PubGoodsImagePreviewAct.EXTRA_PICS, pics);
                intent.putExtra(PubGoodsImagePreviewAct.EXTRA_IS_MAIN_PIC, pic.isMainPic);
                intent.putExtra(PubGoodsImagePreviewAct.EXTRA_POSITION, position);
                intent.putExtra(PubGoodsImagePreviewAct.EXTRA_EDITABLE, true);
                startActivityForResult(intent, previewRequest);
            }else {
                ToastUtil.showToast(activity,"图片正在上传中，请稍后...");
            }

        }else if (pic.status == 1){
            //上传中
        }else if (pic.status == 3){
            //上传失败 则重传
            picAdapter.getItems().get(position).status = 1;
            picAdapter.notifyDataSetChanged();
            uploadPic(pic);

        }
    }

    /**
     * A drag starts only when every picture has finished uploading; while any upload is pending,
     * the press is ignored.
     */
    @Override
    public void onPicDrag(RecyclerView.ViewHolder holder) {
        if (picAdapter.isAllUploaded()){
            itemTouchHelper.startDrag(holder);
        }
    }

    /**
     * Handles results from four pages: the photo picker, the category page, the market page and
     * the picture preview. Each branch also requires RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == pickPhotoRequest && resultCode == Activity.RESULT_OK) {
            // This is the key under which the picker returns the chosen paths. A null list is
            // ignored.
            ArrayList<String> pics = data.getStringArrayListExtra("SELECTED_PHOTOS");
            if (pics != null) {
                //上传
                List<UpPicModel> list = new ArrayList<UpPicModel>();
                int size = picAdapter.getPics().size();
                for (int i = 0; i < pics.size(); i++) {
                    String url = pics.get(i);
                    UpPicModel model = new UpPicModel();
                    model.picUrl = url;
                    // The upload position is the existing picture count plus the index in this
                    // batch; with 3 pictures already present, two new ones get 3 and 4. Together
                    // with the path, it identifies the entry in later adapter calls.
                    model.upPosition = size + i;
                    model.status = 1;//上传中
                    list.add(model);

                }
                // The models are added to the adapter as uploading before any work starts, so each
                // callback finds its entry.
                picAdapter.addPics(list);

                for (final UpPicModel pic : list) {
                    ExecutorUtils.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            String small = null;
                            try {
                                //这里进行压缩 并上传
                                File f = new File(pic.picUrl);
                                // The compression settings depend on file size in whole kilobytes:
                                // over 2048 KB uses quality 95 and 1080x1920, over 756 KB uses 96
                                // and 1000x1200, and anything else uses 97 and 800x1000. A 1500 KB
                                // file takes the middle settings. The copy is named after the
                                // source file inside the "ershou_small" folder.
                                if (f.length() / 1024 > 2 * 1024) {
                                    small = FileUtil.getOutputMediaUri(1, "ershou_small", f.getName()).getPath();
                                    BitmapUtil.compressImage(pic.picUrl, small, 95, 1080, 1920, true);
                                } else if ((new File(pic.picUrl)).length() / 1024 > 756) {
                                    small = FileUtil.getOutputMediaUri(1, "ershou_small", f.getName()).getPath();
                                    BitmapUtil.compressImage(pic.picUrl, small, 96, 1000, 1200, true);

                                } else {
                                    small = FileUtil.getOutputMediaUri(1, "ershou_small", f.getName()).getPath();
                                    BitmapUtil.compressImage(pic.picUrl, small, 97, 800, 1000, true);
                                }
                            } catch (Exception e) {
                                ThrowableExtension.printStackTrace(e);
                            }

                            // small stays null only when building the output path throws. An
                            // exception inside compressImage leaves small set, so the upload is
                            // still attempted.
                            if (small == null) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        picAdapter.markUploadFailed(pic.picUrl, pic.upPosition);
                                    }
                                });
                            } else {
                                ImageUploader.getInstance().upload(small, new ImageUploader.UploadCallback() {
                                    @Override
                                    public void onSuccess(final String picUrl, final String response) {
                                        mainHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    // The reply is parsed as an ApiResponse wrapping a
                                                    // string. Code 0 with data marks the picture as
                                                    // uploaded with that data; hasQRCode only adds a
                                                    // toast. Code 320 shows its tip and then counts as a
                                                    // failure, and so does any other code or a parse
                                                    // exception.
                                                    Gson gson = new Gson();
                                                    Type type = new TypeToken<ApiResponse<String>>() {
                                                    }.getType();
                                                    ApiResponse<String> result = gson.fromJson(response,
                                                            type);
                                                    if (result != null && result.code == 0
                                                            && result.data != null) {

                                                        if (result.hasQRCode){
                                                            ToastUtil.showToast(activity,result.tip);
                                                        }
                                                        picAdapter.markUploadSuccess(pic.picUrl, result.data, pic.upPosition);
                                                    } else {
                                                        if (result != null && result.code == 320){
                                                            ToastUtil.showToast(activity,result.tip);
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
                                    public void onFailure(final String picUrl, final String msg) {
                                        mainHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                picAdapter.markUploadFailed(pic.picUrl, pic.upPosition);
                                            }
                                        });

                                    }

                                    @Override
                                    public void onProgress(final int progress, final boolean isDone) {

                                        mainHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Progress is applied only while the upload is not
                                                // done; success and failure handle the final state.
                                                if (!isDone) {
                                                    picAdapter.updateProgress(pic.picUrl, pic.upPosition, progress);
                                                }
                                            }
                                        });

                                    }
                                });
                            }
                        }
                    });
                }
            }
        }
        // A manual pick clears the auto-match flag and the saved tag ids, so the new category's
        // tags start from their own isSelect flags instead of ids saved for another category.
        if (requestCode == categoryRequest && resultCode == Activity.RESULT_OK) {
            selectedCategory = (ClassItemModel) data.getSerializableExtra("category_model");
            if (selectedCategory != null){
                //手动选择 则切换
                categoryAutoLoaded = false;
                if (draft != null && draft.classTagIds != null) {
                    draft.classTagIds.clear();
                }

                showCategory(selectedCategory);
            }

        }

        // A null market in the result resets the label to its placeholder, and selectedMarket is
        // then null too.
        if (requestCode == marketRequest && resultCode == Activity.RESULT_OK) {
            selectedMarket = (MarketInfo)data.getSerializableExtra("market");
            if (selectedMarket != null){
                marketTxt.setText(selectedMarket.marketName);
                marketTxt.setSelected(true);
            }else {
                marketTxt.setText("选择集市");
                marketTxt.setSelected(false);
            }

        }

        // Option type 1 replaces the picture at the given position with the returned path, and
        // type 2 makes it the main picture. Any other value, including the default 0, changes
        // nothing.
        if (requestCode == previewRequest && resultCode == Activity.RESULT_OK) {
            int type = data.getIntExtra("option_type", 0);
            int toSetPosition = data.getIntExtra("option_position", 0);
            String picUrl = data.getStringExtra("option_url");

            if (type == 1) {

                picAdapter.replacePic(toSetPosition,picUrl);

            } else if (type == 2) {

                picAdapter.updateMainPic(toSetPosition,picUrl);
            }
        }

    }

    /**
     * 上传之前未上传完的草稿图片
     */
    private void uploadDraftPics(UpPicDraft draft) {
        // Restarts the upload of every draft picture whose status is 0 or 1. Entries with status 2
        // or 3 are left alone, so failed ones wait until the user taps them.
        if (draft != null && draft.upPicModels!=null && draft.upPicModels.size() != 0) {
            for (int i= 0;i<draft.upPicModels.size();i++) {
                if (draft.upPicModels.get(i).status == 0 || draft.upPicModels.get(i).status == 1){
                    uploadPic(draft.upPicModels.get(i));
                }
            }
        }
    }

    /**
     * Runs the same compress, upload and status-update steps as the picker path. The one
     * difference is that the compressed copy's name is not taken from the source file. The results
     * are applied on the main thread by path and upload position.
     */
    private void uploadPic(final UpPicModel pic) {

        ExecutorUtils.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String small = null;
                try {
                    //这里进行压缩 并上传
                    if (new File(pic.picUrl).length() / 1024 > 2 * 1024) {
                        small = FileUtil.getOutputMediaUri(1, "ershou_small").getPath();
                        BitmapUtil.compressImage(pic.picUrl, small, 95, 1080, 1920, true);
                    } else if ((new File(pic.picUrl)).length() / 1024 > 756) {
                        small = FileUtil.getOutputMediaUri(1, "ershou_small").getPath();
                        BitmapUtil.compressImage(pic.picUrl, small, 96, 1000, 1200, true);

                    } else {
                        small = FileUtil.getOutputMediaUri(1, "ershou_small").getPath();
                        BitmapUtil.compressImage(pic.picUrl, small, 97, 800, 1000, true);
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
                if (small == null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            picAdapter.markUploadFailed(pic.picUrl,pic.upPosition);
                        }
                    });
                } else {
                    ImageUploader.getInstance().upload(small, new ImageUploader.UploadCallback() {
                        @Override
                        public void onSuccess(final String picUrl,final String response) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Gson gson = new Gson();
                                        Type type = new TypeToken<ApiResponse<String>>() {
                                        }.getType();
                                        ApiResponse<String> result = gson.fromJson(response,
                                                type);
                                        if (result!=null&&result.code==0&&result.data!=null){
                                            if (result.hasQRCode){
                                                ToastUtil.showToast(activity,result.tip);
                                            }
                                            picAdapter.markUploadSuccess(pic.picUrl,result.data,pic.upPosition);
                                        }else {
                                            if (result!=null&&result.code==320){
                                                ToastUtil.showToast(activity,result.tip);
                                            }
                                            picAdapter.markUploadFailed(pic.picUrl,pic.upPosition);
                                        }
                                    } catch (Exception e) {
                                        ThrowableExtension.printStackTrace(e);
                                        picAdapter.markUploadFailed(pic.picUrl,pic.upPosition);
                                    }
                                }
                            });

                        }

                        @Override
                        public void onFailure(final String picUrl,final String msg) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    picAdapter.markUploadFailed(pic.picUrl,pic.upPosition);
                                }
                            });
                        }

                        @Override
                        public void onProgress(final int progress, final boolean isDone) {

                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isDone) {
                                        picAdapter.updateProgress(pic.picUrl,pic.upPosition,progress);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout; binding here means every view field is ready by
        // onViewCreated.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        butterKnifeUnbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration covers the fragment's whole life rather than its view's, and it is paired
        // with the unregister call in onDestroy.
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
        // After this call the bound view fields must no longer be used.
        butterKnifeUnbinder.unbind();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.back_view:
                //返回
                InputUtils.hideKeyboard(activity);
                ((C2CGoodsPublishActivity)activity).onBackPressed();
                break;
            case R.id.pub_addr:
                //选择地址
                if (addressSelector != null) {
                    // The selector opens with the current address label, or an empty string when
                    // any level is missing.
                    addressSelector.open(buildAddressText());

                }
                break;
            case R.id.category_layout:
                //进入分类选择页
                startActivityForResult(new Intent(activity.getApplicationContext(),
                        GoodsPublishCategoryActivity.class),categoryRequest);
                break;
            case R.id.market_layout:
                Intent intent = new Intent(activity.getApplicationContext(), MarketListSelectActivity.class);
                if (selectedMarket != null) {
                    // The current market id is passed under "index" so the list page can mark the
                    // current choice.
                    intent.putExtra("index", selectedMarket.marketId);
                }

                startActivityForResult(intent, marketRequest);
                // Sends an analytics event for the tap on the market entry.
                TrackUtils.trackEvent("260", "JalvaDex_201803075|39", "商品发布页-同步到集市icon");
                break;
            case R.id.publish_btn:
                //校验并发布
                validateAndSubmit();
                break;
        }
    }

    /**
     * 校验输入后发布
     */
    private void validateAndSubmit() {
        // Checks the fields in order (title, description, pictures, category, the three address
        // levels, sale price, then upload state) and stops at the first failure with a toast.
        // Values are written into the draft as each check passes, so an early return still leaves
        // the earlier fields updated.
        if (draft == null){
            draft = new UpPicDraft();
        }
        draft.title = goodsTitle.getText().toString().trim();
        if (TextUtil.isEmpty(draft.title)) {
            ToastUtil.showToast(activity,
                    "标题不能为空");
            return;
        }
        draft.desc = goodsDesc.getText().toString().trim();
        if (TextUtil.isEmpty(draft.desc)) {
            ToastUtil.showToast(activity,
                    "商品描述不能为空");
            return;
        }
        draft.upPicModels = new ArrayList<>();
        draft.upPicModels.addAll(picAdapter.getPics());
        if (draft.upPicModels == null || draft.upPicModels.size() == 0) {
            ToastUtil.showToast(activity,
                    "请添加一张图片");
            return;
        }
        if (selectedCategory == null) {
            ToastUtil.showToast(activity,
                    "请选择分类");
            return;
        }
        // A null category id or parent id becomes 0. The parent id is set only on this path, not
        // in buildDraft.
        draft.classId = selectedCategory.id == null ? 0: selectedCategory.id;
        draft.parentClassId = selectedCategory.parentId == null ? 0 : selectedCategory.parentId;
        if (selectedCategory.classTags!=null && selectedCategory.classTags.size()>0){
            if (draft.classTagIds == null){
                draft.classTagIds = new ArrayList<>();
            }
            draft.classTagIds.clear();
            // Only tags whose isSelect flag is true are collected.
            for (ClassTagModel m:selectedCategory.classTags){
                if (m.isSelect){
                    draft.classTagIds.add(m.id);
                }
            }
        }
        draft.province = province;
        draft.city = city;
        draft.district = district;

        if (draft.province == null) {
            ToastUtil.showToast(activity,
                    "请选择地址");
            return;
        }
        if (draft.city == null) {
            ToastUtil.showToast(activity,
                    "请选择地址");
            return;
        }

        if (draft.district==null){
            ToastUtil.showToast(activity,
                    "请选择地址");
            return;
        }

        String sellPrice = etSellPrice.getText().toString().trim();
        String primePrice = etPrimePrice.getText().toString().trim();
        String freightPrice = etFreightPrice.getText().toString().trim();

        if (TextUtil.isEmpty(sellPrice)) {
            ToastUtil.showToast(activity,
                    "请输入售价");
            return;
        }

        // The sale price is required, so it is never stored as -1 here. The original price and
        // freight become -1 when empty, as in buildDraft.
        draft.sellPrice = Double.parseDouble(sellPrice);
        if (!TextUtil.isEmpty(primePrice)){

            draft.primePrice = Double.parseDouble(primePrice);
        }else {
            draft.primePrice = -1;
        }
        if (!TextUtil.isEmpty(freightPrice)){

            draft.freightPrice = (int)Float.parseFloat(freightPrice);
        }else {
            draft.freightPrice = -1;
        }

        // Upload state 3 blocks submission until the failed pictures are uploaded again, and state
        // 1 blocks it while uploads are running. Any other state continues.
        if (picAdapter.getUploadState() == 3){
            ToastUtil.showToast(activity,"请重新上传失败的图片");
            return;
        }

        if (picAdapter.getUploadState() == 1){
            ToastUtil.showToast(activity,"图片正在上传，请稍等");
            return;
        }
        if (selectedMarket!= null && !TextUtils.isEmpty(selectedMarket.marketId)){

            draft.marketId = selectedMarket.marketId;
        }else {
            // Without a market, "0" is stored here instead of buildDraft's empty string, so
            // publishGoods always sends a market id from this path.
            draft.marketId = "0";
        }
        publishGoods();

    }

    /**
     * Builds the form map from the validated draft. A commodity id is included only when it is
     * non-zero. Draft type 3 adds the order fields with source "1" and uses the resale endpoint;
     * every other type uses the publish endpoint. A -1 price or freight is sent as "0", and other
     * doubles print as in "12.5" or "12.0".
     */
    private void publishGoods() {
        TrackUtils.trackEvent("330", "JalvaDex_201712123|18", "发布页—确定发布按钮");
        Map<String, String> params = new HashMap<String, String>();
        if (draft.commodityId!=0){
            params.put("commodityId", draft.commodityId+"");
        }
        params.put("commodityTitle", draft.title);
        params.put("commodityType", "0");
        //poolId

        if (!TextUtils.isEmpty(poolId)){
            params.put("poolId",poolId);
        }
        if (draft.type == 3) {
            params.put("commoditySource", "1");
            params.put("orderCode", draft.orderCode);
            params.put("mainPic", draft.mainPic);
            params.put("orderCommodityId", draft.orderCommodityId);
            params.put("orderTime", draft.orderTime);
        } else {
            params.put("commoditySource", "0");
        }

        if (!TextUtils.isEmpty(draft.marketId)){
            params.put("marketId", draft.marketId);
        }
        params.put("transactionMode", "0");
        params.put("classId", "" + draft.classId);
        params.put("parentClassId", "" + draft.parentClassId);
        params.put("originalCost", draft.primePrice == -1 ? "0" : "" + draft.primePrice);
        params.put("sellPrice", draft.sellPrice == -1 ? "0" : "" + draft.sellPrice);
        params.put("shippingfee", draft.freightPrice == -1 ? "0" : "" + draft.freightPrice);
        //分类标签 逗号分隔
        params.put("classTagId", joinTagIds(draft.classTagIds));
        params.put("descType", "0");
        params.put("charactersDesc", draft.desc);

        params.put("tel", "");
        //图片
        params.put("pic", serializePicCodes(draft.upPicModels));
        params.put("provinceId", "" + draft.province.id);
        params.put("cityId", "" + draft.city.id);
        // A district id is sent only for a province id above 4; otherwise "-1" is sent, matching
        // the two-name address label used below 5.
        if (draft.province.id>4){
            params.put("districtId", ""+ draft.district.id);
        }else {
            params.put("districtId", "-1");
        }

        params.put("consumeLevel", "0");
        params.put("isCalled", "0");
        params.put("invoiceType", "0");
        params.put("devicesType", "1");
        params.put("optSource","1");
        // The key is computed from the title and class id exactly as sent, so both must match the
        // values above.
        params.put("securityKey", buildSecurityKey(draft.title, "" + draft.classId));

        if (draft.type == 3) {


            DataRepository.getInstance().resaleCommodity(activity, true, params, new RequestCallback() {
                @Override
                public void requestCallBack(boolean success, Object data, String msg) {

                    handleResult(success,(ApiResponse<PubSuccessObject>)data,msg);
                }

                public void handleResult(boolean success, ApiResponse<PubSuccessObject> response, String msg) {
                    // Success needs all of these: the call succeeded, code 0, and a commodity id
                    // in the data. Anything less goes to the error toasts.
                    if (success && response != null
                            && response.code == 0
                            && response.data != null
                            && response.data.commodityId != null) {

                        ToastUtil.showToast(activity,
                                "发布成功");
                        //清除编辑页草稿
                        KvManager.getInstance().put("pub_goods_draft"
                                        + LoginState.getLoginHelper().getPin(),
                                "");

                        ProductDetailActivity.launch(activity,
                                response.data.commodityId);
                        EventBus.getDefault().post(new SentinelModel());

                        //清除压缩图片缓存
                        clearDraftCache();

                        activity.finish();
                    } else if (response != null) {
                        ToastUtil.showToast(activity,
                                TextUtil.isEmpty(response.tip) ? "网络错误" : response.tip);
                    } else {
                        ToastUtil.showToast(activity, msg);
                    }
                }

            });
        } else {
            DataRepository.getInstance().publishCommodity(activity, true, params, new RequestCallback() {

                @Override
                public void requestCallBack(boolean success, Object data, String msg) {
                    handleResult(success,(ApiResponse<PubSuccessObject>)data,msg);
                }

                // On success, the compressed images are cleared first. Type 0 then clears the
                // stored draft, opens the detail page and posts a market refresh event. Type 2
                // opens the detail page and posts a SentinelModel. Any other type returns
                // RESULT_OK to the caller. All three then finish the activity.
                public void handleResult(final boolean success, final ApiResponse<PubSuccessObject> response,final String msg) {
                    if (success && response != null
                            && response.code == 0
                            && response.data != null
                            && response.data.commodityId != null) {
                        //清除压缩图片缓存
                        clearDraftCache();

                        ToastUtil.showToast(activity,
                                "发布成功");

                        if (draft.type == 0) {
                            //发布成功
                            //清除编辑页草稿
                            KvManager.getInstance().put("pub_goods_draft"
                                            + LoginState.getLoginHelper().getPin(),
                                    "");
                            ProductDetailActivity.launch(activity,
                                    response.data.commodityId);
                            //需要通知刷新集市
                            EventBus.getDefault().post(new CallMarketEvent(0));


                        } else if (draft.type == 2) {
                            ProductDetailActivity.launch(activity,
                                    response.data.commodityId);
                            EventBus.getDefault().post(new SentinelModel());
                        }else {
                            Intent i = new Intent();
                            activity.setResult(Activity.RESULT_OK,i);
                        }
                        activity.finish();
                    } else if (response != null) {
                        ToastUtil.showToast(activity,
                                TextUtil.isEmpty(response.tip) ? "网络错误" : response.tip);
                    } else {
                        ToastUtil.showToast(activity, msg);
                    }
                }

            });
        }
    }

    /**
     * 提交成功后清除压缩图片缓存
     */
    private void clearDraftCache() {
        // Deletes the compressed copies in "ershou_small". It runs only after a successful
        // publish, so a failed attempt keeps the files for a retry, and any error is only printed.
        try {
            FileUtil.clearDirectory(FileUtil.getPictureFile("ershou_small").getPath());
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Joins a fixed prefix, the login pin, the goods name and the class id with underscores, trims
     * the result and hashes it with PhotoUtil.hash. For pin p, title t and class 12, the input
     * ends with "p_t_12".
     */
    private String buildSecurityKey(String goodsName, String second_cid) {
        String pin = LoginState.getLoginHelper().getPin();
        StringBuffer sb = new StringBuffer();
        sb.append("YOUR_PUBLISH_SALT_").append(pin + "_").append(goodsName + "_").append(second_cid);
        String saltoken = sb.toString().trim();
        String key;
        key = PhotoUtil.hash(saltoken);
        return key;
    }

    /**
     * Collects each picture's backCode in list order and writes the list as a JSON array of
     * strings.
     */
    private String serializePicCodes(List<UpPicModel> picModels) {
        List<String> codes = new ArrayList<>();
        for (UpPicModel pic : picModels) {
            codes.add(pic.backCode);
        }
        return new Gson().toJson(codes);
    }

    /**
     * Returns an empty string for a null or empty list. Each id is written followed by a comma, a
     * null id becomes 0, and the final comma is cut off, so [3, null, 7] gives "3,0,7". The buffer
     * holds no whitespace, so the trimmed length equals its real length.
     */
    private String joinTagIds(List<Integer> classTagIds) {
        String ids = "";
        if (classTagIds == null || classTagIds.size() == 0) {
            return ids;
        }
        StringBuffer sb = new StringBuffer();
        for (Integer id : classTagIds) {
            sb.append(id == null ? 0 : id).append(",");
        }

        if (sb.toString().trim().length() == 0) {
            return "";
        }
        ids = sb.substring(0, sb.toString().trim().length() - 1);
        return ids;
    }

    /**
     * Asks the server to match a category from the title and description. A successful match
     * replaces whatever category was selected, including a manual one, sets the auto flag and
     * clears the saved tag ids before showing the new tags. A failure keeps the previous category
     * and shows nothing.
     */
    private void loadCategoryByName(String name, String desc) {

        DataRepository.getInstance().autoMatchClass(activity,name, desc,
                false,
                new RequestCallback() {
                    @Override
                    public void requestCallBack(boolean success, Object data, String msg) {

                        handleMatch(success,(ApiResponse<ClassItemModel>)data,msg);
                    }

                    public void handleMatch(boolean success, ApiResponse<ClassItemModel> response, String msg) {
                        if (success && response != null && response.code == 0 &&
                                response.data != null) {
                            selectedCategory = response.data;
                            if (selectedCategory != null){
                                //自动选择了
                                categoryAutoLoaded = true;
                                if (draft != null && draft.classTagIds!=null){

                                    draft.classTagIds.clear();
                                }

                                showCategory(selectedCategory);
                            }
                        }
                    }
                }

        );
    }

    /**
     * Rebuilds the tag labels from scratch. Tags whose ids appear in draft.classTagIds are marked
     * selected on the model objects themselves, so the flags stay for later collection; this pass
     * only ever sets flags, never clears them. Each label toggles its own selected state and its
     * model's flag together. A null or empty list hides the container.
     */
    private void showCategoryTags(List<ClassTagModel> tags) {
        categoryTagList.removeAllViews();
        if (tags != null && tags.size() != 0) {

            if (draft != null && draft.classTagIds!=null && draft.classTagIds.size()>0){

                for (Integer l: draft.classTagIds){

                    for (ClassTagModel m:tags){
                        // Integer.equals compares by value, so boxed ids match even when they are
                        // different objects.
                        if (m.id!=null&&m.id.equals(l)){

                            m.isSelect = true;
                            break;
                        }
                    }
                }
            }

            categoryTagList.setVisibility(View.VISIBLE);
            for (final ClassTagModel tag : tags) {
                TextView label = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_category_tag, categoryTagList, false);
                label.setText(tag.tagName);
                label.setSelected(tag.isSelect);
                label.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.setSelected(!v.isSelected());
                        tag.isSelect = !tag.isSelect;
                    }
                });
                categoryTagList.addView(label);
            }
        } else {
            categoryTagList.setVisibility(View.GONE);
        }
    }

    /**
     * The category must not be null; its name goes into the label, which is marked selected, and
     * its tags are rebuilt.
     */
    private void showCategory(ClassItemModel category) {
        categoryTxt.setText(category.className);
        categoryTxt.setSelected(true);
        showCategoryTags(category.classTags);
    }

    /**
     * Uses the same rule as the address label: two names for a province id below 5, three
     * otherwise, and an empty string when any level is missing.
     */
    private String buildAddressText() {
        String s = "";

        if (province != null && city != null && district != null){
            if (province.id < 5){
                return province.name + " " + city.name;
            }else {
                return province.name + " " + city.name + " " + district.name;
            }
        }
        return s;
    }

    /**
     * Set by the id lookup or by the market page. Its marketId decides what buildDraft and
     * validateAndSubmit store.
     */
    private MarketInfo selectedMarket;
    /**
     * Runs on the main thread and replaces the picture at the event's code position with the path
     * carried in its message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CodeMessage event) {
        picAdapter.replacePic(event.code, event.message);
    }
}
