/*
 * Fills and clears the text view field of a SearchAddressAdapter.AddressViewHolder. The
 * constructor finds the view with id tv_address_name inside the given row view and stores it on
 * the holder. unbind drops the holder reference and nulls that field.
 */
package com.jd.jalvadex.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.jalvadex.R;

public class SearchAddressAdapter$AddressViewHolder_ViewBinding implements Unbinder {
  private SearchAddressAdapter.AddressViewHolder viewHolder;

  @UiThread
  public SearchAddressAdapter$AddressViewHolder_ViewBinding(SearchAddressAdapter.AddressViewHolder viewHolder, View view) {
    this.viewHolder = viewHolder;
    viewHolder.tvAddressName = Utils.findRequiredViewAsType(view, R.id.tv_address_name, "field 'tvAddressName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAddressAdapter.AddressViewHolder viewHolder = this.viewHolder;
    // A second unbind call finds the reference already nulled by the first and throws instead of
    // clearing anything twice.
    if (viewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.viewHolder = null;

    viewHolder.tvAddressName = null;
  }
}
