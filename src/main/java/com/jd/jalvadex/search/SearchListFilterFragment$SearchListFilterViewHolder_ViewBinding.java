/*
 * Binds the title, the "more" toggle and the value grid of one shared filter item into a
 * SearchListFilterViewHolder, and nulls them on unbind. Services, brands and each attribute group
 * all use this binding for their section.
 */
package com.jd.jalvadex.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.jalvadex.R;

public class SearchListFilterFragment$SearchListFilterViewHolder_ViewBinding implements Unbinder {
  private SearchListFilterFragment.SearchListFilterViewHolder target;

  @UiThread
  public SearchListFilterFragment$SearchListFilterViewHolder_ViewBinding(SearchListFilterFragment.SearchListFilterViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws, and the quoted field name is used in the
    // message.
    target.tvSearchFilterName = Utils.findRequiredViewAsType(source, R.id.tv_search_filter_name, "field 'tvSearchFilterName'", TextView.class);
    target.tvSearchFilterMore = Utils.findRequiredViewAsType(source, R.id.tv_search_filter_more, "field 'tvSearchFilterMore'", TextView.class);
    target.rvSearchFilterValues = Utils.findRequiredViewAsType(source, R.id.rv_search_filter_values, "field 'rvSearchFilterValues'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchListFilterFragment.SearchListFilterViewHolder target = this.target;
    // Clearing target first makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSearchFilterName = null;
    target.tvSearchFilterMore = null;
    target.rvSearchFilterValues = null;
  }
}
