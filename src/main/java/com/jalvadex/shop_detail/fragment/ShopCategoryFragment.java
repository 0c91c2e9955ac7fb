/*
 * Shows a shop's product search results in a list that switches between one and two columns, and
 * pages through them with a remote search call. onCreate reads the arguments set by newInstance
 * and picks keyword search when no category id is given, category search otherwise.
 * onActivityCreated builds the list, the area string and either scroll-view or keyboard listeners,
 * then setTextStatus fires the first request. New searches go through initRequest, which resets to
 * page 1 and clears myWares, while loadMore advances pageIdx. The callback appends each page to
 * myWares or shows the empty view, and sort tab, stock filter and keyword changes all restart from
 * page 1.
 */
package com.jalvadex.shop_detail.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.arjinmc.recyclerviewdecoration.RecyclerViewItemDecoration;
import util.DensityUtil;
import util.ToastUtil;
import com.jd.jalvadex.R;
import com.jd.jalvadex.detail_b2c.helper.SpecHelper;
import com.jd.jalvadex.widget.BetterRecyclerView;
import com.jalvadex.detail_b2c.B2CGoodsSelectAddr;
import com.jalvadex.shop_detail.adpater.CommodityItemAdapter;
import com.jalvadex.shop_detail.beans.ProductInfo;
import com.jalvadex.shop_detail.beans.SearchWareResponse;
import com.jalvadex.shop_detail.network.SubNetWorkApi;
import com.jalvadex.shop_detail.utils.InputMethodManagerUtil;
import com.jalvadex.shop_detail.views.FlingableNestedScrollView;
import com.jalvadex.shop_detail.views.SoftKeyBoardListener;

import java.util.ArrayList;

import api.ApiCallback;
import refreshfragment.LoadingDialog;
import util.track.TrackUtils;

/**
 * Fields annotated with BindView are filled by ButterKnife.bind in onCreateView and released by
 * unbind in onDestroyView.
 */
public class ShopCategoryFragment extends Fragment {
    private static final String ARG1 = "shopId";
    private static final String ARG2 = "cateId";
    private static final String ARG3 = "keyWord";
    private static final String ARG4 = "hasTitle";
    private static final String ARG5 = "isInScrollView";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_model)
    ImageView ivModel;
    @BindView(R.id.et_keyword)
    EditText etKeyword;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.iv_price)
    ImageView ivPrice;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.rv_list)
    BetterRecyclerView recyclerView;
    @BindView(R.id.iv_keyword_clear)
    ImageView ivKeywordClear;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    @BindView(R.id.fl_price)
    LinearLayout flPrice;
    @BindView(R.id.iv_other)
    ImageView ivOther;
    @BindView(R.id.ll_filter)
    RelativeLayout llFilter;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.ll_b2c_filter)
    LinearLayout llB2cFilter;
    Unbinder unbinder;
    /**
     * Set only when the fragment is created with isInScrollView true; otherwise it stays null and
     * initScrollLayout is not called.
     */
    FlingableNestedScrollView nestedScroll;
    /**
     * Set only in the standalone layout, where it is shown while the soft keyboard is up; in the
     * scroll layout it stays null, which the clear-button handler checks.
     */
    View whole_trans;
    private CommodityItemAdapter adapter;
    private String shopId = "";
    private String cateId = "";
    private String keyWord = "";
    private boolean hasTitle = true;
    private boolean isInScroll = false;
    /**
     * Either "4", where the keyword comes from the edit box, or "5", where cateId is sent as the
     * category; chosen in onCreate and switched to "4" by the keyboard search action.
     */
    private String searchType;
    /**
     * Sort code sent with each request and set by setTextStatus: "0" or "1" for the first two
     * tabs, and "2" or "3" for price depending on isUp.
     */
    private String sort = "0";
    /**
     * Page number starting at 1; initRequest resets it, loadMore increments it, and a failed page
     * above 1 rolls it back.
     */
    private int pageIdx = 1;
    /**
     * Holds the items of every loaded page; it is passed to the adapter by setProducts, which
     * fillData calls again after appending.
     */
    private ArrayList<ProductInfo> myWares = new ArrayList<>();
    /**
     * Keeps loadMore from sending a second request while one is pending; both callbacks clear it.
     */
    private boolean isLoading = false;
    /**
     * How close to the end the last visible position must be when scrolling stops for the next
     * page to load.
     */
    private int preCount = 3;
    /**
     * Last result; its hasNext decides whether loadMore fetches another page, and null (no page
     * yet) lets loadMore go ahead.
     */
    private SearchWareResponse response;
    /**
     * Price sort direction, flipped on each price tap before setTextStatus(2) reads it.
     */
    private boolean isUp = false;
    /**
     * Selected sort tab, 0 to 2, also added to the base code in getMaType.
     */
    private int index = 0;
    private boolean isInStock = false; //是否仅显示在库商品
    private boolean isGrid = false; //是否2列显示
    /**
     * Address ids joined by underscores, built by initArea and sent with every request.
     */
    private String area;
    private GridLayoutManager gridLayoutManager;
    //分隔线
    private RecyclerViewItemDecoration mDividerItemDecoration;


    /**
     * Stores all five values in the arguments bundle under the keys onCreate reads back, so they
     * survive the system recreating the fragment.
     */
    public static ShopCategoryFragment newInstance(String shopId, String cateId, String keyWord, boolean hasTitle, boolean isInScrollView) {
        ShopCategoryFragment fragment = new ShopCategoryFragment();
        Bundle args = new Bundle();
        args.putString("shopId", shopId);
        args.putString("cateId", cateId);
        args.putString("keyWord", keyWord);
        args.putBoolean("hasTitle", hasTitle);
        args.putBoolean("isInScrollView", isInScrollView);
        fragment.setArguments(args);
        return fragment;
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.shopId = this.getArguments().getString("shopId");
        this.cateId = this.getArguments().getString("cateId");
        this.keyWord = this.getArguments().getString("keyWord");
        this.hasTitle = this.getArguments().getBoolean("hasTitle");
        this.isInScroll = this.getArguments().getBoolean("isInScrollView");
        // An empty or null cateId means keyword search ("4"); otherwise the category id drives the
        // search ("5").
        if (TextUtils.isEmpty(cateId)) {
            this.searchType = "4";
        } else {
            this.searchType = "5";
        }

    }

    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;
        // The scroll-hosted layout pages by watching the outer scroll view; the standalone layout
        // has the tap overlay and pages by watching the RecyclerView itself.
        if (isInScroll) {
            view = inflater.inflate(R.layout.fragment_shop_all, container, false);
            nestedScroll = (FlingableNestedScrollView) view.findViewById(R.id.nestedScroll);
        } else {
            view = inflater.inflate(R.layout.fragment_shop_category, container, false);
            whole_trans = view.findViewById(R.id.whole_trans);
            // Tapping the overlay clears the keyword; if the no-data view is showing, it also
            // re-runs the search from page 1 with the now empty keyword.
            whole_trans.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setEditState(false);
                    if (rlNoData.getVisibility() == View.VISIBLE) {
                        initRequest();
                    }
                }
            });

        }
        this.unbinder = ButterKnife.bind(this, view);
        if (!hasTitle) {
            llTitle.setVisibility(View.GONE);
        }
        // A keyword passed in is shown with the cursor at its end and the clear button visible, so
        // the first request of type "4" reads it from the box.
        if (!TextUtils.isEmpty(keyWord)) {
            this.etKeyword.setText(keyWord);
            this.etKeyword.setSelection(this.keyWord.length());
            this.ivKeywordClear.setVisibility(View.VISIBLE);
        }


        return view;
    }

    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list and adapter must exist and area must be built before setTextStatus, whose
        // initRequest clears myWares and whose callback writes into the adapter.
        this.initRecyclerView();
        initArea();
        if (isInScroll) {
            this.initScrollLayout();
        } else {
            this.initSearchEdit();
            this.initRecyclerScroll();
        }
        // Applies the default tab styling and fires the first request.
        setTextStatus(index);
    }

    /**
     * Appends each address level that is present, in the order province, city, district, street,
     * with "_" between them; for example province 1, city 72 and district 2799 with no street give
     * "1_72_2799". No saved address yields an empty string.
     */
    private void initArea() {
        B2CGoodsSelectAddr addr = SpecHelper.loadDraftAddr();
        if (addr != null) {
            if (addr.province != null) {
                area = addr.province.id + "";
            }
            if (addr.city != null) {
                area = area + "_" + addr.city.id;
            }
            if (addr.district != null) {
                area = area + "_" + addr.district.id;
            }
            if (addr.street != null) {
                area = area + "_" + addr.street.id;
            }
        } else {
            area = "";
        }
    }

    private void initSearchEdit() {
        this.etKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // The search action starts a search from page 1 only for non-blank text; it has no
                // break, so it falls into default and every editor action returns true as handled.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        if (etKeyword.getText().toString().trim().length() > 0) {
                            searchType = "4";
                            InputMethodManagerUtil.hideSoftInputWindow(getContext(), etKeyword);
                            initRequest();
                        }

                    default:
                        return true;
                }
            }
        });
        //键盘事件监听
        SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                whole_trans.setVisibility(View.VISIBLE);
            }

            @Override
            public void keyBoardHide(int height) {
                whole_trans.setVisibility(View.GONE);
            }
        });

        this.etKeyword.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // The clear button shows only for non-blank text, so whitespace alone hides it.
            public void afterTextChanged(Editable editable) {
                if (etKeyword.getText().toString().trim().length() > 0) {
                    ivKeywordClear.setVisibility(View.VISIBLE);
                } else {
                    ivKeywordClear.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * With false it hides the keyboard and empties the box, which through the TextWatcher also
     * hides the clear button; with true it only marks the box selected and focusable.
     */
    private void setEditState(boolean isFoucs) {
        if (isFoucs) {
            etKeyword.setSelected(true);
            etKeyword.setFocusable(true);
        } else {
            InputMethodManagerUtil.hideSoftInputWindow(getContext(), etKeyword);
            etKeyword.setHint("");
            etKeyword.setSelected(false);
            etKeyword.setText("");
        }
    }

    /**
     * Span count starts from isGrid (2 or 1) and later changes in onViewClicked, while the divider
     * decoration is added once here. Nested scrolling is off so that in the scroll layout the
     * outer scroll view does the scrolling.
     */
    private void initRecyclerView() {
        //分隔线
        mDividerItemDecoration = new RecyclerViewItemDecoration.Builder(getContext()).color("")
                .thickness(DensityUtil.dip2px(getContext(), 3.0F))
                .gridLeftVisible(false)
                .gridRightVisible(true)
                .gridTopVisible(false)
                .gridBottomVisible(false)
                .create();
        DensityUtil.dip2px(getContext(), 0.5f);
        DensityUtil.dip2px(getContext(), 128f);
        getResources().getColor(R.color.color_e6);
        gridLayoutManager = new GridLayoutManager(getContext(), isGrid ? 2 : 1, GridLayoutManager.VERTICAL, false);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        gridLayoutManager.setAutoMeasureEnabled(true);
        this.recyclerView.setLayoutManager(gridLayoutManager);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(mDividerItemDecoration);

        this.adapter = new CommodityItemAdapter(getContext(), 4);
        this.adapter.setProducts(this.myWares);
        adapter.setGrid(isGrid);
        this.recyclerView.setAdapter(this.adapter);
    }

    /**
     * Requests one page of 40 items for the current pageIdx, sort, stock filter and area, and
     * sends nothing when shopId is empty. Only the field matching searchType is filled: "4" sends
     * the trimmed box text with an empty category, "5" sends cateId with an empty keyword.
     */
    private void reqeustData() {
        if (!TextUtils.isEmpty(this.shopId)) {

            String keyword = "";

            String categoryId = "";
            if ("4".equals(searchType)) {
                keyword = etKeyword.getText().toString().trim();
            }
            if (searchType.equals("5")) {
                categoryId = cateId;
            }

            SubNetWorkApi.getInstance().startRequestrShopSearchware(shopId, pageIdx, 40, searchType, keyword, categoryId, sort, isInStock, area, new ApiCallback<SearchWareResponse>() {
                public void onSuccess(SearchWareResponse result) {
                    isLoading = false;
                    // The result is drawn only while the view exists, since the callback can
                    // arrive after onDestroyView has unbound the views; the dialog is dismissed
                    // either way.
                    if (getView() != null) {
                        fillData(result);
                    }
                    LoadingDialog.dismiss();
                }

                public void onFailure(int code, String message) {
                    isLoading = false;
                    // A failed later page steps pageIdx back so the next loadMore asks for the
                    // same page again; page 1 stays at 1.
                    if (pageIdx > 1) {
                        pageIdx--;
                    }
                    LoadingDialog.dismiss();
                    ToastUtil.showToast(getContext(), message);
                }
            });
        }
    }

    /**
     * A non-empty page is appended to myWares and the list redrawn. An empty or missing page,
     * whatever the page number, clears every loaded item and shows the no-data view, with a
     * category message for type "5" and a message quoting the keyword otherwise.
     */
    private void fillData(SearchWareResponse result) {
        this.response = result;
        if (this.response != null && this.response.wareInfo != null && result.wareInfo.size() != 0) {
            this.recyclerView.setVisibility(View.VISIBLE);
            rlNoData.setVisibility(View.GONE);
            this.myWares.addAll(this.response.wareInfo);
            this.adapter.setProducts(this.myWares);
            adapter.setProductSourceType(getMaType());
            this.adapter.notifyDataSetChanged();
        } else {
            this.recyclerView.setVisibility(View.GONE);
            rlNoData.setVisibility(View.VISIBLE);
            if ("5".equals(searchType)) {
                tvNoData.setText("暂无内容，去其他地方看看吧");
            } else {
                tvNoData.setText("抱歉，未找到与“" + etKeyword.getText().toString().trim() + "”有关的商品");
            }
            this.myWares.clear();
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Gives the adapter a source code: in the scroll layout 5004 when only in-stock items are
     * shown, else 5001 plus the tab index; in the standalone layout 5008, or 5005 plus the index.
     * For example isInScroll true, isInStock false and tab index 1 give 5002.
     */
    private int getMaType() {
        return isInScroll ? isInStock ? 5004 : 5001 + index : isInStock ? 5008 : 5005 + index;
    }

    /**
     * Restarts from page 1 only when a different shop id arrives; response is cleared so loadMore
     * does not stop on the old shop's hasNext.
     */
    public void updateUI(String shopId) {
        if (!this.shopId.equals(shopId)) {
            this.shopId = shopId;
            this.response = null;
            this.initRequest();
        }

    }

    /**
     * Fetches the next page when there is a shop and either no response yet or the last one has
     * hasNext. A call while a request is pending sends nothing and leaves isLoading true;
     * showLoading only decides whether the dialog appears, and the callbacks dismiss it.
     */
    public void loadMore(boolean showLoading) {
        if (!TextUtils.isEmpty(this.shopId) && (response == null || response.hasNext)) {
            if (!this.isLoading) {
                if (showLoading) {
                    LoadingDialog.show(this.getContext());
                }

                ++this.pageIdx;
                this.reqeustData();
            }

            this.isLoading = true;
        }

    }

    private void initScrollLayout() {
        nestedScroll.setOnScrollChangeListener(new FlingableNestedScrollView.OnScrollChangeListener() {
            public void onScrollChange(FlingableNestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The bottom counts as reached when the visible height plus the scroll offset
                // equals the child's measured height; isLoading keeps repeated hits during one
                // load from sending more requests.
                if (view.getHeight() + scrollY == nestedScroll.getChildAt(0).getMeasuredHeight()) {
                    Log.e("cache", "onScrollChange: ");
                    loadMore(true);
                }

            }
        });
    }

    /**
     * lastVisibleItem is refreshed on every scroll, and when scrolling comes to rest (state 0)
     * within preCount of the item count the next page loads; for example with 40 items and
     * preCount 3, resting with position 37 or later visible triggers loadMore.
     */
    private void initRecyclerScroll() {
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastVisibleItem;

            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == 0 && this.lastVisibleItem + ShopCategoryFragment.this.preCount >= ShopCategoryFragment.this.adapter.getItemCount()) {
                    ShopCategoryFragment.this.loadMore(false);
                }

            }

            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                this.lastVisibleItem = ShopCategoryFragment.this.gridLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    /**
     * A late success callback finds getView() null after this and skips drawing.
     */
    public void onDestroyView() {
        super.onDestroyView();
        this.unbinder.unbind();
    }

    @OnClick({R.id.iv_back, R.id.et_keyword, R.id.tv1, R.id.tv2, R.id.fl_price, R.id.tv4, R.id.iv_model, R.id.iv_keyword_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.iv_model:
                // Span count and the adapter's grid flag change together before the redraw; loaded
                // items and pageIdx stay as they are.
                isGrid = !isGrid ? true : false;
                this.adapter.setGrid(isGrid);
                if (isGrid) {
                    ivModel.setImageResource(R.mipmap.ic_list);
                    gridLayoutManager.setSpanCount(2);

                } else {
                    ivModel.setImageResource(R.mipmap.ic_grid);
                    gridLayoutManager.setSpanCount(1);
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.tv1:
                if (isInScroll) {
                    TrackUtils.track("", "", "",
                            new String[]{});
                } else {
                    TrackUtils.track("", "", "",
                            new String[]{});
                }
                setTextStatus(0);
                break;
            case R.id.tv2:
                if (isInScroll) {
                    TrackUtils.track("", "", "",
                            new String[]{});
                } else {
                    TrackUtils.track("", "", "",
                            new String[]{});
                }
                setTextStatus(1);
                break;
            case R.id.fl_price:
                // Each tap flips the direction before setTextStatus(2) maps it to sort "3" for up
                // or "2" for down.
                isUp = !isUp;
                if (isInScroll) {
                    TrackUtils.track("", "", "",
                            new String[]{});
                } else {
                    TrackUtils.track("", "", "",
                            new String[]{});
                }
                setTextStatus(2);
                break;
            case R.id.tv4:
                // The stock filter is flipped and the search restarts from page 1; it is sent with
                // the request and also picks the base code in getMaType.
                isInStock = !isInStock;
                if (isInScroll) {
                    TrackUtils.track("", "", "",
                            new String[]{});
                } else {
                    TrackUtils.track("", "", "",
                            new String[]{});
                }
                if (isInStock) {
                    tv4.setTextColor(Color.parseColor(""));
                } else {
                    tv4.setTextColor(Color.parseColor(""));

                }
                initRequest();
                break;
            case R.id.iv_keyword_clear:
                etKeyword.setHint("");
                etKeyword.setText("");
                // Clearing re-runs the search at once unless the keyboard overlay is showing; in
                // the scroll layout whole_trans is null, so it always re-runs.
                if (whole_trans == null || whole_trans.getVisibility() == View.GONE) {
                    initRequest();
                }

                break;
            case R.id.et_keyword:
                TrackUtils.track("", "", "", new String[]{});
                break;
            default:
                break;
        }
    }

    /**
     * Records the tab as index, sets its sort code and restarts from page 1, so every tab tap
     * refetches, the current tab included. Position 2 reads isUp for the direction, and any other
     * value keeps the previous sort but still requests.
     */
    private void setTextStatus(int position) {
        this.index = position;
        switch (position) {
            case 0:
                sort = "0";
                tv1.setTextColor(Color.parseColor(""));
                tv2.setTextColor(Color.parseColor(""));
                tvPrice.setTextColor(Color.parseColor(""));
                ivPrice.setImageResource(R.mipmap.ic_filter_price_normal);
                break;
            case 1:
                sort = "1";
                tv1.setTextColor(Color.parseColor(""));
                tv2.setTextColor(Color.parseColor(""));
                tvPrice.setTextColor(Color.parseColor(""));
                ivPrice.setImageResource(R.mipmap.ic_filter_price_normal);
                break;
            case 2:
                if (isUp) {
                    sort = "3";
                    ivPrice.setImageResource(R.mipmap.ic_filter_price_up);
                } else {
                    sort = "2";
                    ivPrice.setImageResource(R.mipmap.ic_filter_price_down);
                }
                tv1.setTextColor(Color.parseColor(""));
                tv2.setTextColor(Color.parseColor(""));
                tvPrice.setTextColor(Color.parseColor(""));

                break;
        }
        initRequest();
    }

    /**
     * Resets to page 1 and drops loaded items before requesting; the list is redrawn only when
     * fillData runs, and response is left as is until the new result replaces it.
     */
    private void initRequest() {
        pageIdx = 1;
        this.myWares.clear();
        reqeustData();
    }
}
