/*
 * Looks up the ten views of a shop row holder in the inflated item view and stores them in its
 * fields: background, logo, name, score, and three product image and price pairs. unbind sets all
 * ten back to null and can succeed only once, since it also forgets the holder.
 */
package com.jd.jalvadex.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.jalvadex.R;

public class ShopAdapter$ShopViewHolder_ViewBinding implements Unbinder {
  private ShopAdapter.ShopViewHolder target;

  @UiThread
  public ShopAdapter$ShopViewHolder_ViewBinding(ShopAdapter.ShopViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the layout or the view has
    // another class. A mismatch with the shop row layout therefore surfaces as soon as the holder
    // is created.
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", RelativeLayout.class);
    target.shopLogo = Utils.findRequiredViewAsType(source, R.id.shop_logo, "field 'shopLogo'", ImageView.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", TextView.class);
    target.shopScore = Utils.findRequiredViewAsType(source, R.id.shop_score, "field 'shopScore'", TextView.class);
    target.sku1 = Utils.findRequiredViewAsType(source, R.id.sku1, "field 'sku1'", ImageView.class);
    target.sku2 = Utils.findRequiredViewAsType(source, R.id.sku2, "field 'sku2'", ImageView.class);
    target.sku3 = Utils.findRequiredViewAsType(source, R.id.sku3, "field 'sku3'", ImageView.class);
    target.price1 = Utils.findRequiredViewAsType(source, R.id.price1, "field 'price1'", TextView.class);
    target.price2 = Utils.findRequiredViewAsType(source, R.id.price2, "field 'price2'", TextView.class);
    target.price3 = Utils.findRequiredViewAsType(source, R.id.price3, "field 'price3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopAdapter.ShopViewHolder target = this.target;
    // Copying the holder to a local and nulling the field makes unbind one-shot. A repeated call
    // throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.background = null;
    target.shopLogo = null;
    target.shopName = null;
    target.shopScore = null;
    target.sku1 = null;
    target.sku2 = null;
    target.sku3 = null;
    target.price1 = null;
    target.price2 = null;
    target.price3 = null;
  }
}
