/*
 * Binds a service row's CheckBox and its surrounding RelativeLayout into the holder. On unbind it
 * clears both fields and the stored target, so a second unbind throws IllegalStateException.
 */
package com.jd.jalvadex.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.jalvadex.R;

public class SearchListServicesAdapter$SearchFilterDownViewHolder_ViewBinding implements Unbinder {
  private SearchListServicesAdapter.SearchFilterDownViewHolder target;

  @UiThread
  public SearchListServicesAdapter$SearchFilterDownViewHolder_ViewBinding(SearchListServicesAdapter.SearchFilterDownViewHolder target,
      View source) {
    this.target = target;

    // Either lookup throws an IllegalStateException naming its field when the id is missing from
    // the row or the view has another type.
    target.cbFilterItem = Utils.findRequiredViewAsType(source, R.id.cb_filter_item, "field 'cbFilterItem'", CheckBox.class);
    target.rl_filter = Utils.findRequiredViewAsType(source, R.id.rl_filter, "field 'rl_filter'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchListServicesAdapter.SearchFilterDownViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbFilterItem = null;
    target.rl_filter = null;
  }
}
