/*
 * Fills and clears the check box field of a
 * SearchListBrandExpandableListAdapter.SearchBrandChildViewHolder. The constructor finds
 * cb_search_brand_child_name in the child row view and assigns it to the holder. unbind releases
 * the holder reference and nulls that field.
 */
package com.jd.jalvadex.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.jalvadex.R;

public class SearchListBrandExpandableListAdapter$SearchBrandChildViewHolder_ViewBinding implements Unbinder {
  private SearchListBrandExpandableListAdapter.SearchBrandChildViewHolder viewHolder;

  @UiThread
  public SearchListBrandExpandableListAdapter$SearchBrandChildViewHolder_ViewBinding(
      SearchListBrandExpandableListAdapter.SearchBrandChildViewHolder viewHolder, View view) {
    this.viewHolder = viewHolder;
    viewHolder.cbSearchBrandChildName = Utils.findRequiredViewAsType(view, R.id.cb_search_brand_child_name, "field 'cbSearchBrandChildName'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchListBrandExpandableListAdapter.SearchBrandChildViewHolder viewHolder = this.viewHolder;
    // A repeated unbind throws, because the first call already set the stored holder to null.
    if (viewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.viewHolder = null;

    viewHolder.cbSearchBrandChildName = null;
  }
}
