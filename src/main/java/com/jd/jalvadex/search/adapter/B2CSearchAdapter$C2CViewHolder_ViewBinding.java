/*
 * Fills a C2CViewHolder's outer container and its nested list from the row view, and nulls both on
 * unbind. Construction throws if either id is missing from the row layout, and unbind throws if it
 * is called twice.
 */
package com.jd.jalvadex.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.jalvadex.R;

public class B2CSearchAdapter$C2CViewHolder_ViewBinding implements Unbinder {
  private B2CSearchAdapter.C2CViewHolder target;

  @UiThread
  public B2CSearchAdapter$C2CViewHolder_ViewBinding(B2CSearchAdapter.C2CViewHolder target,
      View source) {
    this.target = target;

    target.rl_c2c = Utils.findRequiredViewAsType(source, R.id.rl_c2c, "field 'rl_c2c'", ViewGroup.class);
    // The nested list's layout manager, adapter and divider are attached later, in
    // B2CSearchAdapter's bind step, not here.
    target.rv_b2c_c2c = Utils.findRequiredViewAsType(source, R.id.rv_b2c_c2c, "field 'rv_b2c_c2c'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    B2CSearchAdapter.C2CViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_c2c = null;
    target.rv_b2c_c2c = null;
  }
}
