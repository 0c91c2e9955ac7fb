/*
 * Binds HomeFragment's views and search click for ButterKnife. The constructor fills the five view
 * fields from the inflated layout, failing if any is missing or of the wrong type, and gives the
 * search view a debounced click listener that calls search(). unbind undoes this once.
 */
package com.jd.jalvadex.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.jalvadex.R;

import refreshfragment.EmptyView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View searchView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", EmptyView.class);
    target.homeWhole = Utils.findRequiredViewAsType(source, R.id.home_whole, "field 'homeWhole'", LinearLayout.class);
    target.searchTV = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'searchTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.search, "method 'search'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTabLayout = null;
    target.viewPager = null;
    target.empty = null;
    target.homeWhole = null;
    target.searchTV = null;

    // Removing the listener stops the search view from calling back into an unbound fragment.
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
