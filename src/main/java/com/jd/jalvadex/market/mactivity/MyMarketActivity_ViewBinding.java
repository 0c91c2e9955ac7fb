/*
 * Connects MyMarketActivity to its layout. The constructor finds every required view under source,
 * casts it into the matching activity field, and routes clicks on back_view and tv_apply through
 * debouncing listeners to onViewClicked. Views that carry listeners are kept here so unbind can
 * remove them. unbind clears the target first, so a second call throws, and then nulls each view
 * field.
 */
package com.jd.jalvadex.market.mactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.jalvadex.R;

public class MyMarketActivity_ViewBinding implements Unbinder {
  private MyMarketActivity target;

  private View backViewClickView;

  /**
   * tv_apply has no activity field, so this binder holds the only reference needed to detach its
   * listener.
   */
  private View tvApplyView;

  @UiThread
  public MyMarketActivity_ViewBinding(final MyMarketActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing from the layout, findRequiredView throws, naming the field and method
    // from this description in its message.
    view = Utils.findRequiredView(source, R.id.back_view, "field 'backView' and method 'onViewClicked'");
    target.backView = Utils.castView(view, R.id.back_view, "field 'backView'", ImageView.class);
    backViewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.barTitle = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'barTitle'", TextView.class);
    target.rightIcon = Utils.findRequiredViewAsType(source, R.id.right_icon, "field 'rightIcon'", ImageView.class);
    target.constomActionBar = Utils.findRequiredViewAsType(source, R.id.constom_action_bar, "field 'constomActionBar'", RelativeLayout.class);
    // headerLine is a plain View, so it is stored without a cast.
    target.headerLine = Utils.findRequiredView(source, R.id.header_line, "field 'headerLine'");
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_apply, "method 'onViewClicked'");
    tvApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMarketActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backView = null;
    target.barTitle = null;
    target.rightIcon = null;
    target.constomActionBar = null;
    target.headerLine = null;
    target.tabLayout = null;
    target.mViewPager = null;

    // Clearing the listeners stops the views from holding callbacks that reference the activity
    // after unbind.
    backViewClickView.setOnClickListener(null);
    backViewClickView = null;
    tvApplyView.setOnClickListener(null);
    tvApplyView = null;
  }
}
