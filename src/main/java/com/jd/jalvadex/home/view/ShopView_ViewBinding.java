/*
 * Assigns the three bound fields of a ShopView from views found by id in source, each lookup
 * throwing when the view is missing or of the wrong type. unbind nulls those fields, and a second
 * call to it throws IllegalStateException.
 */
package com.jd.jalvadex.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.jalvadex.R;

import widget.banner.HorizontalRecyclerView;

public class ShopView_ViewBinding implements Unbinder {
  private ShopView target;

  @UiThread
  public ShopView_ViewBinding(ShopView target, View source) {
    this.target = target;

    target.horizontalRecyclerView = Utils.findRequiredViewAsType(source, R.id.horizontal_recycleview, "field 'horizontalRecyclerView'", HorizontalRecyclerView.class);
    target.logView = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logView'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target before the fields makes any later unbind fail at the check above.
    this.target = null;

    target.horizontalRecyclerView = null;
    target.logView = null;
    target.titleView = null;
  }
}
