/*
 * Attaches the service button's CheckBox to its holder and detaches it on unbind; a second unbind
 * finds no target and throws IllegalStateException.
 */
package com.jd.jalvadex.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.jalvadex.R;

public class SearchListValuesAdapter$SearchFilterDownViewHolder_ViewBinding implements Unbinder {
  private SearchListValuesAdapter.SearchFilterDownViewHolder target;

  @UiThread
  public SearchListValuesAdapter$SearchFilterDownViewHolder_ViewBinding(SearchListValuesAdapter.SearchFilterDownViewHolder target,
      View source) {
    this.target = target;

    // Throws an IllegalStateException mentioning cbFilterItem if the row lacks the id or the view
    // there is not a CheckBox.
    target.cbFilterItem = Utils.findRequiredViewAsType(source, R.id.cb_filter_item, "field 'cbFilterItem'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchListValuesAdapter.SearchFilterDownViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbFilterItem = null;
  }
}
