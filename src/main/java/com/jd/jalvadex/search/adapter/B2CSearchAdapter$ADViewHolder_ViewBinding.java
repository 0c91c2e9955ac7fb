/*
 * Connects an ADViewHolder to the ad container found under id iv_b2c_ad in the row view, and
 * releases it later. The constructor fills the holder's one field, and unbind clears it. Each
 * binding can be unbound only once.
 */
package com.jd.jalvadex.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.jalvadex.R;

public class B2CSearchAdapter$ADViewHolder_ViewBinding implements Unbinder {
  private B2CSearchAdapter.ADViewHolder target;

  @UiThread
  public B2CSearchAdapter$ADViewHolder_ViewBinding(B2CSearchAdapter.ADViewHolder target,
      View source) {
    this.target = target;

    target.ivB2cProduct = Utils.findRequiredViewAsType(source, R.id.iv_b2c_ad, "field 'ivB2cProduct'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    B2CSearchAdapter.ADViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivB2cProduct = null;
  }
}
