/*
 * Fills every view field of a B2CViewHolder from a product row's view, and clears them all on
 * unbind so the holder no longer points at that row's views. The constructor runs on the UI thread
 * against a view that must contain all eleven ids. Unbind may run only once per binding.
 */
package com.jd.jalvadex.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.jalvadex.R;

public class B2CSearchAdapter$B2CViewHolder_ViewBinding implements Unbinder {
  private B2CSearchAdapter.B2CViewHolder target;

  @UiThread
  public B2CSearchAdapter$B2CViewHolder_ViewBinding(B2CSearchAdapter.B2CViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is absent or the view is not of the given
    // type. So every layout inflated for a B2CViewHolder needs all eleven ids.
    target.llItemContainer = Utils.findRequiredViewAsType(source, R.id.ll_item_container, "field 'llItemContainer'", ViewGroup.class);
    target.ivB2cProduct = Utils.findRequiredViewAsType(source, R.id.iv_b2c_product, "field 'ivB2cProduct'", ImageView.class);
    target.tvB2cTitle = Utils.findRequiredViewAsType(source, R.id.tv_b2c_title, "field 'tvB2cTitle'", TextView.class);
    target.tvB2cPrice01 = Utils.findRequiredViewAsType(source, R.id.tv_b2c_price_01, "field 'tvB2cPrice01'", TextView.class);
    target.tvB2cPrice02 = Utils.findRequiredViewAsType(source, R.id.tv_b2c_price_02, "field 'tvB2cPrice02'", TextView.class);
    target.tvB2cType = Utils.findRequiredViewAsType(source, R.id.tv_b2c_type, "field 'tvB2cType'", TextView.class);
    target.tvB2cComment = Utils.findRequiredViewAsType(source, R.id.tv_b2c_comment, "field 'tvB2cComment'", TextView.class);
    target.tvB2cRate = Utils.findRequiredViewAsType(source, R.id.tv_b2c_rate, "field 'tvB2cRate'", TextView.class);
    target.tv_b2c_price_03 = Utils.findRequiredViewAsType(source, R.id.tv_b2c_price_03, "field 'tv_b2c_price_03'", TextView.class);
    target.tv_b2c_price_04 = Utils.findRequiredViewAsType(source, R.id.tv_b2c_price_04, "field 'tv_b2c_price_04'", TextView.class);
    target.tv_b2c_price_05 = Utils.findRequiredViewAsType(source, R.id.tv_b2c_price_05, "field 'tv_b2c_price_05'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    B2CSearchAdapter.B2CViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind throw.
    this.target = null;

    target.llItemContainer = null;
    target.ivB2cProduct = null;
    target.tvB2cTitle = null;
    target.tvB2cPrice01 = null;
    target.tvB2cPrice02 = null;
    target.tvB2cType = null;
    target.tvB2cComment = null;
    target.tvB2cRate = null;
    target.tv_b2c_price_03 = null;
    target.tv_b2c_price_04 = null;
    target.tv_b2c_price_05 = null;
  }
}
