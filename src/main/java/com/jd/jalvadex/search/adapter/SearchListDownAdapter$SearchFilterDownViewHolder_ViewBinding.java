/*
 * Binds the filter row's CheckBox into its holder and drops it again on unbind, which throws if
 * the binding was already cleared.
 */
package com.jd.jalvadex.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.jalvadex.R;

public class SearchListDownAdapter$SearchFilterDownViewHolder_ViewBinding implements Unbinder {
  private SearchListDownAdapter.SearchFilterDownViewHolder target;

  @UiThread
  public SearchListDownAdapter$SearchFilterDownViewHolder_ViewBinding(SearchListDownAdapter.SearchFilterDownViewHolder target,
      View source) {
    this.target = target;

    // The lookup throws an IllegalStateException that names this field if the id is absent or the
    // view is not a CheckBox.
    target.cbFilterItem = Utils.findRequiredViewAsType(source, R.id.cb_filter_item, "field 'cbFilterItem'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchListDownAdapter.SearchFilterDownViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbFilterItem = null;
  }
}
