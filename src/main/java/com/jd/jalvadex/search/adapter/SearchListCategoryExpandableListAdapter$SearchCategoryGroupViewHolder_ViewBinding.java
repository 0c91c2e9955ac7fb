/*
 * Wires a group row's name TextView and arrow ImageView into its holder and releases both on
 * unbind. Unbind may be called only once after construction, since a second call finds the target
 * already cleared and throws.
 */
package com.jd.jalvadex.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.jalvadex.R;

public class SearchListCategoryExpandableListAdapter$SearchCategoryGroupViewHolder_ViewBinding implements Unbinder {
  private SearchListCategoryExpandableListAdapter.SearchCategoryGroupViewHolder target;

  @UiThread
  public SearchListCategoryExpandableListAdapter$SearchCategoryGroupViewHolder_ViewBinding(SearchListCategoryExpandableListAdapter.SearchCategoryGroupViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException carrying the quoted field description if the id
    // is missing from the source view or belongs to a view of the wrong type.
    target.tvSearchCategoryGroupName = Utils.findRequiredViewAsType(source, R.id.tv_search_category_group_name, "field 'tvSearchCategoryGroupName'", TextView.class);
    target.ivSearchCategoryGroupIcon = Utils.findRequiredViewAsType(source, R.id.iv_search_category_group_icon, "field 'ivSearchCategoryGroupIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchListCategoryExpandableListAdapter.SearchCategoryGroupViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSearchCategoryGroupName = null;
    target.ivSearchCategoryGroupIcon = null;
  }
}
