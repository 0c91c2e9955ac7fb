/*
 * Looks up the views of one price-and-category filter section and stores them on a
 * SearchFilterPriceCategoryViewHolder, then clears them again on unbind. The constructor does
 * every lookup at once, under the given source view. unbind may run once only and sets each bound
 * field back to null. After that, the holder must not touch its views.
 */
package com.jd.jalvadex.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.jalvadex.R;

/**
 * Implements ButterKnife's Unbinder, so a caller can keep just the returned object and release the
 * bindings later.
 */
public class SearchListFilterFragment$SearchFilterPriceCategoryViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. A null here means the bindings are already cleared.
   */
  private SearchListFilterFragment.SearchFilterPriceCategoryViewHolder target;

  @UiThread
  public SearchListFilterFragment$SearchFilterPriceCategoryViewHolder_ViewBinding(SearchListFilterFragment.SearchFilterPriceCategoryViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches the source tree by id and casts the view to the given class. A missing
    // id or a view of another class throws, and the quoted field string labels that error.
    target.tvSearchFilterName = Utils.findRequiredViewAsType(source, R.id.tv_search_filter_name, "field 'tvSearchFilterName'", TextView.class);
    target.etSearchFilterPriceLow = Utils.findRequiredViewAsType(source, R.id.et_search_filter_price_low, "field 'etSearchFilterPriceLow'", EditText.class);
    target.etSearchFilterPriceHigh = Utils.findRequiredViewAsType(source, R.id.et_search_filter_price_high, "field 'etSearchFilterPriceHigh'", EditText.class);
    target.tvFilterCategoryAll = Utils.findRequiredViewAsType(source, R.id.tv_filter_category_all, "field 'tvFilterCategoryAll'", TextView.class);
    target.llSearchRecommendPrices = Utils.findRequiredViewAsType(source, R.id.ll_search_recommend_prices, "field 'llSearchRecommendPrices'", LinearLayout.class);
    target.tvSearchFilterMore = Utils.findRequiredViewAsType(source, R.id.tv_search_filter_more, "field 'tvSearchFilterMore'", TextView.class);
    target.llCategory = Utils.findRequiredViewAsType(source, R.id.ll_category, "field 'llCategory'", LinearLayout.class);
    // The divider is kept as a plain View, so the untyped lookup is used and no cast is needed.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchListFilterFragment.SearchFilterPriceCategoryViewHolder target = this.target;
    // A second unbind fails loudly here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSearchFilterName = null;
    target.etSearchFilterPriceLow = null;
    target.etSearchFilterPriceHigh = null;
    target.tvFilterCategoryAll = null;
    target.llSearchRecommendPrices = null;
    target.tvSearchFilterMore = null;
    target.llCategory = null;
    target.vLine = null;
  }
}
