/*
 * Shows a search result list page by page, with a sort bar, a row of up to four filter chips and a
 * filter header that slides with scrolling, and keeps it in step with a SearchQuery sent through
 * SearchRepository. Sort buttons, chip taps, the city picker and pull gestures all end in
 * reloadData, loadByType or a next-page search, and each of these funnels into loadPage. Its
 * callback merges the new SearchResult with the previous result's filter lists, rebuilds the item
 * list and resyncs the sort bar. The string bizType chooses which sort bar and sort query are
 * used, and an empty result can switch it to another type and reload. Grid or list layout follows
 * the shared GlobalFlags.enabled flag.
 */
package com.jd.jalvadex.search;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import util.DensityUtil;
import com.jd.jalvadex.R;
import com.jd.jalvadex.base.BaseFragment;
import com.jd.jalvadex.config.UrlConfig;
import com.jd.jalvadex.detail.ProductDetailActivity;
import com.jd.jalvadex.detail_b2c.B2CDetailActivity;
import com.jd.jalvadex.detail_beijianku.BJKDetailActivity;
import com.jd.jalvadex.repository.AdLoadCallback;
import com.jd.jalvadex.repository.search.SearchRepository;
import com.jd.jalvadex.search.adapter.B2CSearchAdapter;
import com.jd.jalvadex.search.divider.DividerItemDecoration;
import com.jd.jalvadex.search.divider.DividerItemSPDecoration;
import com.jd.jalvadex.utils.GlobalFlags;
import com.jd.jalvadex.utils.ObjectCloner;
import com.jd.jalvadex.utils.UrlUtils;
import com.jd.jalvadex.view.LoadMoreController;
import com.jd.jalvadex.widget.BetterRecyclerView;
import com.jd.web.WebActivity;
import com.jalvadex.common.OperationType;
import com.jalvadex.search.SearchQuery;
import com.jalvadex.search.SearchResult;
import com.jalvadex.search.result.ItemVO;
import com.jalvadex.search.result.ResultFilter;
import com.jalvadex.search.result.SearchBrand;
import com.jalvadex.search.result.SearchExtAttr;
import com.jalvadex.search.result.SearchPrice;
import com.jalvadex.search.result.SearchServiceType;
import com.jalvadex.search.result.child.AreaQuery;
import com.jalvadex.search.result.child.SearchAttr;
import com.jalvadex.search.result.child.SortQuery;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.guhy.swiperefresh.SwipeRefreshPlus;
import me.guhy.swiperefresh.RefreshViewController;

import refreshfragment.EmptyView;
import refreshfragment.LoadingDialog;

import util.ViewUtil;
import util.track.TrackUtils;

/**
 * List, sort and filter state all live in this fragment's fields. The host activity gets results
 * and filter-button taps through SearchListChangeListener, and hideLoading expects the host to be
 * one of three search list activities.
 */
public class SearchListFragment extends BaseFragment {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_keyword)
    EditText etKeyword;
    @BindView(R.id.iv_keyword_clear)
    ImageView ivKeywordClear;
    @BindView(R.id.iv_model)
    ImageView ivModel;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.rl_search_top)
    RelativeLayout rlSearchTop;
    @BindView(R.id.rv_list)
    BetterRecyclerView rvList;
    @BindView(R.id.srl_refresh)
    SwipeRefreshPlus srlRefresh;
    @BindView(android.R.id.empty)
    EmptyView emptyView;
    @BindView(R.id.tv_default)
    TextView tvDefault;
    @BindView(R.id.tv_sold)
    TextView tvSold;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_filter)
    TextView tvFilter;
    @BindView(R.id.tv_c2c_filter)
    TextView tvC2cFilter;
    @BindView(R.id.fl_price)
    FrameLayout flPrice;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.fl_area)
    FrameLayout flArea;
    @BindView(R.id.tv_near)
    TextView tvNear;
    @BindView(R.id.tv_recent)
    TextView tvRecent;
    @BindView(R.id.tv_c2c_price)
    TextView tvC2cPrice;

    /**
     * Released in onDestroyView, so every bound view below is usable only between onCreateView and
     * that call.
     */
    Unbinder unbinder;
    @BindView(R.id.ll_filter_second)
    LinearLayout llFilterSecond;
    @BindView(R.id.v_search_second_filter)
    View vSearchSecondFilter;
    @BindView(R.id.ll_filter)
    LinearLayout llFilter;
    @BindView(R.id.ll_b2c_filter)
    LinearLayout llB2cFilter;
    @BindView(R.id.ll_c2c_filter)
    LinearLayout llC2cFilter;
    @BindView(R.id.fl_default)
    FrameLayout flDefault;
    @BindView(R.id.fl_sold)
    FrameLayout flSold;
    @BindView(R.id.fl_filter)
    FrameLayout flFilter;
    @BindView(R.id.fl_c2c_filter)
    FrameLayout flC2cFilter;
    @BindView(R.id.fl_near)
    FrameLayout flNear;
    @BindView(R.id.fl_recent)
    FrameLayout flRecent;
    @BindView(R.id.fl_c2c_price)
    FrameLayout flC2cPrice;


    /**
     * Business type held as a decimal string and parsed with Integer.parseInt wherever it is
     * tested, so it must always hold an integer. Type 11 selects the llC2cFilter bar and
     * c2cSortQuery; every other value selects the llB2cFilter bar and sortQuery. Arguments read in
     * onCreate replace this default.
     */
    private String bizType = Integer.toString(12);
    /**
     * The repository and searchQuery are rebuilt in onCreateView. searchQuery is also replaced
     * when the keyword changes, when a type chip picks another type and when showNoResult switches
     * type, and each replacement drops the brand, attribute and area choices it held.
     */
    private SearchRepository searchRepository;
    // 搜索条件
    private SearchQuery searchQuery;
    /**
     * Sent with every request. onResume replaces it when the arguments carry a different keyword.
     */
    private String keyword;
    // 排序条件
    private SortQuery sortQuery;
    /**
     * Sort used only for type 11 lists, while sortQuery serves all other types. loadPage attaches
     * whichever one matches bizType, so a sort button affects the list only when its own bar is
     * showing.
     */
    private SortQuery c2cSortQuery;
    @BindView(R.id.fl_filter_down_container)
    FrameLayout flFilterDownContainer;

    /**
     * Only replaces the field: the adapter's source type and the visible sort bar stay as they
     * are. When arguments are set, onCreate overwrites this value with the one stored in them.
     */
    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    // 记录是否显示大图模式
    private boolean gridMode;

    public SearchQuery getSearchQuery() {
        return searchQuery;
    }

    /**
     * The next loadPage overwrites the key, business type, page number, sort and shop list on the
     * query set here, and keeps its other filters.
     */
    public void setSearchQuery(SearchQuery searchQuery) {
        this.searchQuery = searchQuery;
    }

    private SearchResult searchResult;

    /**
     * Replaces the result that hasSelectedFilter, refreshSecondFilters and the filter dropdown
     * read. The next successful load copies it into cachedResult and carries its filter lists over
     * to the new result.
     */
    public void setResult(SearchResult result) {
        this.searchResult = result;
    }

    public SearchResult getResult() {
        return searchResult;
    }

    // 筛选事件监听

    public interface SearchListChangeListener {
        /**
         * Callbacks to the host. onFilterClicked fires from either filter button. onSearchResult
         * fires after each successful load, once the previous filter lists have been merged in,
         * and passes the operation key given to loadPage as sortkey.
         */
        void onFilterClicked();

        void onSearchResult(SearchResult result, SearchQuery searchQuery, int sortkey);
    }

    private SearchListChangeListener listChangeListener;

    public void setOnSearchListChangeListener(SearchListChangeListener listChangeListener) {
        this.listChangeListener = listChangeListener;
    }

    /**
     * onCreate reads the arguments back under these same keys, so the key strings must match in
     * both places. showAd also decides whether the first grid cell may span both columns.
     */
    public static SearchListFragment newInstance(String keyword, String bizType, boolean showAd) {
        SearchListFragment fragment = new SearchListFragment();
        Bundle args = new Bundle();
        args.putString("keyword", keyword);
        args.putString("biztype", bizType);
        args.putBoolean("showad", showAd);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Like newInstance, but with ads off and a shop id. A non-null shop limits each query to that
     * one shop and turns off both automatic type fallbacks, in loadPage and in showNoResult.
     */
    public static SearchListFragment newInstanceWithShop(String keyword, String bizType, String shopId) {
        SearchListFragment fragment = new SearchListFragment();
        Bundle args = new Bundle();
        args.putString("keyword", keyword);
        args.putString("biztype", bizType);
        args.putBoolean("showad", false);
        args.putString("shop", shopId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the arguments, then creates the item list and both sort queries once per fragment
     * instance, so they survive a recreated view. The repository and searchQuery, by contrast, are
     * rebuilt in onCreateView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            keyword = getArguments().getString("keyword");
            bizType = getArguments().getString("biztype");
            showAd = getArguments().getBoolean("showad");
            shopId = getArguments().getString("shop");
        }
        items = new ArrayList<>();
        sortQuery = new SortQuery();
        c2cSortQuery = new SortQuery();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fresh query on each view creation starts without any filter chosen earlier.
        searchRepository = new SearchRepository();
        searchQuery = new SearchQuery();
        View view = inflater.inflate(R.layout.fragment_search_list, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Header height in pixels; the scroll listener slides llFilter between 0 and minus this
        // value. At density 3 it is 135 px.
        filterHeight = DensityUtil.dip2px(getContext(), 45);
        // Must come after ButterKnife.bind, because setupViews uses the bound views.
        setupViews();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Type 11 loads at once. Other types click tvDefault, whose branch in onViewClicked sets
        // the default sort and calls reloadData, so the first request already carries a sort key.
        if (Integer.parseInt(bizType) == 11) {
            reloadData();
        } else {
            // default filter, refresh by reloadData
            tvDefault.performClick();
        }
        // Recorded here so onResume can tell whether another screen flipped GlobalFlags.enabled in
        // the meantime.
        gridMode = GlobalFlags.enabled;
    }

    /**
     * When the arguments hold a keyword different from the one in use, restarts the search from
     * page one and clears the query and the type 11 sort. sortQuery is reset to default only for
     * type 6; for other types it is kept.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            String k = getArguments().getString("keyword");
            if (k != null && keyword != null && !k.equals(keyword)) {
                // Makes the coming load discard the cached filter lists and earlier items.
                resetFlag = true;
                searchQuery = new SearchQuery();
                if (bizType.equals(Integer.toString(6))) {
                    sortQuery.setSortKey("default");
                }
                c2cSortQuery = new SortQuery();
                keyword = k;
                srlRefresh.setRefresh(false);
                pageNo = 1;
                search(keyword);
            }

            // 显示模式在别处被切换过时同步
            if (gridMode != GlobalFlags.enabled) {
                // Another screen changed the shared flag since the last sync, so the adapter, span
                // count and decoration are switched to match before the list is redrawn.
                adapter.setGridMode(GlobalFlags.enabled);
                applyViewMode();
                adapter.notifyDataSetChanged();
                gridMode = GlobalFlags.enabled;
            }
        }
        // A keyword containing ",," is still searched but is not shown in the box.
        if (!TextUtils.isEmpty(keyword) && !keyword.contains(",,")) {
            etKeyword.setText(keyword);
        }
    }

    /**
     * LoadingDialog.dismiss is called only while the fragment is still added. Views are unbound
     * last, after which no bound field may be touched.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (isAdded()) {
            LoadingDialog.dismiss();
        }
        unbinder.unbind();
    }

    /**
     * Builds the adapter, layout manager and both decorations, and wires item clicks, span sizes,
     * header sliding and pull refresh. It then shows the sort bar for the current type. Expects
     * bound views and a bizType that parses as an integer.
     */
    private void setupViews() {
        // The keyword box acts as a button: any touch opens SearchActivity with the current text,
        // shop id and type. Returning true keeps the event away from the EditText.
        etKeyword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                SearchActivity.startSearchWithShop(getActivity(), etKeyword.getText()
                        .toString(), shopId, Integer.parseInt(bizType));
                return true;
            }
        });

        etKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Starts with two spans; applyViewMode then sets the real count from GlobalFlags.enabled.
        layoutManager = new GridLayoutManager(getContext(), 2);

        adapter = new B2CSearchAdapter(getActivity(), GlobalFlags.enabled, showAd);
        adapter.setSourceType(Integer.parseInt(bizType));
        rvList.setAdapter(adapter);
        rvList.setLayoutManager(layoutManager);
        // Pixels taken off the pull-to-refresh trigger distance further down.
        refreshOffset = DensityUtil.dip2px(getContext(), 35);
        int divider = DensityUtil.dip2px(getContext(), 6f);
        int listDivider = DensityUtil.dip2px(getContext(), 0.5f);
        int currentListDivider = DensityUtil.dip2px(getContext(), 128f);
        int bgColor = getResources().getColor(R.color.background_color);
        // Starts with divider position -2 (decorationType). loadPage sets it to 0 when a header
        // row comes first, and back to -2 on each first page.
        gridDecoration = new DividerItemDecoration(getContext(), divider, divider, bgColor);
        gridDecoration.setDividerPosition(decorationType);
        int listColor = getResources().getColor(R.color.color_e6);
        listDecoration = new DividerItemSPDecoration(currentListDivider, listDivider, listColor);
        listDecoration.setOrientation(1);

        rvList.setItemAnimator(new DefaultItemAnimator());
        applyViewMode();
        // Product height is half of the screen width minus one divider. For example, a 1080 px
        // screen at density 3 gives (1080 - 18) / 2 = 531 px.
        int minWidth = (DensityUtil.getScreenWidth(getActivity()) - divider) / 2;
        adapter.setProductHeight(minWidth);
        adapter.setOnItemClickListener(new B2CSearchAdapter.OnItemClickListener() {
            // Routes a tap by the tapped item's own type, not by the fragment's bizType. Type 6
            // opens a web page built from goodsDetailRentUrl, 11 opens ProductDetailActivity, 13
            // opens BJKDetailActivity, and 12 or any unlisted type opens B2CDetailActivity. Types
            // -3 and -2 are entry rows that open another search list for the current keyword.
            @Override
            public void onItemClick(int bizType, long productId) {
                Log.d("searchlist>>>", "type=" + bizType);
                switch (bizType) {
                    case 6:
                        if (getActivity() != null) {
                            String url = String.format(UrlConfig.goodsDetailRentUrl, productId);
                            WebActivity.startWithUrl(getActivity(), UrlUtils.normalizeUrl(url));
                        }
                        break;
                    case 11:
                        ProductDetailActivity.launch(getActivity(), productId);
                        break;
                    case 12:
                        if (getActivity() != null) {
                            B2CDetailActivity.launch(getActivity(), productId);
                        }
                        break;
                    case 13:
                        if (getActivity() != null) {
                            BJKDetailActivity.start(getActivity(), productId);
                        }
                        break;
                    case -3:
                        C2CSearchListActivity.start(getActivity(), keyword.trim());
                        break;
                    case -2:
                        SearchListBySpareActivity.start(getActivity(), keyword);
                        break;
                    default:
                        if (getActivity() != null) {
                            B2CDetailActivity.launch(getActivity(), productId);
                        }
                        break;
                }
            }
        });
        // Only when ads are shown: in grid mode a first cell of view type 5 or 6 takes both
        // columns and every other cell takes one. In list mode there is a single column, so each
        // cell takes one.
        if (showAd) {
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (GlobalFlags.enabled && position == 0) {

                        int type = adapter.getItemViewType(0);
                        if (type == 6 || type == 5) {
                            return 2;
                        }
                        return 1;
                    } else {
                        return 1;
                    }

                }
            });
        }
        // Resets scrollDistance on down, up and cancel, so the scroll listener measures travel
        // since the last of these events. Returning false leaves normal touch handling to the
        // list.
        rvList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        scrollDistance = 0;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_DOWN:
                        scrollDistance = 0;
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        scrollDistance = 0;
                        break;
                }
                return false;
            }
        });
        // Slides llFilter by translation as the list moves and mirrors that translation in
        // filterOffset, which loadPage reads after each load.
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollDistance += dy;
                // Estimated pixels scrolled from the top of the list, taken from getScrollOffset.
                int offset = getScrollOffset();
                // scroll up
                if (dy < 0) {
                    // Moving toward the top. Within one header height of the top, the header
                    // follows the offset, so offset 60 puts it at -60. More than four header
                    // heights down, it snaps fully back once more than 100 px have been scrolled
                    // since the last touch event. Between those two distances it stays where it
                    // is.
                    if (offset <= filterHeight) {
                        if (llFilter.getTranslationY() != 0) {
                            llFilter.setTranslationY(offset * -1);
                            filterOffset = offset * -1;
                        }
                    } else if (offset >= filterHeight * 4) {
                        if (Math.abs(scrollDistance) > 100) {
                            if (llFilter.getTranslationY() != 0) {
                                llFilter.setTranslationY(0);
                                filterOffset = 0;
                            }
                        }
                    }
                } else if (dy != 0) {
                    // Moving down. Near the top the header again follows the offset; beyond one
                    // header height it hides fully after more than 200 px of travel since the last
                    // touch event. A dy of zero changes nothing.
                    if (offset <= filterHeight) {
                        llFilter.setTranslationY(offset * -1);
                        filterOffset = offset * -1;
                    } else {
                        if (Math.abs(scrollDistance) > 200) {
                            if (llFilter.getTranslationY() != -filterHeight) {
                                llFilter.setTranslationY(-filterHeight);
                                filterOffset = -filterHeight;
                            }
                        }
                    }
                }
            }
        });
        // Footer that showNoMore displays once the last page has been loaded.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView footer = new TextView(getContext());
        footer.setText(R.string.search_no_more);
        footer.setTextSize(13f);
        footer.setCompoundDrawablePadding(DensityUtil.dip2px(getContext(), 9));
        footer.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sear_bottom_dot_r, 0, R.drawable.ic_sear_bottom_dot_l, 0);
        footer.setTextColor(getResources().getColor(R.color.color_c9));
        footer.setGravity(Gravity.CENTER);
        int pad = DensityUtil.dip2px(getContext(), 30);
        footer.setPadding(0, pad / 2, 0, pad);
        srlRefresh.setNoMoreView(footer, lp);
        srlRefresh.setRefreshColorResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        srlRefresh.setLoadViewController(new LoadMoreController(getActivity(), srlRefresh));
        // 设置刷新控制器的距离
        if (srlRefresh.getRefreshController() instanceof RefreshViewController) {
            // Shortens the pull needed to trigger a refresh by refreshOffset, which is 35 dp.
            RefreshViewController c = (RefreshViewController) srlRefresh.getRefreshController();
            c.setRefreshDistance(c.getRefreshDistance() - refreshOffset);
        }
        srlRefresh.setOnRefreshListener(new SwipeRefreshPlus.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                // Pulling down restarts at page one. Pulling up asks for the next page, and
                // loadPage appends it because it clears items only for page one.
                reloadData();
            }

            @Override
            public void onPullUpToRefresh() {
                pageNo++;
                search(keyword);
            }
        });

        // Only one sort bar is visible: llC2cFilter for type 11, llB2cFilter otherwise. syncSortUi
        // checks this visibility to decide which bar to highlight.
        if (Integer.parseInt(bizType) == 11) {
            llB2cFilter.setVisibility(View.GONE);
            llC2cFilter.setVisibility(View.VISIBLE);
        } else {
            llB2cFilter.setVisibility(View.VISIBLE);
            llC2cFilter.setVisibility(View.GONE);
        }

        srlRefresh.setRefresh(false);
        setAreaArrow(false);
    }

    /**
     * Shows the header fully again; scrollBy(0, 0) does not move the list.
     */
    private void resetScroll() {
        rvList.scrollBy(0, 0);
        llFilter.setTranslationY(0);
        filterOffset = 0;
    }

    /**
     * Rebuilds the chip row from searchResult's filter list, and returns without touching the row
     * when there is no result or no filter list. Only the first four entries are considered. A
     * brand chip with no brand list, or an expand chip with no attribute lists, is skipped with
     * continue, so fewer than four chips may appear. Brand and expand chips show the selected
     * names in the selected style. searchType chips are highlighted when their type id equals
     * bizType.
     */
    public void refreshSecondFilters() {
        if (searchResult == null || searchResult.getFilterList() == null) {
            return;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams
                .WRAP_CONTENT);
        params.weight = 1;
        params.leftMargin = DensityUtil.dip2px(getContext(), 5);
        params.rightMargin = DensityUtil.dip2px(getContext(), 5);
        llFilterSecond.removeAllViews();
        // Chips built in this pass. Each click listener walks this list, so it is filled in the
        // same loop that adds the chips.
        final List<View> itemViews = new ArrayList<>();
        itemViews.clear();
        for (int i = 0; i < searchResult.getFilterList().size(); i++) {
            // Counts by position in the filter list, so a skipped entry still uses up one of the
            // four places.
            if (i >= 4) break;// 只显示4个
            final ResultFilter filter = searchResult.getFilterList().get(i);
            final View itemView = LayoutInflater.from(getActivity()).inflate(R.layout
                    .layout_filter_second, null, false);
            View view = itemView;
            final TextView tvFilterItem = (TextView) view.findViewById(R.id.tv_filter_item);
            if (!TextUtils.isEmpty(filter.getName())) {
                tvFilterItem.setText(filter.getName());
            }
            tvFilterItem.setGravity(Gravity.CENTER);
            if ("brand".equals(filter.getType()) || "expand".equals(filter.getType())) {// 处理品牌和扩展属性
                Drawable drawable = getResources().getDrawable(R.mipmap.ic_search_arr_down);
                // 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, DensityUtil.dip2px(getContext(), 9), DensityUtil.dip2px
                        (getContext(), 6));
                tvFilterItem.setCompoundDrawables(null, null, drawable, null);
                tvFilterItem.setCompoundDrawablePadding(DensityUtil.dip2px(getContext(), 5));
                // Selected names are appended with no separator, so selected brands A and B give
                // the label AB.
                StringBuilder selectAttr = new StringBuilder();
                if ("brand".equals(filter.getType())) {
                    if (searchResult.getBrandList() == null) {
                        continue;
                    }
                    for (SearchBrand searchBrand : searchResult.getBrandList()) {
                        if (searchBrand == null) continue;
                        if (searchBrand.isSelected() && !TextUtils.isEmpty(searchBrand.getName())) {
                            selectAttr.append(searchBrand.getName());
                        }
                    }
                } else if ("expand".equals(filter.getType())) {
                    if (searchResult.getExtAttrList() == null || searchResult
                            .getExtAttrList().size() <= 0) {
                        continue;
                    }
                    for (SearchExtAttr extAttr : searchResult.getExtAttrList()) {
                        // An attribute group belongs to this chip when its expand id equals the
                        // chip's type id. The selected, non-empty names of every matching group
                        // are collected.
                        if (!extAttr.getExpandId().equals(filter.getTypeId())) {
                            continue;
                        }
                        if (extAttr.getAttrs() == null) continue;
                        for (SearchAttr searchAttr : extAttr.getAttrs()) {
                            if (searchAttr == null) continue;
                            if (searchAttr.isSelected()) {
                                if (!TextUtils.isEmpty(searchAttr.getName())) {
                                    selectAttr.append(searchAttr.getName());
                                }
                            }
                        }
                    }
                }

                // With a selection, the chip label becomes the selected names and uses the
                // selected color, background and arrow. Without one, it keeps the filter name and
                // the normal arrow.
                if (!TextUtils.isEmpty(selectAttr.toString())) {
                    tvFilterItem.setText(selectAttr.toString());
                    tvFilterItem.setTextColor(getResources().getColor(R.color
                            .txt_search_item_selected));
                    itemView.setBackgroundResource(R.drawable.bg_filter_selected);
                    Drawable drawableSel = getResources().getDrawable(R.mipmap
                            .ic_search_arr_down_selected);
                    // 这一步必须要做,否则不会显示.
                    drawableSel.setBounds(0, 0, DensityUtil.dip2px(getContext(), 9), DensityUtil
                            .dip2px(getContext(), 6));
                    tvFilterItem.setCompoundDrawables(null, null, drawableSel, null);
                    tvFilterItem.setCompoundDrawablePadding(DensityUtil.dip2px(getContext(), 5));
                } else {
                    if (!TextUtils.isEmpty(filter.getName())) {
                        tvFilterItem.setText(filter.getName());
                        Drawable d = getResources().getDrawable(R.mipmap.ic_search_arr_down);
                        // 这一步必须要做,否则不会显示.
                        d.setBounds(0, 0, DensityUtil.dip2px(getContext(), 9), DensityUtil.dip2px
                                (getContext(), 6));
                        tvFilterItem.setCompoundDrawables(null, null, d, null);
                        tvFilterItem.setCompoundDrawablePadding(DensityUtil.dip2px(getContext(), 5));
                    }
                }
            } else if ("searchType".equals(filter.getType())) {// 处理搜索类型
                // Sets the flag on the ResultFilter object itself, so it stays on searchResult for
                // later rebuilds.
                if (bizType.equals(filter.getTypeId())) {
                    filter.setSelected(true);
                }
                if (filter.isSelected()) {
                    tvFilterItem.setTextColor(getResources().getColor(R.color.txt_search_item_selected));
                    itemView.setBackgroundResource(R.drawable.bg_filter_selected);
                }
            }
            // The click listener and updateSelection read the filter back from this tag.
            itemView.setTag(filter);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps for which ViewUtil.isFastClick returns true are ignored.
                    if (!ViewUtil.isFastClick()) {
                        ResultFilter filter = (ResultFilter) itemView.getTag();

                        // 选择后遍历所有二级Item,刷新选择状态
                        for (View view : itemViews) {
                            // Runs for every chip, the tapped one included, so searchType flags
                            // are toggled on the tapped type and cleared on the others before the
                            // branches below.
                            updateSelection(filter, view);
                        }
                        if ("brand".equals(filter.getType()) || "expand".equals(filter.getType())) {
                            if ("brand".equals(filter.getType())) {
                                TrackUtils.track("", "");
                            } else {
                                TrackUtils.track("", "");
                            }

                            // Brand and expand chips switch to the selected style as soon as the
                            // dropdown opens, before any choice is confirmed. onConfirm, onReset
                            // and onDismiss then rebuild the row from the result.
                            tvFilterItem.setTextColor(getResources().getColor(R.color
                                    .txt_search_item_selected));
                            itemView.setBackgroundResource(R.drawable.bg_filter_selected);
                            Drawable drawable = getResources().getDrawable(R.mipmap
                                    .ic_search_arr_down_selected);
                            // 这一步必须要做,否则不会显示.
                            drawable.setBounds(0, 0, DensityUtil.dip2px(getContext(), 9), DensityUtil
                                    .dip2px(getContext(), 6));
                            tvFilterItem.setCompoundDrawables(null, null, drawable, null);
                            tvFilterItem.setCompoundDrawablePadding(DensityUtil.dip2px(getContext(), 5));
                            showFilterDialog(getFilterPosition(), filter);
                        } else if ("searchType".equals(filter.getType())) {
                            // Picking another type starts a fresh query without filters, and
                            // resetFlag makes the next load drop the cached filter lists and
                            // earlier items. The adapter source type and the visible sort bar
                            // follow the new bizType. Tapping the current type keeps the query.
                            if (!bizType.equals(filter.getTypeId())) {
                                resetFlag = true;
                                filterChanged = true;
                                searchQuery = new SearchQuery();
                                bizType = filter.getTypeId();
                                adapter.setSourceType(Integer.parseInt(bizType));
                                llB2cFilter.setVisibility(Integer.parseInt(bizType) == 11 ? View.GONE : View.VISIBLE);
                                llC2cFilter.setVisibility(Integer.parseInt(bizType) == 11 ? View.VISIBLE : View.GONE);
                            } else {
                                resetFlag = false;
                                filterChanged = false;
                            }
                            searchQuery.setBizType(bizType);
                            if (filter.isSelected()) {
                                tvFilterItem.setTextColor(getResources().getColor(R.color.txt_search_item_selected));
                                itemView.setBackgroundResource(R.drawable.bg_filter_selected);
                            }
                            // tvDefault's click sets the default sort and calls reloadData, so
                            // every type chip tap ends in a page-one load.
                            tvDefault.performClick();
                        }
                    }
                }

            });
            llFilterSecond.addView(itemView, params);
            itemViews.add(itemView);
        }
    }

    /**
     * Acts only when both the tapped filter and this chip's filter are searchType with non-empty
     * type ids. The chip with the same id has its selected flag toggled; any other chip loses its
     * flag and goes back to the normal color and background. Brand and expand chips are left as
     * they are.
     */
    private void updateSelection(ResultFilter resultFilter, View view) {
        ResultFilter filter = (ResultFilter) view.getTag();
        if ("brand".equals(filter.getType()) || "expand".equals(filter.getType())) {
            // 品牌和扩展属性不再实时变化
        } else if ("searchType".equals(filter.getType())) {
        }
        if ("searchType".equals(resultFilter.getType()) && "searchType".equals(filter.getType())) {
            if (!TextUtils.isEmpty(resultFilter.getTypeId()) && !TextUtils.isEmpty(filter
                    .getTypeId())) {
                if (resultFilter.getTypeId().equals(filter.getTypeId())) {
                    filter.setSelected(!filter.isSelected());
                } else {
                    filter.setSelected(false);
                    TextView tvFilterItem = (TextView) view.findViewById(R.id.tv_filter_item);
                    tvFilterItem.setTextColor(getResources().getColor(R.color
                            .txt_second_filter_normal));
                    view.setBackgroundResource(R.drawable.bg_filter);
                }
            }
        }
    }

    //刷新页面
    public void reloadData() {
        // Loads page one with the default operation key, which loadPage only passes on to
        // onSearchResult.
        pageNo = 1;
        loadPage(keyword, OperationType.DEFAULT.getKey());
    }

    /**
     * Like reloadData, but reports the given operation key, such as the area key after a city is
     * picked.
     */
    public void loadByType(int type) {
        pageNo = 1;
        loadPage(keyword, type);
    }

    /**
     * Current translation of llFilter, from 0 (fully shown) to minus filterHeight (fully hidden).
     */
    private int filterOffset;
    private int filterHeight;
    /**
     * Vertical travel added up by the scroll listener since the last touch down, up or cancel.
     */
    private int scrollDistance = 0;
    /**
     * Price sort direction shared by both price buttons: 0 means unsorted, 1 means an empty order
     * string with the up arrow, and 2 means order desc with the down arrow.
     */
    private int priceSortState = 0;
    /**
     * Copy of the previous result. Its filter lists are copied onto the next result unless
     * resetFlag is set.
     */
    private SearchResult cachedResult;
    private boolean showAd = true;
    /**
     * Divider position for gridDecoration: -2 on each first page, and 0 once loadPage puts a
     * header row first.
     */
    private int decorationType = -2;
    private int refreshOffset;

    /**
     * One-based page number. Pulling up increments it; reloadData and loadByType set it back to 1.
     */
    private int pageNo = 1;
    private String shopId;
    private B2CSearchAdapter adapter;
    private GridLayoutManager layoutManager;

    /**
     * Set when the query or type has been replaced. The next successful load clears it, throws
     * away cachedResult and clears items before appending.
     */
    private boolean resetFlag = false;
    private boolean filterChanged = false;
    /**
     * Every item shown so far, across all pages. Cleared on page one and on reset.
     */
    private List<ItemVO> items;
    private DividerItemDecoration gridDecoration;
    private DividerItemSPDecoration listDecoration;

    /**
     * Searches at the current pageNo with the default operation key, without resetting the page.
     */
    private void search(String keyword) {
        loadPage(keyword, OperationType.DEFAULT.getKey());
    }

    /**
     * On page one, clears items and the decoration exclusions before sending. It then fills
     * searchQuery with the keyword, type, page, the sort query for the current type and the shop
     * list, and runs the request. The callback appends results, so successive pages build up in
     * items. The loading dialog is shown here and dismissed in the callback or in a fallback.
     */
    private void loadPage(String keyword, final int type) {
        if (pageNo == 1) {
            decorationType = -2;
            gridDecoration.setDividerPosition(decorationType);
            listDecoration.clearExcludedPositions();
            items.clear();
            adapter.notifyDataSetChanged();
        }

        LoadingDialog.show(getContext());
        if (searchQuery == null) {
            searchQuery = new SearchQuery();
        }
        searchQuery.setKey(keyword);
        searchQuery.setBizType(bizType);
        searchQuery.setPageNo(pageNo);
        if (Integer.parseInt(bizType) == 11) {
            if (c2cSortQuery != null) {
                searchQuery.setSort(c2cSortQuery);
            }
        } else {
            if (sortQuery != null) {
                searchQuery.setSort(sortQuery);
            }
        }
        // With a shop id the query is limited to that one shop. Without one, the shop list is
        // cleared so an earlier shop limit is not kept.
        if (shopId != null) {
            List<String> shop = new ArrayList<>(1);
            shop.add(shopId);
            searchQuery.setShopList(shop);
        } else {
            searchQuery.setShopList(null);
        }
        searchRepository.search(searchQuery, new AdLoadCallback<SearchResult>() {

            @Override
            public void onSuccess(String requestId, String eventId, SearchResult result) {
                // The fragment may already be detached when the response arrives; in that case
                // nothing is touched.
                if (getActivity() == null) {
                    return;
                }
                emptyView.setVisibility(View.GONE);
                hideLoading();
                srlRefresh.setRefresh(false);
                srlRefresh.showNoMore(false);
                srlRefresh.setLoadMore(false);
                // The previous result is copied through ObjectCloner before it is replaced, so its
                // filter lists can be reused below.
                if (searchResult != null) {
                    cachedResult = ObjectCloner.copy(searchResult);
                }
                searchResult = result;
                if (searchResult != null) {
                    // When the page just loaded is the last one, for example page 3 of a pageCount
                    // of 3, load-more stops and the no-more footer shows.
                    if (searchResult.getPageCount() == pageNo) {
                        srlRefresh.setLoadMore(false);
                        srlRefresh.showNoMore(true);
                    } else {
                        srlRefresh.showNoMore(false);
                    }
                }

                // After a reset, the new result keeps its own filter lists and earlier items are
                // dropped. Otherwise the brand, ext attr, catList, filter, service, cat and price
                // values from the previous response replace the new ones, which keeps the user's
                // selections on them.
                if (resetFlag) {
                    resetFlag = false;
                    cachedResult = null;
                    items.clear();
                } else if (cachedResult != null) { // use cached result
                    searchResult.setBrandList(cachedResult.getBrandList());
                    searchResult.setExtAttrList(cachedResult.getExtAttrList());
                    searchResult.setCatList(cachedResult.getCatList());
                    searchResult.setFilterList(cachedResult.getFilterList());
                    searchResult.setServiceList(cachedResult.getServiceList());
                    searchResult.setCat(cachedResult.getCat());
                    searchResult.setPriceList(cachedResult.getPriceList());
                }

                if (listChangeListener != null) {
                    listChangeListener.onSearchResult(searchResult, searchQuery, type);
                }
                if (searchResult != null) {
                    syncSortUi(searchResult);
                }
                updateFilterIcon();

                // Items passed to the adapter as a separate banner list. It stays null unless type
                // 11 items come first in a result of another type.
                List<ItemVO> list = null;
                // This is the same list that is appended to items below, so any insertion or
                // removal made here changes what is shown.
                List<ItemVO> listC2C = result.getItemList();
                int bizType = Integer.parseInt(SearchListFragment.this.bizType);
                if (11 != bizType) {
                    if (listC2C != null && listC2C.size() > 0) {
                        // A type 13 first page gets a blank item of type 5 inserted at position 0.
                        // With ads on, type 5 lets it span both grid columns, and it is kept out
                        // of the list dividers.
                        if (13 == bizType && pageNo == 1) {
                            ItemVO product2 = new ItemVO();
                            product2.setBizType(5);
                            listC2C.add(0, product2);
                            decorationType = 0;
                            gridDecoration.setDividerPosition(decorationType);
                            listDecoration.addExcludedPosition(0);
                        } else {
                            // For other types, type 11 items are counted up to the first -2 item,
                            // whose index becomes position.
                            int c2cCount = 0;
                            int position = -1;
                            // count items of type 11 and find the position of the first item of type -2
                            for (int i = 0, size = listC2C.size(); i < size; i++) {
                                ItemVO product = listC2C.get(i);
                                int type = product.getBizType();
                                if (type == 11) {
                                    c2cCount += 1;
                                } else if (type == -2) {
                                    position = i;
                                    break;
                                }
                            }
                            // The first c2cCount items are copied into the banner list, and all
                            // but the first are removed from the page, leaving one row. Example:
                            // types [11, 11, 11, -2, 12] give c2cCount 3 and position 3. Two items
                            // are removed, leaving [11, -2, 12]; c2cCount becomes 2 and position
                            // becomes 3 - 2 = 1, so positions 1 and 0 get no list divider.
                            if (c2cCount > 0) {
                                decorationType = 0;
                                gridDecoration.setDividerPosition(decorationType);
                                listDecoration.addExcludedPosition(0);
                                list = new ArrayList<>(listC2C.subList(0, c2cCount));
                                if (c2cCount > 1) {
                                    listC2C.removeAll(list.subList(1, list.size()));
                                    c2cCount -= 1;
                                    position -= c2cCount;
                                }
                                listDecoration.addExcludedPosition(position);
                                if (position > 0) {
                                    listDecoration.addExcludedPosition(position - 1);
                                }
                            } else if (position == 0) {
                                // With no type 11 items, a -2 item at the top is excluded from the
                                // dividers; otherwise the item just before it is excluded.
                                listDecoration.addExcludedPosition(0);
                            } else {
                                listDecoration.addExcludedPosition(position - 1);
                            }
                            // A type 12 first page that opens with a -2 item, with no shop and no
                            // extra filters, is not shown at all. Instead, fallbackToSpare
                            // switches to type 13 and reloads.
                            if (bizType == 12) {
                                if (pageNo == 1 && listC2C.size() > 0 && listC2C.get(0)
                                        .getBizType() == -2) {
                                    if (shopId == null && !hasExtraQuery()) {
                                        fallbackToSpare();
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }

                // An empty first page hides the list, shows rlSearchTop and calls showNoResult,
                // which may switch the type and reload.
                if (result != null && result.getItemList() != null) {
                    items.addAll(result.getItemList());
                    if (result.getItemList().size() == 0 && pageNo == 1) {
                        resetScroll();
                        rlSearchTop.setVisibility(View.VISIBLE);
                        srlRefresh.setVisibility(View.GONE);
                        showNoResult();
                    } else {
                        rlSearchTop.setVisibility(View.GONE);
                        srlRefresh.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A missing item list also shows the empty state on page one, and in every
                    // case it shows the no-more footer.
                    if (pageNo == 1) {
                        resetScroll();
                        rlSearchTop.setVisibility(View.VISIBLE);
                        srlRefresh.setVisibility(View.GONE);
                        showNoResult();
                    }
                    //返回值为空 去掉srlRefresh中的加载更多页面
                    srlRefresh.showNoMore(true);
                }
                // Hands the accumulated items and the banner list to the adapter.
                adapter.setItemsWithBanner(items, list);
                adapter.notifyDataSetChanged();

                // Restores the header after the list is rebuilt. With fewer than five new items,
                // the header is shown fully. Otherwise the list is scrolled by the hidden part of
                // the header, so a filterOffset of -60 scrolls 60 px.
                if (Math.abs(filterOffset) > filterHeight) {
                    if (result.getItemList() != null && result.getItemList().size() < 5) {
                        rvList.scrollBy(0, 0);
                        llFilter.setTranslationY(0);
                        filterOffset = 0;
                    } else {
                        rvList.scrollBy(0, filterHeight);
                    }
                } else {
                    if (result != null && result.getItemList() != null && result.getItemList
                            ().size() < 5) {
                        rvList.scrollBy(0, 0);
                        llFilter.setTranslationY(0);
                        filterOffset = 0;
                    } else {
                        rvList.scrollBy(0, Math.abs(filterOffset));
                    }
                }
                LoadingDialog.dismiss();
            }

            // A failed request ends refreshing and replaces the list with the error view, whose
            // retry reloads page one.
            @Override
            public void onFailure(String requestId, String message) {
                if (getActivity() == null) {
                    return;
                }
                hideLoading();
                LoadingDialog.dismiss();
                srlRefresh.setRefresh(false);
                srlRefresh.showNoMore(false);
                showError();
            }

        });

    }

    /**
     * Switches to type 13 and reloads page one with resetFlag set and no previous result, so
     * nothing from the type 12 response is carried over. The sort bar does not change, because
     * only type 11 uses the other bar.
     */
    private void fallbackToSpare() {
        LoadingDialog.dismiss();
        bizType = Integer.toString(13);
        searchResult = null;
        resetFlag = true;
        adapter.setSourceType(Integer.parseInt(bizType));
        reloadData();
    }

    /**
     * Shows the no-result text. For types other than 11 and 6, with no shop and no extra filters,
     * it also switches to type 11 with a fresh query and a fresh type 11 sort, then reloads.
     * Traced through: an empty type 12 or 13 search becomes a type 11 search, and an empty type 11
     * search stops here with the message.
     */
    private void showNoResult() {
        TrackUtils.track("", "");
        tvNoData.setText("抱歉，未找到与“" + keyword + "”相关的商品");
        int bizType = Integer.parseInt(this.bizType);
        if (11 != bizType && 6 != bizType
                && shopId == null
                && !hasExtraQuery()) {
            this.bizType = Integer.toString(11);
            adapter.setSourceType(Integer.parseInt(this.bizType));
            searchResult = null;
            resetFlag = true;
            searchQuery = new SearchQuery();
            c2cSortQuery = new SortQuery();
            LoadingDialog.dismiss();
            llB2cFilter.setVisibility(View.GONE);
            llC2cFilter.setVisibility(View.VISIBLE);
            reloadData();
        }
    }

    /**
     * Hides the list and shows the empty view in state -2, with a click handler that retries from
     * page one.
     */
    private void showError() {
        srlRefresh.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setState(-2, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadData();
            }
        });
    }

    /**
     * One handler for all bound sort and toolbar buttons. Each sort button shares a branch with
     * its frame, and every sort change reloads from page one.
     */
    @OnClick({R.id.iv_back, R.id.iv_keyword_clear, R.id.fl_area, R.id.tv_area, R.id.fl_price, R.id
            .tv_price, R.id.fl_default, R.id
            .tv_default, R.id.fl_sold, R.id.tv_sold, R.id.fl_filter, R.id.tv_filter, R.id
            .iv_model, R.id
            .tv_c2c_filter, R.id.fl_c2c_filter, R.id.tv_near, R.id.fl_near, R.id.tv_recent, R.id
            .fl_recent, R.id
            .tv_c2c_price, R.id.fl_c2c_price})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back: {
                getActivity().finish();
            }
            break;
            case R.id.iv_keyword_clear: {
                etKeyword.setText("");
            }
            break;
            case R.id.tv_area:
            case R.id.fl_area: {
                // The area button highlights itself and clears the recent highlight. The near
                // button stays highlighted only if the type 11 sort is already by
                // longitude_latitude. The city picker then opens just below the chip row.
                if (!ViewUtil.isFastClick()) {
                    TrackUtils.track("", "");
                    tvArea.setTextColor(getResources().getColor(R.color.txt_filter_selected));
                    tvRecent.setTextColor(getResources().getColor(R.color.txt_filter_normal));
                    setAreaArrow(true);
                    if (c2cSortQuery.getSortKey() != null && c2cSortQuery.getSortKey()
                            .equals("longitude_latitude")) {
                        tvNear.setTextColor(getResources().getColor(R.color.txt_filter_selected));
                        c2cSortQuery.setSortKey("longitude_latitude");
                    } else {
                        tvNear.setTextColor(getResources().getColor(R.color.txt_filter_normal));
                    }
                    showCityDialog(getFilterPosition());
                }
            }
            break;
            case R.id.tv_price:
            case R.id.fl_price: {
                tvDefault.setTextColor(getResources().getColor(R.color.txt_filter_normal));
                tvSold.setTextColor(getResources().getColor(R.color.txt_filter_normal));
                tvPrice.setTextColor(getResources().getColor(R.color.txt_filter_selected));
                sortQuery.setSortKey("price");

                // From the unsorted state 0 or from state 2, a tap gives state 1 with an empty
                // order; from state 1 it gives state 2 with desc. So taps run 1, 2, 1.
                if (priceSortState == 0 || priceSortState == 2) {
                    sortQuery.setOrder("");
                    priceSortState = 1;
                } else {
                    sortQuery.setOrder("desc");
                    priceSortState = 2;
                }
                setPriceArrow(tvPrice, priceSortState);
                reloadData();
            }
            break;
            case R.id.iv_model: {
                // The adapter gets the new mode before the flag is flipped. gridMode is updated
                // too, so onResume finds nothing to resync.
                adapter.setGridMode(!GlobalFlags.enabled);
                if (GlobalFlags.enabled) {
                    ivModel.setImageResource(R.mipmap.ic_list);
                    layoutManager.setSpanCount(1);
                    rvList.removeItemDecoration(gridDecoration);
                    rvList.addItemDecoration(listDecoration);
                } else {
                    ivModel.setImageResource(R.mipmap.ic_grid);
                    layoutManager.setSpanCount(2);
                    rvList.removeItemDecoration(listDecoration);
                    rvList.addItemDecoration(gridDecoration);
                }
                GlobalFlags.enabled = !GlobalFlags.enabled;
                gridMode = GlobalFlags.enabled;
                // 更新Adapter ViewMode
                adapter.notifyDataSetChanged();
            }
            break;
            case R.id.fl_default:
            case R.id.tv_default: {
                tvDefault.setTextColor(getResources().getColor(R.color.txt_filter_selected));
                tvSold.setTextColor(getResources().getColor(R.color.txt_filter_normal));
                tvPrice.setTextColor(getResources().getColor(R.color.txt_filter_normal));

                // Default and sold sorts clear the price state and arrow, and always sort desc.
                priceSortState = 0;
                setPriceArrow(tvPrice, priceSortState);

                sortQuery.setSortKey("default");
                sortQuery.setOrder("desc");
                reloadData();
            }
            break;
            case R.id.fl_sold:
            case R.id.tv_sold: {
                tvDefault.setTextColor(getResources().getColor(R.color.txt_filter_normal));
                tvSold.setTextColor(getResources().getColor(R.color.txt_filter_selected));
                tvPrice.setTextColor(getResources().getColor(R.color.txt_filter_normal));

                priceSortState = 0;
                setPriceArrow(tvPrice, priceSortState);

                sortQuery.setSortKey("deal_num");
                sortQuery.setOrder("desc");
                reloadData();
            }
            break;
            case R.id.fl_filter:
            case R.id.tv_filter:
            case R.id.fl_c2c_filter:
            case R.id.tv_c2c_filter: {
                // Both filter buttons only notify the host listener; nothing else happens here.
                if (listChangeListener != null) {
                    listChangeListener.onFilterClicked();
                }
            }
            break;
            case R.id.fl_near:
            case R.id.tv_near: {
                sortByNear();
            }
            break;
            case R.id.fl_recent:
            case R.id.tv_recent: {

                // Recent sort keeps the area highlight if an area is shown, resets the shared
                // price state and sorts type 11 lists by createTime desc.
                resetAreaFilter();
                tvNear.setTextColor(getResources().getColor(R.color.txt_filter_normal));
                tvRecent.setTextColor(getResources().getColor(R.color.txt_filter_selected));
                tvC2cPrice.setTextColor(getResources().getColor(R.color.txt_filter_normal));
                priceSortState = 0;
                setPriceArrow(tvC2cPrice, priceSortState);
                c2cSortQuery.setSortKey("createTime");
                c2cSortQuery.setOrder("desc");
                reloadData();
            }
            break;
            case R.id.fl_c2c_price:
            case R.id.tv_c2c_price: {
                resetAreaFilter();
                tvNear.setTextColor(getResources().getColor(R.color.txt_filter_normal));
                tvRecent.setTextColor(getResources().getColor(R.color.txt_filter_normal));
                tvC2cPrice.setTextColor(getResources().getColor(R.color.txt_filter_selected));

                // Shares priceSortState with the other price button, so the direction carries on
                // from the last price sort on either bar.
                c2cSortQuery.setSortKey("price");
                if (priceSortState == 0 || priceSortState == 2) {
                    c2cSortQuery.setOrder("");
                    priceSortState = 1;
                } else {
                    c2cSortQuery.setOrder("desc");
                    priceSortState = 2;
                }
                setPriceArrow(tvC2cPrice, priceSortState);
                reloadData();
            }
            break;
            default:
                break;
        }
    }

    /**
     * Clears the area arrow, then highlights the area button again, with the selected arrow,
     * whenever it shows area text.
     */
    private void resetAreaFilter() {
        setAreaArrow(false);
        String area = tvArea.getText().toString();
        if (!TextUtils.isEmpty(area)) {
            if ("".equals(area)) {
                tvArea.setTextColor(getResources().getColor(R.color.txt_filter_normal));
            } else {
                tvArea.setTextColor(getResources().getColor(R.color.txt_filter_selected));
                setAreaArrow(true);
            }
        }
    }

    /**
     * Colors the filter button of the visible bar according to hasSelectedFilter. Tinting needs
     * API 21, so on older systems only the text color changes. The bounds come from the drawable's
     * minimum size.
     */
    public void updateFilterIcon() {
        TextView tvCurFilter;
        if (Integer.parseInt(bizType) == 11) {
            tvCurFilter = tvC2cFilter;
        } else {
            tvCurFilter = tvFilter;
        }
        Drawable d;
        if (hasSelectedFilter()) {
            d = getResources().getDrawable(R.mipmap.ic_filter);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                d.setTint(getResources().getColor(R.color.txt_filter_selected));
            }
            tvCurFilter.setTextColor(getResources().getColor(
                    R.color.txt_filter_selected));
        } else {
            d = getResources().getDrawable(R.mipmap.ic_filter);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                d.setTint(getResources().getColor(R.color.txt_filter_normal));
            }
            tvCurFilter.setTextColor(getResources().getColor(
                    R.color.txt_filter_normal));
        }
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        tvCurFilter.setCompoundDrawables(null, null, d, null);
        tvCurFilter.setCompoundDrawablePadding(DensityUtil.dip2px(getContext(), 5));
    }


    /**
     * True as soon as any service, brand, price or attribute in searchResult is selected, or a
     * custom price or cat is present. False when there is no result.
     */
    private boolean hasSelectedFilter() {
        if (searchResult != null) {
            if (searchResult.getServiceList() != null) {
                for (SearchServiceType t : searchResult.getServiceList()) {
                    if (t.isSelected()) {
                        return true;
                    }
                }
            }
            if (searchResult.getBrandList() != null) {
                for (SearchBrand brand : searchResult.getBrandList()) {
                    if (brand.isSelected()) {
                        return true;
                    }
                }
            }
            if (searchResult.getPriceList() != null) {
                for (SearchPrice p : searchResult.getPriceList()) {
                    if (p.isSelected()) {
                        return true;
                    }
                }
            }
            if (searchResult.getCustomPrice() != null) {
                return true;
            }
            if (searchResult.getExtAttrList() != null) {
                for (SearchExtAttr e : searchResult.getExtAttrList()) {
                    if (e.getAttrs() == null)
                        continue;
                    for (SearchAttr a : e.getAttrs()) {
                        if (a.isSelected()) {
                            return true;
                        }
                    }
                }
            }
            if (searchResult.getCat() != null) {
                return true;
            }
        }
        return false;
    }

    private int getFilterPosition() {
        int[] location = new int[2];
        vSearchSecondFilter.getLocationInWindow(location);
        // Example: a window y of 400, 1 dp = 3 px and a visible frame top of 72 give 400 + 3 - 72
        // = 331.
        int y = location[1];
        // 获取的Y坐标为显示状态栏情况的坐标，不显示状态栏坐标会偏下,所以需要扣掉多计算的状态栏高度
        return y + DensityUtil.dip2px(getContext(), 1) - getStatusBarHeight();
    }

    /**
     * Top of the window's visible display frame, used here as the status bar height.
     */
    public int getStatusBarHeight() {
        Rect r = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        return r.top;
    }

    private SearchListFilterDownFragment filterDownFragment;

    /**
     * Opens the reused dropdown below the chip row for one brand or expand filter and hands it the
     * current result and query. Its listener is replaced on each call, so confirming applies the
     * filter of the last chip opened. Confirming takes the dropdown's result as searchResult,
     * applies it to the query and reloads. Every outcome rebuilds the chips.
     */
    void showFilterDialog(int position, final ResultFilter filter) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        Fragment prev = getFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        if (filterDownFragment == null) {
            filterDownFragment = SearchListFilterDownFragment.newInstance(
                    "", "");
        }
        filterDownFragment.setTopHeight(position);
        filterDownFragment.show(ft, "dialog");
        filterDownFragment.updateFilter(searchResult, filter);
        filterDownFragment.refreshItems();
        filterDownFragment.setSearchQuery(searchQuery);

        filterDownFragment
                .setListener(new SearchListFilterDownFragment.FilterDownListener() {
                    @Override
                    public void onConfirm(SearchResult result) {
                        searchResult = result;
                        applyFilter(filter);
                        refreshSecondFilters();
                    }

                    @Override
                    public void onReset() {
                        // reset selection
                        refreshSecondFilters();
                    }

                    @Override
                    public void onDismiss() {
                        // refresh selection
                        refreshSecondFilters();
                    }

                });

    }

    /**
     * Copies one filter's selections from searchResult into searchQuery, then reloads page one in
     * every case, including for a service filter that changes nothing.
     */
    private void applyFilter(ResultFilter filter) {
        String type = filter.getType();
        // Expand groups with the filter's id are replaced: old query entries with that id are
        // removed, and one new group holding only the selected attrs is appended. Other groups
        // stay. Example: with query groups A and B, confirming A with x and y leaves B and A{x,
        // y}; with nothing selected, A is simply removed. The list is created if absent, and a
        // non-null list counts for hasExtraQuery even when empty.
        if ("expand".equals(type)) {
            if (searchResult.getExtAttrList() != null) {
                if (searchQuery.getExtAttrList() == null) {
                    searchQuery.setExtAttrList(new ArrayList<SearchExtAttr>());
                }
                List<SearchExtAttr> list = new ArrayList<>();
                for (SearchExtAttr extAttr : searchResult.getExtAttrList()) {
                    if (extAttr.getExpandId().equals(filter.getTypeId())) {
                        SearchExtAttr tmp = new SearchExtAttr();
                        tmp.setExpandName(extAttr.getExpandName());
                        tmp.setExpandId(extAttr.getExpandId());
                        tmp.setAttrs(new ArrayList<SearchAttr>());
                        for (SearchAttr a : extAttr.getAttrs()) {
                            if (a.isSelected()) {
                                tmp.getAttrs().add(a);
                            }
                        }
                        if (tmp.getAttrs() != null && tmp.getAttrs().size() != 0) {
                            list.add(tmp);
                        }
                    }
                }
                for (Iterator<SearchExtAttr> it = searchQuery.getExtAttrList().iterator(); it.hasNext(); ) {
                    if (filter.getTypeId().equals(it.next().getExpandId())) it.remove();
                }
                searchQuery.getExtAttrList().addAll(list);
            }
        } else if ("brand".equals(type)) {
            // The brand list becomes exactly the selected brands. It may be an empty list, which
            // still counts as an extra query for hasExtraQuery.
            if (searchResult.getBrandList() != null) {
                List<SearchBrand> searchBrands = new ArrayList<>();
                for (SearchBrand brand : searchResult.getBrandList()) {
                    if (brand.isSelected()) {
                        searchBrands.add(brand);
                    }
                }
                searchQuery.setBrand(searchBrands);
            }
        } else if ("service".equals(type)) {
        }
        reloadData();
    }

    /**
     * Opens the reused city picker below the chip row; its listener is replaced on each call.
     */
    void showCityDialog(int position) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        Fragment prev = getFragmentManager().findFragmentByTag("addressdialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        if (cityFragment == null) {
            cityFragment = CityFragment.newInstance("", "");
        }
        cityFragment.setFilterHeight(position);
        cityFragment.show(ft, "addressdialog");
        cityFragment.setMListener(new CityFragment.AddressSelectionListener() {
            @Override
            public void onAddressSelected(int provinceCode, int cityCode, int zoneCode, String
                    addressStr) {
                // A picked zone code of 0 is sent as area id -1. The label keeps only the first
                // two characters of the address, so ABCD shows as AB, and an empty address clears
                // it. The load reports the area operation key.
                AreaQuery areaQuery = new AreaQuery();
                areaQuery.setProvinceId(provinceCode);
                areaQuery.setCityId(cityCode);
                areaQuery.setAreaId(zoneCode == 0 ? -1 : zoneCode);
                searchQuery.setArea(areaQuery);
                if (!TextUtils.isEmpty(addressStr)) {
                    if (addressStr.length() > 2) {
                        addressStr = addressStr.substring(0, 2);
                    }
                } else {
                    addressStr = "";
                }

                tvArea.setText(addressStr);
                loadByType(OperationType.AREA.getKey());
            }

            @Override
            public void onCancel() {
                // Cancelling redraws the sort bar from the last result, which undoes the highlight
                // set when the picker opened.
                if (searchResult != null) {
                    syncSortUi(searchResult);
                }
            }
        });
    }

    private CityFragment cityFragment;

    /**
     * Selected or normal down arrow for the area button, sized to the drawable's minimum size.
     */
    private void setAreaArrow(boolean isSelect) {
        Drawable d;
        if (isSelect) {
            d = getResources().getDrawable(R.mipmap.ic_search_arr_down_selected);
        } else {
            d = getResources().getDrawable(R.mipmap.ic_search_arr_down);
        }
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        tvArea.setCompoundDrawables(null, null, d, null);
        tvArea.setCompoundDrawablePadding(DensityUtil.dip2px(getContext(), 5));
    }

    /**
     * State 1 shows the up arrow, state 2 the down arrow, and anything else the neutral one.
     */
    private void setPriceArrow(TextView tvPrice, int sortState) {
        Drawable d;
        if (sortState == 1) {
            d = getResources().getDrawable(R.mipmap.ic_filter_price_up);
        } else if (sortState == 2) {
            d = getResources().getDrawable(R.mipmap.ic_filter_price_down);
        } else {
            d = getResources().getDrawable(R.mipmap.ic_filter_price_normal);
        }
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        tvPrice.setCompoundDrawables(null, null, d, null);
        tvPrice.setCompoundDrawablePadding(DensityUtil.dip2px(getContext(), 5));
    }

    // 获取scroll的上下偏移
    public int getScrollOffset() {
        // Estimates how far the list has scrolled: the first visible position times that item's
        // height, minus its top. Example: position 3, height 300 px and top -50 give 950. When the
        // view is not laid out, 120 dp per item is assumed.
        LinearLayoutManager layoutManager = this.layoutManager;
        int pos = layoutManager.findFirstVisibleItemPosition();
        View firstVisibleChildView = layoutManager.findViewByPosition(pos);
        int itemHeight = 0;
        if (firstVisibleChildView == null) {
            itemHeight = DensityUtil.dip2px(getContext(), 120);
            return pos * itemHeight + 0;
        } else {
            itemHeight = firstVisibleChildView.getHeight();
            return (pos) * itemHeight - firstVisibleChildView.getTop();
        }
    }

    /**
     * Highlights the sort buttons from the sort echoed back in the result's query, so
     * getQuery().getSort() must not be null. Area text is cleared when the result carries no area.
     * On the type 11 bar, near, recent or price is selected by key. For price, order desc gives
     * state 2 and any other or empty order gives state 1, which also sets priceSortState for the
     * next price tap.
     */
    private void syncSortUi(SearchResult searchResult) {
        if (searchResult.getArea() == null) {
            setAreaArrow(false);
            tvArea.setText("");
            tvArea.setTextColor(getResources().getColor(R.color.txt_filter_normal));

        }
        String key = searchResult.getQuery().getSort().getSortKey();
        tvDefault.setTextColor(getResources().getColor(R.color.txt_filter_normal));
        tvSold.setTextColor(getResources().getColor(R.color.txt_filter_normal));
        tvPrice.setTextColor(getResources().getColor(R.color.txt_filter_normal));
        setPriceArrow(tvPrice, 0);

        if (llC2cFilter.getVisibility() == View.VISIBLE) {
            setAreaArrow(false);
            tvNear.setTextColor(getResources().getColor(R.color.txt_filter_normal));
            tvRecent.setTextColor(getResources().getColor(R.color.txt_filter_normal));
            tvC2cPrice.setTextColor(getResources().getColor(R.color.txt_filter_normal));
            priceSortState = 0;
            setPriceArrow(tvC2cPrice, priceSortState);
            if (!TextUtils.isEmpty(key)) {
                switch (key) {
                    case "longitude_latitude":
                        tvNear.setTextColor(getResources().getColor(R.color.txt_filter_selected));
                        break;
                    case "createTime":
                        tvRecent.setTextColor(getResources().getColor(R.color.txt_filter_selected));
                        break;
                    case "price":
                        tvC2cPrice.setTextColor(getResources().getColor(R.color.txt_filter_selected));
                        String sortOrder = searchResult.getQuery().getSort().getOrder();
                        if (!TextUtils.isEmpty(sortOrder)) {
                            if (sortOrder.equals("desc")) {
                                priceSortState = 2;
                            } else {
                                priceSortState = 1;
                            }
                        } else {
                            priceSortState = 1;
                        }
                        setPriceArrow(tvC2cPrice, priceSortState);
                        break;
                }
            }
        } else {
            if (!TextUtils.isEmpty(key)) {
                if (key.equals("default")) {
                    tvDefault.setTextColor(getResources().getColor(R.color.txt_filter_selected));
                } else if (key.equals("deal_num")) {
                    tvSold.setTextColor(getResources().getColor(R.color.txt_filter_selected));
                } else if (key.equals("price")) {
                    tvPrice.setTextColor(getResources().getColor(R.color.txt_filter_selected));
                    String sortOrder = searchResult.getQuery().getSort().getOrder();
                    if (!TextUtils.isEmpty(sortOrder)) {
                        if (sortOrder.equals("desc")) {
                            priceSortState = 2;
                        } else {
                            priceSortState = 1;
                        }
                    } else {
                        priceSortState = 1;
                    }
                    setPriceArrow(tvPrice, priceSortState);
                }
            }
        }
    }

    /**
     * Matches span count, icon and decoration to GlobalFlags.enabled: two columns with
     * gridDecoration, or one column with listDecoration. Removing the other decoration first
     * leaves only one attached.
     */
    private void applyViewMode() {
        if (GlobalFlags.enabled) {
            layoutManager.setSpanCount(2);
            ivModel.setImageResource(R.mipmap.ic_grid);
            rvList.removeItemDecoration(listDecoration);
            rvList.addItemDecoration(gridDecoration);
        } else {
            ivModel.setImageResource(R.mipmap.ic_list);
            layoutManager.setSpanCount(1);
            rvList.removeItemDecoration(gridDecoration);
            rvList.addItemDecoration(listDecoration);
        }
    }

    /**
     * Asks the host activity to reset or refresh its filter panel. Any host other than
     * SearchListActivity or C2CSearchListActivity is cast to ZulinSearchListActivity.
     */
    void hideLoading() {
        if (getActivity() instanceof SearchListActivity) {
            ((SearchListActivity) getActivity()).resetFilter();
        } else if (getActivity() instanceof C2CSearchListActivity) {
            ((C2CSearchListActivity) getActivity()).resetFilter();
        } else {
            ((ZulinSearchListActivity) getActivity()).refreshFilter();
        }
    }

    /**
     * True when searchQuery holds any price, brand, cat, service or ext attr list, even an empty
     * one. It blocks both automatic type fallbacks.
     */
    private boolean hasExtraQuery() {
        return searchQuery != null && (searchQuery.getPrice() != null || searchQuery.getBrand() != null || searchQuery.getCat() != null || searchQuery.getService() != null || searchQuery.getExtAttrList() != null);
    }

    /**
     * Near sort for type 11 lists: keeps an area highlight, resets the shared price state and
     * sorts by longitude_latitude desc.
     */
    private void sortByNear() {
        resetAreaFilter();

        tvNear.setTextColor(getResources().getColor(R.color.txt_filter_selected));
        tvRecent.setTextColor(getResources().getColor(R.color.txt_filter_normal));
        tvC2cPrice.setTextColor(getResources().getColor(R.color.txt_filter_normal));
        priceSortState = 0;
        setPriceArrow(tvC2cPrice, priceSortState);
        c2cSortQuery.setSortKey("longitude_latitude");
        c2cSortQuery.setOrder("desc");


        reloadData();
    }
}
