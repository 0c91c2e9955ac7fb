/*
 * Fills and clears the text view field of a
 * SearchListBrandExpandableListAdapter.SearchBrandGroupViewHolder. The constructor finds
 * tv_search_brand_group_name in the group header view and assigns it. unbind releases the holder
 * reference and nulls the field.
 */
package com.jd.jalvadex.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.jalvadex.R;

public class SearchListBrandExpandableListAdapter$SearchBrandGroupViewHolder_ViewBinding implements Unbinder {
  private SearchListBrandExpandableListAdapter.SearchBrandGroupViewHolder viewHolder;

  @UiThread
  public SearchListBrandExpandableListAdapter$SearchBrandGroupViewHolder_ViewBinding(
      SearchListBrandExpandableListAdapter.SearchBrandGroupViewHolder viewHolder, View view) {
    this.viewHolder = viewHolder;
    viewHolder.tvSearchBrandGroupName = Utils.findRequiredViewAsType(view, R.id.tv_search_brand_group_name, "field 'tvSearchBrandGroupName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchListBrandExpandableListAdapter.SearchBrandGroupViewHolder viewHolder = this.viewHolder;
    // A repeated unbind throws, because the first call already set the stored holder to null.
    if (viewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.viewHolder = null;

    viewHolder.tvSearchBrandGroupName = null;
  }
}
