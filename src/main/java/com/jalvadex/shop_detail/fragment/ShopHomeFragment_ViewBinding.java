/*
 * Assigns the five view fields of ShopHomeFragment by id from the inflated layout and sets them
 * back to null on unbind. Each lookup is required, so a missing id or a view of the wrong type
 * fails at bind time. The target reference is dropped on unbind, which makes a second unbind fail.
 */
package com.jalvadex.shop_detail.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.jalvadex.R;
import com.jalvadex.shop_detail.views.FlingableNestedScrollView;

public class ShopHomeFragment_ViewBinding implements Unbinder {
  private ShopHomeFragment target;

  @UiThread
  public ShopHomeFragment_ViewBinding(ShopHomeFragment target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the view is missing or of
    // the wrong type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame_detail, "field 'frameLayout'", FrameLayout.class);
    target.tabsTop = Utils.findRequiredViewAsType(source, R.id.tabs_top, "field 'tabsTop'", TabLayout.class);
    target.nestedScroll = Utils.findRequiredViewAsType(source, R.id.nestedScroll, "field 'nestedScroll'", FlingableNestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopHomeFragment target = this.target;
    // Target is null after the first unbind, so a repeated call throws instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mTabLayout = null;
    target.frameLayout = null;
    target.tabsTop = null;
    target.nestedScroll = null;
  }
}
