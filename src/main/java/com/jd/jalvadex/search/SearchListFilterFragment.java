/*
 * Shows a side panel of search filters built from a SearchResult and turns the user's picks into a
 * SearchQuery. The filters are services, up to three recommended price ranges with typed min and
 * max fields, a category row, brands and one section per extra attribute group. Selection lives in
 * isSelected flags on the SearchResult's items. rebuildFilters re-creates all section views from
 * those flags on every resume, after a category change and after Reset. Choosing a category or
 * opening the full brand list swaps a child fragment into flSecondFilterContainer and slides it in
 * and out by animating translationX. OK copies the flags and typed prices into the query before
 * telling the FilterChangeListener, so setSearchQuery must be called before the user acts.
 */
package com.jd.jalvadex.search;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jd.jalvadex.R;
import com.jd.jalvadex.base.BaseFragment;
import com.jd.jalvadex.repository.AdLoadCallback;
import com.jd.jalvadex.repository.search.SearchRepository;
import com.jd.jalvadex.search.adapter.SearchListAttrsAdapter;
import com.jd.jalvadex.search.adapter.SearchListBrandsAdapter;
import com.jd.jalvadex.search.adapter.SearchListServicesAdapter;
import com.jalvadex.search.SearchQuery;
import com.jalvadex.search.SearchResult;
import com.jalvadex.search.result.SearchBrand;
import com.jalvadex.search.result.SearchCat;
import com.jalvadex.search.result.SearchExtAttr;
import com.jalvadex.search.result.SearchPrice;
import com.jalvadex.search.result.SearchServiceType;
import com.jalvadex.search.result.child.SearchAttr;
import me.guhy.swiperefresh.util.LogUtils;
import refreshfragment.LoadingDialog;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import util.DensityUtil;
import util.ViewUtil;

public class SearchListFilterFragment extends BaseFragment implements View.OnClickListener {
    private static final String ARG_PARAM2 = "param2";
    private String sourceParam;

    /**
     * Argument key for the SearchResult passed to newInstance.
     */
    private static final String ARG_PARAM1 = "filter_data";

    /**
     * Holds both the data for every section and the selection flags. setSearchResult replaces it,
     * and the category and brand callbacks update it in part.
     */
    private SearchResult searchResult;

    /**
     * Typed price bounds kept in step by text watchers and read again from the fields on OK. An
     * empty string means no bound.
     */
    private String priceLowText, priceHighText;

    /**
     * Supplied from outside and changed in place by the handlers here, never replaced with a copy.
     */
    private SearchQuery searchQuery;

    @BindView(R.id.ll_search_list_filter_container)
    LinearLayout llSearchListFilterContainer;

    @BindView(R.id.fl_second_filter_container)
    FrameLayout flSecondFilterContainer;

    @BindView(R.id.tv_reset)
    TextView tvReset;

    @BindView(R.id.tv_ok)
    TextView tvOk;

    Unbinder unbinder;

    /**
     * Screen width in pixels, used as the off-screen translationX of the second-level panel. It
     * stays 0 until onViewCreated, and each animation then falls back to 1500.
     */
    private float containerWidth;

    /**
     * Created on the first category tap and reused after that. Its listener is replaced on each
     * tap.
     */
    SearchListCategoryFragment categoryFragment;

    SearchListFitlerBrandFragment brandFragment;

    /**
     * Holder of the most recently built price section. Each rebuild replaces it, and the price
     * check-box listeners reach the sibling chips through it.
     */
    SearchFilterPriceCategoryViewHolder priceViewHolder;

    /**
     * Most recent brand adapter, refreshed by the full-brand-list callback.
     */
    SearchListBrandsAdapter brandsAdapter;

    public void setSearchQuery(SearchQuery searchQuery) {
        this.searchQuery = searchQuery;
    }

    /**
     * onFilterReset follows Reset. onFilterApply always gets a null Uri here: needeNtrance is true
     * from OK and false after a category change reloads the data.
     */
    public interface FilterChangeListener {
        void onFilterReset();

        void onFilterApply(Uri uriParams, boolean needeNtrance);
    }

    private FilterChangeListener filterChangeListener;

    public void setOnFilterChangeListener(FilterChangeListener listener) {
        this.filterChangeListener = listener;
    }

    private Handler handler;
    /**
     * Used only to reload brands, attributes and price ranges after a category is picked.
     */
    private SearchRepository searchRepository;

    public SearchListFilterFragment() {
        // Required empty public constructor
    }

    /**
     * The SearchResult goes into the argument Bundle as a Serializable, and onCreate reads both
     * arguments back.
     */
    public static SearchListFilterFragment newInstance(SearchResult result, String param2) {
        SearchListFilterFragment fragment = new SearchListFilterFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, result);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            searchResult = (SearchResult) getArguments().get(ARG_PARAM1);
            sourceParam = getArguments().getString(ARG_PARAM2);
        }
        // The repository is created once per fragment instance and reused by every category
        // reload.
        handler = new Handler();
        searchRepository = new SearchRepository();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_list_filter, container, false);
        // Binds the container, second-level frame and both buttons. unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        bindClickListeners();
        // Only resets the typed price texts. The section views are built later, when onResume
        // calls rebuildFilters.
        setSearchResult(searchResult);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated runs after onCreateView, so any slide started before this uses the 1500
        // fallback.
        containerWidth = DensityUtil.getScreenWidth(getContext());
    }

    /**
     * Does not touch the views. New data shows up on the next onResume or an explicit
     * rebuildFilters call.
     */
    public void setSearchResult(SearchResult searchResult) {
        this.searchResult = searchResult;
        this.priceLowText = "";
        this.priceHighText = "";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding on each resume picks up flags that changed while the panel was paused.
        rebuildFilters();
    }

    /**
     * Does nothing without data or before onCreateView has bound the container.
     */
    public void rebuildFilters() {
        if (searchResult == null) {
            return;
        }
        if (llSearchListFilterContainer == null) {
            return;
        }
        // Clearing first keeps sections from piling up. They are then appended in a fixed order:
        // services, price with category, brands, and attributes last.
        llSearchListFilterContainer.removeAllViews();
        //服务
        addServiceFilter();
        //箱线图
        addPriceFilter();
        //品牌
        addBrandFilter();
        //参数
        addExtAttrFilters();
    }

    //加入服务选项
    private void addServiceFilter() {
        // No service section when the list is null or empty.
        if (searchResult.getServiceList() == null
                || searchResult.getServiceList().size() == 0) {
            return;
        }
        final View viewFilter = LayoutInflater.from(getContext()).inflate(R.layout.layout_search_filter_item, null, false);
        // Inflated with no parent, so addView supplies the layout params instead of the item's XML
        // root.
        llSearchListFilterContainer.addView(viewFilter);
        final SearchListFilterViewHolder holder = new SearchListFilterViewHolder(viewFilter);
        // Services are always shown expanded, so the "more" toggle is hidden.
        holder.tvSearchFilterMore.setVisibility(View.GONE);
        SearchListServicesAdapter servicesAdapter = new SearchListServicesAdapter();
        servicesAdapter.setServices(searchResult.getServiceList());
        servicesAdapter.setQuery(searchQuery);
        servicesAdapter.setCollapsed(false);
        // With nested scrolling off, the grid moves with the outer panel instead of scrolling on
        // its own.
        holder.rvSearchFilterValues.setNestedScrollingEnabled(false);
        holder.rvSearchFilterValues.setAdapter(servicesAdapter);
        // Three values per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        holder.rvSearchFilterValues.setLayoutManager(layoutManager);
        servicesAdapter.setOnItemClickListener(new SearchListServicesAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // This only dismisses the keyboard. The query picks up service choices from the
                // isSelected flags when OK is pressed.
                hideKeyboard();
            }
        });
    }

    //加入箱线图
    private void addPriceFilter() {
        // Builds the price and category section: up to three range chips, the min and max fields,
        // and the category row. It is added to the container even when there are no ranges or
        // categories.
        final List<SearchPrice> priceList = searchResult.getPriceList(); //箱线图
        final List<SearchCat> catList = searchResult.getCatList();
        final SearchPrice searchPrice = searchResult.getCustomPrice();

        View viewPriceCategory = LayoutInflater.from(getContext()).inflate(R.layout.layout_search_filter_price_section, null, false);
        priceViewHolder = new SearchFilterPriceCategoryViewHolder(viewPriceCategory);

        // Prefills the fields from a custom price when one exists, turning a null bound into empty
        // text.
        if (searchPrice != null) {
            String min = searchPrice.getMin();
            String max = searchPrice.getMax();
            priceViewHolder.etSearchFilterPriceLow.setText(min == null ? "" : min);
            priceViewHolder.etSearchFilterPriceHigh.setText(max == null ? "" : max);
        }

        if (priceList != null) {
            final int size = priceList.size();
            for (int i = 0; i < size; i++) {
                // Only the first three ranges get a chip. With five ranges, i runs 0, 1, 2 and the
                // loop stops at 3.
                if (i >= 3) {
                    break;
                }
                final SearchPrice price = priceList.get(i);
                final View viewRecommendPriceStr = LayoutInflater.from(getContext())
                        .inflate(R.layout.layout_search_recommed_price, null);
                final SearchRecommendPricePercentViewHolder pricePercentHolder = new
                        SearchRecommendPricePercentViewHolder(viewRecommendPriceStr);

                // The label is min-max, so a range with min 100 and max 200 shows "100-200".
                pricePercentHolder.tvRecomendPriceStr.setText(price.getMin() + "-" + price.getMax());//设置价格区间
                if (TextUtils.isEmpty(price.getDesc())) {
                    pricePercentHolder.tvRecommendPricePercent.setVisibility(View.GONE);
                } else {
                    pricePercentHolder.tvRecommendPricePercent.setVisibility(View.VISIBLE);
                    pricePercentHolder.tvRecommendPricePercent.setText(price.getDesc());
                }

                pricePercentHolder.ll_rcmd_price.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sets the box to the opposite of the model flag, which fires the checked
                        // listener below whenever the state actually changes.
                        pricePercentHolder.tvRecomendPriceStr.setChecked(!price.isSelected());
                    }
                });

                final boolean selected = price.isSelected();
                // The initial state is set before the listener is attached, so showing a saved
                // choice does not run the selection logic.
                pricePercentHolder.tvRecomendPriceStr.setChecked(selected);
                //--- Drawable Left of CheckBox
                if (selected) {
                    pricePercentHolder.tvRecomendPriceStr.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_ok, 0, 0, 0);
                } else {
                    pricePercentHolder.tvRecomendPriceStr.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                // The tag is the chip's index into priceList. The listener reads it back to find
                // its model item.
                pricePercentHolder.tvRecomendPriceStr.setTag(i);
                final CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Checked: flag this range and make it the query's only price, uncheck the
                        // other chips, and copy its bounds into the fields. Unchecked: clear the
                        // flag, the query price and both fields.
                        final int idx = (int) (buttonView.getTag());
                        if (isChecked) {
                            hideKeyboard();
                            final List<SearchPrice> chkedPriceList = searchResult.getPriceList();
                            chkedPriceList.get((int) (buttonView.getTag())).setSelected(true);
                            //处理同时只能选择一个的逻辑
                            if (searchQuery != null) {
                                List<SearchPrice> prices = new ArrayList<>();
                                prices.add(searchResult.getPriceList().get((int) (buttonView.getTag())));
                                searchQuery.setPrice(prices);
                            }
                            //打勾改变图标
                            int len = size > 3 ? 3 : size;
                            // Visits only the chips that exist, at most three. For example, with
                            // two ranges and idx 1, only chip 0 is looked at, and it is cleared
                            // only if it was checked.
                            for (int i = 0; i < len; i++) {
                                if (idx != i) { //同组非当前选中的
                                    // Reaches the check box as child i of the chip row, then that
                                    // chip's first LinearLayout, then its first view. This path
                                    // depends on the chip layout.
                                    final LinearLayout ll = (LinearLayout) priceViewHolder.llSearchRecommendPrices.getChildAt(i);
                                    LinearLayout child = (LinearLayout) (ll.getChildAt(0));
                                    CheckBox checkBox = (CheckBox) (child.getChildAt(0));
                                    if (checkBox.isChecked()) {
                                        // Unchecking a sibling runs that sibling's own listener,
                                        // which blanks both price fields. That is why the fields
                                        // are filled only after this loop.
                                        checkBox.setChecked(false);
                                        searchResult.getPriceList().get(i).setSelected(false);
                                        checkBox.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                    }
                                }
                            }

                            buttonView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_ok, 0, 0, 0);
                            priceViewHolder.etSearchFilterPriceLow.setText(price.getMin());
                            priceViewHolder.etSearchFilterPriceHigh.setText(price.getMax());
                        } else {
                            // With no range chosen, the query holds no price and the fields are
                            // emptied.
                            buttonView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            searchQuery.setPrice(null);
                            searchResult.getPriceList().get((int) (buttonView.getTag())).setSelected(false);
                            priceViewHolder.etSearchFilterPriceLow.setText(null);
                            priceViewHolder.etSearchFilterPriceHigh.setText(null);
                        }
                    }
                };
                pricePercentHolder.tvRecomendPriceStr.setOnCheckedChangeListener(checkedChangeListener);

                // Mirrors each edit of the low field into priceLowText, including edits the chip
                // listener makes.
                priceViewHolder.etSearchFilterPriceLow.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        priceLowText = s.toString();
                    }
                });
                // Mirrors the high field into priceHighText in the same way.
                priceViewHolder.etSearchFilterPriceHigh.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        priceHighText = s.toString();
                    }
                });

                priceViewHolder.etSearchFilterPriceLow.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                    }
                });

                priceViewHolder.etSearchFilterPriceHigh.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                    }
                });

                // Width 0 with weight 1 splits the chip row evenly, so three chips each get a
                // third.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.weight = 1;
                priceViewHolder.llSearchRecommendPrices.addView(viewRecommendPriceStr, params);
            }
        }

        // Hides the chip row when there are no ranges.
        if (priceList == null || priceList.size() == 0) {
            priceViewHolder.llSearchRecommendPrices.setVisibility(View.GONE);
        } else {
            priceViewHolder.llSearchRecommendPrices.setVisibility(View.VISIBLE);
        }

        // Here the category row and its divider show only when both categories and ranges exist.
        if (catList == null || catList.size() == 0
                || priceList == null || priceList.size() == 0) {
            priceViewHolder.llCategory.setVisibility(View.GONE);
            priceViewHolder.vLine.setVisibility(View.GONE);
        } else {
            priceViewHolder.llCategory.setVisibility(View.VISIBLE);
            priceViewHolder.vLine.setVisibility(View.VISIBLE);
        }

        // A chosen category shows its name in the selected colour. With none chosen, the literal
        // "全部" shows in the comment colour.
        final SearchCat cat = searchResult.getCat();
        if (cat != null) {
            priceViewHolder.tvSearchFilterMore.setText(cat.getName());
            priceViewHolder.tvSearchFilterMore.setTextColor(getResources().getColor(R.color.txt_search_item_selected));
        } else {
            priceViewHolder.tvSearchFilterMore.setText("全部");
            priceViewHolder.tvSearchFilterMore.setTextColor(getResources().getColor(R.color.txt_comment));
        }

        // Opens the category panel. It reuses or creates the child fragment, installs a fresh
        // callback, swaps the child into the second container and slides it in from the right.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                if (categoryFragment == null) {
                    categoryFragment = SearchListCategoryFragment.newInstance(searchResult, "");
                }
                categoryFragment.setOnCategorySelectedListener(new SearchListCategoryFragment.CategorySelectedListener() {
                    @Override
                    public void onCategorySelected(SearchCat cat) {//回调如果不为空的话，说明有数据或者是所有标题
                        // Slides the panel back off to the right before the reload starts.
                        ObjectAnimator animator = ObjectAnimator.ofFloat(flSecondFilterContainer, "translationX", 0f, containerWidth == 0 ? 1500 : containerWidth);
                        animator.setDuration(300);
                        animator.start();

                        // The loading dialog stays up until the search call reports success or
                        // failure.
                        LoadingDialog.show(getContext());
                        // searchQuery must already be set here. Only a missing category list is
                        // created.
                        if (searchQuery.getCat() == null) {
                            searchQuery.setCat(new ArrayList<SearchCat>());
                        }
                        // Picking the all-title entry leaves the query's category list empty,
                        // meaning no category filter, yet it still becomes searchResult's current
                        // cat. A null pick changes neither.
                        if (cat != null) {
                            searchQuery.getCat().clear();
                            if (!cat.getName().equals(getResources().getString(R.string.search_all_title))) {
                                searchQuery.getCat().add(cat);
                            }
                            searchResult.setCat(cat);
                        }
                        //添加分类名称
                        if (searchQuery != null && searchQuery.getCat() != null && searchQuery.getCat().size() > 0) {
                            SearchCat cat1 = searchQuery.getCat().get(0);
                            if (cat1 != null) {
                                priceViewHolder.tvSearchFilterMore.setText(cat1.getName());
                            } else {
                                priceViewHolder.tvSearchFilterMore.setText(R.string.search_all_title);
                            }
                        }

                        //清空扩展属性、品牌属性、箱线图
                        searchQuery.setExtAttrList(new ArrayList<SearchExtAttr>());
                        // A new category invalidates the brand, attribute and price choices, so
                        // they are cleared before the new search is sent.
                        searchQuery.setBrand(new ArrayList<SearchBrand>());
                        searchQuery.setPrice(null);
                        //回调调用接口获取数据

                        searchRepository.search(searchQuery, new AdLoadCallback<SearchResult>() {
                            @Override
                            public void onSuccess(String errcode, String resultDesc, SearchResult data) {
                                // The reply may arrive after the fragment has left its activity.
                                // In that case nothing is touched, and the dialog is not dismissed
                                // here.
                                if (getActivity() == null) {
                                    return;
                                }
                                LoadingDialog.dismiss();
                                if (data != null) {
                                    //品牌
                                    searchResult.setBrandList(data.getBrandList());
                                    //扩展属性
                                    searchResult.setExtAttrList(data.getExtAttrList());
                                    //箱线图
                                    searchResult.setPriceList(data.getPriceList());
                                    // Only brands, attributes and price ranges come from the
                                    // reply, while services and categories keep their data. The
                                    // panel is then rebuilt and the host is told with needeNtrance
                                    // false.
                                    rebuildFilters();
                                    filterChangeListener.onFilterApply(null, false);
                                }
                            }

                            @Override
                            public void onFailure(String error, String failureReason) {
                                if (getActivity() == null) {
                                    return;
                                }
                                LoadingDialog.dismiss();
                                // On failure, the filters stay as they were and the reason is
                                // shown as a toast.
                                showToast(failureReason);
                            }
                        });
                    }

                    @Override
                    public void onBackClicked() {  //二级返回,直接到一级列表
                        ObjectAnimator animator = ObjectAnimator.ofFloat(flSecondFilterContainer, "translationX", 0f, containerWidth == 0 ? 1500 : containerWidth);
                        animator.setDuration(300);
                        animator.start();
                    }
                });
                // commit is asynchronous, so the replace happens on a later frame, after the setup
                // calls below.
                getChildFragmentManager().beginTransaction().replace(R.id.fl_second_filter_container, categoryFragment).commit();

                categoryFragment.updateResult(searchResult);
                categoryFragment.setSearchQuery(searchQuery);
                // Slides in from the screen width, or 1500, to 0 over 300 ms.
                ObjectAnimator animator = ObjectAnimator.ofFloat(flSecondFilterContainer, "translationX", containerWidth == 0 ? 1500 : containerWidth, 0f);
                animator.setDuration(300);
                animator.start();
                flSecondFilterContainer.setVisibility(View.VISIBLE);
                categoryFragment.refreshList();
            }
        };

        // This widens the earlier rule: categories alone now show the row and divider, even when
        // there are no ranges.
        if (catList != null && catList.size() > 0) {
            priceViewHolder.llCategory.setVisibility(View.VISIBLE);
            priceViewHolder.vLine.setVisibility(View.VISIBLE);
        }
        // The all label and the current-category label open the same panel.
        priceViewHolder.tvFilterCategoryAll.setOnClickListener(listener);
        priceViewHolder.tvSearchFilterMore.setOnClickListener(listener);

        llSearchListFilterContainer.addView(viewPriceCategory);
    }

    //添加品牌
    private void addBrandFilter() {
        // No brand section when the list is null or empty.
        if (searchResult.getBrandList() == null || searchResult.getBrandList().size() == 0) {
            return;
        }
        final View viewBrand = LayoutInflater.from(getContext()).inflate(R.layout.layout_search_filter_item, null, false);
        llSearchListFilterContainer.addView(viewBrand);
        final SearchListFilterViewHolder holder = new SearchListFilterViewHolder(viewBrand);
        brandsAdapter = new SearchListBrandsAdapter();
        // Brands start collapsed.
        brandsAdapter.setCollapsed(true);
        brandsAdapter.setBrands(searchResult.getBrandList());
        holder.rvSearchFilterValues.setNestedScrollingEnabled(false);
        holder.rvSearchFilterValues.setAdapter(brandsAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        holder.rvSearchFilterValues.setLayoutManager(gridLayoutManager);

        // With three or fewer brands, the toggle is made INVISIBLE rather than GONE, so the title
        // row keeps its spacing.
        if (searchResult.getBrandList().size() <= 3) {
            holder.tvSearchFilterMore.setVisibility(View.INVISIBLE);
        } else {
            holder.tvSearchFilterMore.setVisibility(View.VISIBLE);
        }
        holder.tvSearchFilterName.setText("品牌");
        holder.tvSearchFilterMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                // Reads the current item count as the collapse state. Three or fewer shown counts
                // as collapsed, so it expands; anything more collapses. The arrow icon follows.
                if (holder.rvSearchFilterValues.getAdapter().getItemCount() <= 3) {
                    brandsAdapter.setCollapsed(false);
                    holder.tvSearchFilterMore.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.ic_more_arr_up), null);
                } else {
                    brandsAdapter.setCollapsed(true);
                    holder.tvSearchFilterMore.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.ic_more_arr_down), null);
                }
                holder.rvSearchFilterValues.getAdapter().notifyDataSetChanged();
            }
        });
        brandsAdapter.setOnItemClickListener(new SearchListBrandsAdapter.OnBrandClickListener() {
            @Override
            public void onItemClick(int position) {
                hideKeyboard();
                // With more than 12 brands, position 11, the twelfth cell, opens the full
                // brand-list panel instead of acting as a brand. For example, with 20 brands,
                // tapping 11 opens the panel and tapping 5 updates the query.
                if (searchResult.getBrandList().size() > 12 && position == 11) {
                    if (brandFragment == null) {
                        brandFragment = SearchListFitlerBrandFragment.newInstance("", "");
                    }
                    brandFragment.setBrandResult(searchResult);
                    brandFragment.setQuery(searchQuery);
                    brandFragment.setBrandSelectedListener(new SearchListFitlerBrandFragment.BrandSelectedListener() {
                        @Override
                        public void onResultConfirmed(SearchResult result) {
                            ObjectAnimator animator = ObjectAnimator.ofFloat(flSecondFilterContainer, "translationX", 0f, containerWidth == 0 ? 1500 : containerWidth);
                            animator.setDuration(300);
                            animator.start();
                            if (result != null && searchResult != null) {
                                // The panel's brand list becomes the source. The query's brands
                                // are then rebuilt from its selected flags, and the grid is
                                // refreshed.
                                searchResult.setBrandList(result.getBrandList());
                            }
                            if (searchResult != null && searchResult.getBrandList() != null) {
                                searchQuery.setBrand(new ArrayList<SearchBrand>());
                                for (SearchBrand brand : searchResult.getBrandList()) {
                                    if (brand.isSelected()) {
                                        searchQuery.getBrand().add(brand);
                                    }
                                }
                                if (brandsAdapter != null) {
                                    if (brandsAdapter.getBrands() != null) {
                                        brandsAdapter.getBrands().clear();
                                    }
                                    brandsAdapter.setBrands(searchResult.getBrandList());
                                    brandsAdapter.notifyDataSetChanged();
                                }
                            }
                        }

                        @Override
                        public void onBackClicked() {
                            ObjectAnimator animator = ObjectAnimator.ofFloat(flSecondFilterContainer, "translationX", 0f, containerWidth == 0 ? 1500 : containerWidth);
                            animator.setDuration(300);
                            animator.start();
                        }
                    });
                    brandFragment.setBrandResult(searchResult);
                    getChildFragmentManager().beginTransaction().replace(R.id.fl_second_filter_container, brandFragment).commit();

                    ObjectAnimator animator = ObjectAnimator.ofFloat(flSecondFilterContainer, "translationX", containerWidth == 0 ? 1500 : containerWidth, 0f);
                    animator.setDuration(300);
                    animator.start();
                    flSecondFilterContainer.setVisibility(View.VISIBLE);
                } else {
                    // Every other tap recomputes the query's brands from the flags of the whole
                    // list.
                    List<SearchBrand> brands = new ArrayList<>();
                    for (SearchBrand brand : searchResult.getBrandList()) {
                        if (brand.isSelected()) {
                            brands.add(brand);
                        }
                    }
                    searchQuery.setBrand(brands);
                }
            }
        });
        // Refreshes the grid once its adapter, layout and listeners are all set.
        brandsAdapter.notifyDataSetChanged();
    }

    //扩展属性
    private void addExtAttrFilters() {
        // One section per attribute group, in list order. Groups that are null or empty are
        // skipped inside addExtAttrFilter.
        final List<SearchExtAttr> attrs = searchResult.getExtAttrList();
        if (attrs == null || attrs.size() == 0) {
            return;
        }

        for (SearchExtAttr attr : attrs) {
            addExtAttrFilter(attr);
        }
    }

    //扩展属性加载数据
    private void addExtAttrFilter(final SearchExtAttr attr) {
        // Skips a group that has no values.
        if (attr == null
                || attr.getAttrs() == null
                || attr.getAttrs().size() == 0) {
            return;
        }

        final View viewAttr = LayoutInflater.from(getContext()).inflate(R.layout.layout_search_filter_item, null, false);
        llSearchListFilterContainer.addView(viewAttr);

        final SearchListFilterViewHolder holder = new SearchListFilterViewHolder(viewAttr);

        // A group with no name keeps the layout's default title.
        if (!TextUtils.isEmpty(attr.getExpandName())) {
            holder.tvSearchFilterName.setText(attr.getExpandName());
        }
        final SearchListAttrsAdapter attrsAdapter = new SearchListAttrsAdapter();
        attrsAdapter.setAttrs(attr.getAttrs());
        attrsAdapter.setCollapsed(true);
        holder.rvSearchFilterValues.setNestedScrollingEnabled(false);
        holder.rvSearchFilterValues.setAdapter(attrsAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        holder.rvSearchFilterValues.setLayoutManager(gridLayoutManager);

        // Same rule as brands: the toggle stays INVISIBLE for three or fewer values.
        if (attr.getAttrs().size() <= 3) {
            holder.tvSearchFilterMore.setVisibility(View.INVISIBLE);
        } else {
            holder.tvSearchFilterMore.setVisibility(View.VISIBLE);
        }

        holder.tvSearchFilterMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                // Treats a count of three or fewer as collapsed, then expands or collapses and
                // swaps the arrow.
                if (holder.rvSearchFilterValues.getAdapter().getItemCount() <= 3) {
                    attrsAdapter.setCollapsed(false);
                    holder.tvSearchFilterMore.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.ic_more_arr_up), null);
                } else {
                    attrsAdapter.setCollapsed(true);
                    holder.tvSearchFilterMore.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.ic_more_arr_down), null);
                }
                holder.rvSearchFilterValues.getAdapter().notifyDataSetChanged();
            }
        });
        attrsAdapter.setOnItemClickListener(new SearchListAttrsAdapter.OnAttrClickListener() {
            @Override
            public void onItemClick(int position) {
                hideKeyboard();
                // Creates the query's attribute list on first use.
                if (searchQuery.getExtAttrList() == null) {
                    searchQuery.setExtAttrList(new ArrayList<SearchExtAttr>());
                }
                // Each tap appends a new snapshot of this group's selected values, and earlier
                // snapshots stay in the list. On OK, buildQueryFromSelection replaces the whole
                // list.
                SearchExtAttr sea = new SearchExtAttr();
                sea.setExpandId(attr.getExpandId());
                sea.setExpandName(attr.getExpandName());
                sea.setAttrs(new ArrayList<SearchAttr>());
                for (SearchAttr sa : attr.getAttrs()) {
                    if (sa.isSelected()) {
                        sea.getAttrs().add(sa);
                    }
                }
                searchQuery.getExtAttrList().add(sea);
            }
        });
    }

    /**
     * Slides the second-level panel from 0 to the screen width, or 1500. It does nothing before
     * the frame is bound.
     */
    public void animateSecondFilterIn() {
        if (flSecondFilterContainer != null) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(flSecondFilterContainer, "translationX", 0f, containerWidth == 0 ? 1500 : containerWidth);
            animator.setDuration(300);
            animator.start();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host listener so it is not kept after detach.
        filterChangeListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView.
        unbinder.unbind();
    }

    /**
     * Tapping the panel's background dismisses the keyboard.
     */
    @OnClick({R.id.ll_search_list_filter_container})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_search_list_filter_container:
                hideKeyboard();
                break;

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        hideKeyboard();
    }

    /**
     * Hides the keyboard only when the activity has a focused view with a window token.
     */
    public void hideKeyboard() {
        Activity activity = getActivity();
        if (activity != null) {
            InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (getActivity().getCurrentFocus() != null && getActivity().getCurrentFocus().getWindowToken() != null) {
                manager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    //把view里的数据填充到query里面
    private void buildQueryFromSelection() {
        // The price and category steps run only when a query is set. Reading the fields directly
        // catches text the watchers did not see.
        if (searchQuery != null) {
            //文本
            if (priceViewHolder != null &&
                    priceViewHolder.etSearchFilterPriceHigh != null &&
                    priceViewHolder.etSearchFilterPriceLow != null) {
                this.priceLowText = priceViewHolder.etSearchFilterPriceLow.getText().toString();
                this.priceHighText = priceViewHolder.etSearchFilterPriceHigh.getText().toString();
            }
            //处理全部分类是不应该传的
            List<SearchCat> catList = searchQuery.getCat();
            // Walks backwards so remove(i) does not shift entries not yet checked. For example,
            // [A, "全部"] drops index 1 and keeps A.
            if (catList != null) {
                for (int i = catList.size() - 1; i >= 0; i--) {
                    SearchCat cat = catList.get(i);
                    LogUtils.print(">>>>", ">>>>>名字：" + cat.getName());
                    if (cat.getName().equals("全部")) {
                        catList.remove(i);
                    }
                }
                searchQuery.setCat(catList);
            }

            // A price entry is sent when either bound has text. Otherwise the query carries no
            // price.
            if (!TextUtils.isEmpty(priceLowText)
                    || !TextUtils.isEmpty(priceHighText)) {
                searchQuery.setPrice(new ArrayList<SearchPrice>());
                final SearchPrice sp = new SearchPrice();
                if (!TextUtils.isEmpty(priceLowText)) {
                    sp.setMin(priceLowText);
                }
                if (!TextUtils.isEmpty(priceHighText)) {
                    sp.setMax(priceHighText);
                }
                //10-1 交换
                if (!TextUtils.isEmpty(sp.getMin()) && !TextUtils.isEmpty(sp.getMax())) {
                    // Input is digits only, so only empty text or digits reach here. BigInteger
                    // compares values of any length.
                    BigInteger min = new BigInteger(sp.getMin());
                    BigInteger max = new BigInteger(sp.getMax());
                    // Reversed bounds are swapped, so low 500 with high 80 is sent as 80-500.
                    if (min.compareTo(max) > 0) {
                        sp.setMax(min + "");
                        sp.setMin(max + "");
                    }
                }
                // With only a high bound, min becomes "0", so high 300 alone is sent as 0-300.
                // With only a low bound, max stays unset.
                if (TextUtils.isEmpty(sp.getMin()) && !TextUtils.isEmpty(sp.getMax())) {
                    sp.setMin("0");
                }
                searchQuery.getPrice().add(sp);
            } else {
                searchQuery.setPrice(null);
            }
        }

        // Rebuilds services, brands and attribute groups from the flags into new lists, replacing
        // whatever the per-tap handlers stored.
        if (searchResult != null) {
            //以下是拷贝
            if (searchResult.getServiceList() != null) {
                List<SearchServiceType> serviceTypes = new ArrayList<>();
                for (SearchServiceType s : searchResult.getServiceList()) {
                    if (s.isSelected()) {
                        serviceTypes.add(s);
                    }
                }
                searchQuery.setService(serviceTypes);
            }

            if (searchResult.getBrandList() != null) {
                List<SearchBrand> brands = new ArrayList<>();
                for (SearchBrand b : searchResult.getBrandList()) {
                    if (b.isSelected()) {
                        brands.add(b);
                    }
                }
                searchQuery.setBrand(brands);
            }

            if (searchResult.getExtAttrList() != null) {
                List<SearchExtAttr> attrs = new ArrayList<>();
                for (SearchExtAttr sea : searchResult.getExtAttrList()) {
                    // Each group with a non-null value list yields one entry, even if none of its
                    // values is selected.
                    if (sea.getAttrs() != null) {
                        SearchExtAttr s = new SearchExtAttr();
                        s.setExpandId(sea.getExpandId());
                        s.setExpandName(sea.getExpandName());
                        s.setAttrs(new ArrayList<SearchAttr>());
                        for (SearchAttr sa : sea.getAttrs()) {
                            if (sa.isSelected()) {
                                s.getAttrs().add(sa);
                            }
                        }
                        attrs.add(s);
                    }
                }
                searchQuery.setExtAttrList(attrs);
            }
        }
    }

    /**
     * Clears the typed bounds and every flag. The views show this only after rebuildFilters.
     */
    private void resetSelections() {
        priceLowText = "";
        priceHighText = "";

        if (searchResult != null) {
            if (searchResult.getServiceList() != null) {
                for (SearchServiceType st : searchResult.getServiceList()) {
                    st.setSelected(false);
                }
            }

            if (searchResult.getBrandList() != null) {
                for (SearchBrand br : searchResult.getBrandList()) {
                    br.setSelected(false);
                }
            }

            if (searchResult.getPriceList() != null) {
                for (SearchPrice pr : searchResult.getPriceList()) {
                    pr.setSelected(false);
                }
            }

            if (searchResult.getExtAttrList() != null) {
                for (SearchExtAttr sea : searchResult.getExtAttrList()) {
                    if (sea.getAttrs() != null) {
                        for (SearchAttr sa : sea.getAttrs()) {
                            sa.setSelected(false);
                        }
                    }
                }
            }
            // A category panel that has been opened before is set back to all.
            if (categoryFragment != null) {
                categoryFragment.selectAllCategory();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_reset:
                // Ignores a tap that comes too soon after the last one.
                if (ViewUtil.isFastClick()) return;
                // Both buttons are detached so neither can fire again. bindClickListeners, which
                // onCreateView calls, attaches them again.
                tvReset.setOnClickListener(null);
                tvOk.setOnClickListener(null);
                hideKeyboard();
                resetSelections();
                // The query's fields are set to null, not to empty lists.
                searchQuery.setPrice(null);
                searchQuery.setService(null);
                searchQuery.setBrand(null);
                searchQuery.setCat(null);
                searchQuery.setExtAttrList(null);
                // The host is told before the panel is rebuilt from the cleared flags.
                filterChangeListener.onFilterReset();
                rebuildFilters();
                break;
            case R.id.tv_ok:
                if (ViewUtil.isFastClick()) return;
                tvReset.setOnClickListener(null);
                tvOk.setOnClickListener(null);
                hideKeyboard();
                // The query is filled before the host is told, so the host sees the final
                // selection.
                buildQueryFromSelection();
                // needeNtrance true marks an apply that came from the OK button.
                filterChangeListener.onFilterApply(null, true);
                break;
        }
    }

    public void bindClickListeners() {
        tvReset.setOnClickListener(this);
        tvOk.setOnClickListener(this);
    }

    /**
     * Holder for the shared filter item layout used by services, brands and attribute groups.
     */
    static class SearchListFilterViewHolder {
        @BindView(R.id.tv_search_filter_name)
        TextView tvSearchFilterName;
        @BindView(R.id.tv_search_filter_more)
        TextView tvSearchFilterMore;
        @BindView(R.id.rv_search_filter_values)
        RecyclerView rvSearchFilterValues;

        SearchListFilterViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

    //价格和分类
    static class SearchFilterPriceCategoryViewHolder {
        @BindView(R.id.tv_search_filter_name)
        TextView tvSearchFilterName;
        @BindView(R.id.et_search_filter_price_low)
        EditText etSearchFilterPriceLow;
        @BindView(R.id.et_search_filter_price_high)
        EditText etSearchFilterPriceHigh;
        @BindView(R.id.tv_filter_category_all)
        TextView tvFilterCategoryAll;
        @BindView(R.id.ll_search_recommend_prices)
        LinearLayout llSearchRecommendPrices;
        @BindView(R.id.tv_search_filter_more)
        TextView tvSearchFilterMore;
        @BindView(R.id.ll_category)
        LinearLayout llCategory;
        @BindView(R.id.v_line)
        View vLine;

        /**
         * Binding happens first, so the price fields exist before their key listeners are set.
         */
        SearchFilterPriceCategoryViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);

            // Digits only: no sign, decimal point or spaces. That is why the query code can parse
            // the text as a whole number.
            etSearchFilterPriceLow.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
            etSearchFilterPriceHigh.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        }
    }

    //箱线图以及价格区间
    static class SearchRecommendPricePercentViewHolder {
        @BindView(R.id.tv_recomend_price_str)
        CheckBox tvRecomendPriceStr;
        @BindView(R.id.tv_recommend_price_percent)
        TextView tvRecommendPricePercent;
        @BindView(R.id.ll_rcmd_price)
        LinearLayout ll_rcmd_price;

        /**
         * Binds one range chip. The price loop creates one holder for each of up to three chips.
         */
        SearchRecommendPricePercentViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
