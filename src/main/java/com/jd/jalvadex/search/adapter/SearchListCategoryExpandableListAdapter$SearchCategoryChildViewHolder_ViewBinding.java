/*
 * Looks up the child row's name TextView inside a given view and stores it on the holder, then
 * clears it again on unbind. The constructor must run first, and unbind works exactly once.
 */
package com.jd.jalvadex.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.jalvadex.R;

public class SearchListCategoryExpandableListAdapter$SearchCategoryChildViewHolder_ViewBinding implements Unbinder {
  private SearchListCategoryExpandableListAdapter.SearchCategoryChildViewHolder target;

  @UiThread
  public SearchListCategoryExpandableListAdapter$SearchCategoryChildViewHolder_ViewBinding(SearchListCategoryExpandableListAdapter.SearchCategoryChildViewHolder target,
      View source) {
    this.target = target;

    // Fails with an IllegalStateException naming this field if the layout lacks the id or holds
    // another view type there.
    target.tvSearchCategoryChildName = Utils.findRequiredViewAsType(source, R.id.tv_search_category_child_name, "field 'tvSearchCategoryChildName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchListCategoryExpandableListAdapter.SearchCategoryChildViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSearchCategoryChildName = null;
  }
}
