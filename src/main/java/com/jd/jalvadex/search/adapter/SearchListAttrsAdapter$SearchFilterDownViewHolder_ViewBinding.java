/*
 * Fills and clears the two view fields of a SearchListAttrsAdapter.SearchFilterDownViewHolder. The
 * constructor looks up the check box cb_filter_item and the RelativeLayout rl_filter in the row
 * view and stores them on the holder. unbind releases the holder and nulls both fields.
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

public class SearchListAttrsAdapter$SearchFilterDownViewHolder_ViewBinding implements Unbinder {
  private SearchListAttrsAdapter.SearchFilterDownViewHolder viewHolder;

  @UiThread
  public SearchListAttrsAdapter$SearchFilterDownViewHolder_ViewBinding(
      SearchListAttrsAdapter.SearchFilterDownViewHolder viewHolder, View view) {
    this.viewHolder = viewHolder;
    viewHolder.cbFilterItem = Utils.findRequiredViewAsType(view, R.id.cb_filter_item, "field 'cbFilterItem'", CheckBox.class);
    viewHolder.rl_filter = Utils.findRequiredViewAsType(view, R.id.rl_filter, "field 'rl_filter'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchListAttrsAdapter.SearchFilterDownViewHolder viewHolder = this.viewHolder;
    // unbind works once per binding object. A second call throws because the holder reference was
    // nulled on the first call.
    if (viewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.viewHolder = null;

    viewHolder.cbFilterItem = null;
    viewHolder.rl_filter = null;
  }
}
