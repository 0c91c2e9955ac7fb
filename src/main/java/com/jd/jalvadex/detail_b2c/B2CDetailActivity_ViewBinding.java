/*
 * Connects the activity's view fields to the views with matching ids inside the given root, and
 * clears them again on unbind. Each lookup fails at construction if a view is missing or has the
 * wrong type, naming the field in the error.
 */
package com.jd.jalvadex.detail_b2c;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.jalvadex.R;
import com.jd.jalvadex.detail_b2c.view.NoScrollViewPager;

public class B2CDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; this is the marker that blocks a second unbind.
   */
  private B2CDetailActivity activity;

  /**
   * Must run on the UI thread; every field is assigned before the activity uses it.
   */
  @UiThread
  public B2CDetailActivity_ViewBinding(B2CDetailActivity activity, View view) {
    this.activity = activity;

    activity.tab_title_layout = Utils.findRequiredViewAsType(view, R.id.tab_title_layout, "field 'tab_title_layout'", LinearLayout.class);
    activity.tabs = Utils.findRequiredViewAsType(view, R.id.tabs, "field 'tabs'", TabLayout.class);
    activity.goods_detail_title = Utils.findRequiredViewAsType(view, R.id.goods_detail_title, "field 'goods_detail_title'", TextView.class);
    activity.viewPager = Utils.findRequiredViewAsType(view, R.id.viewpager, "field 'viewPager'", NoScrollViewPager.class);
    activity.backView = Utils.findRequiredViewAsType(view, R.id.back_view, "field 'backView'", ImageView.class);
    activity.connect_vendor = Utils.findRequiredViewAsType(view, R.id.connect_vendor, "field 'connect_vendor'", LinearLayout.class);
    activity.buy_now = Utils.findRequiredViewAsType(view, R.id.buy_now, "field 'buy_now'", TextView.class);
    activity.shareIcon = Utils.findRequiredViewAsType(view, R.id.shareIcon, "field 'shareIcon'", ImageView.class);
    activity.bottomLayout = Utils.findRequiredViewAsType(view, R.id.bottom_layout, "field 'bottomLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    B2CDetailActivity activity = this.activity;
    // A second unbind throws instead of silently passing.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding itself no longer holds the activity.
    this.activity = null;

    activity.tab_title_layout = null;
    activity.tabs = null;
    activity.goods_detail_title = null;
    activity.viewPager = null;
    activity.backView = null;
    activity.connect_vendor = null;
    activity.buy_now = null;
    activity.shareIcon = null;
    activity.bottomLayout = null;
  }
}
