/*
 * Butter Knife binding for SearchListFitlerBrandFragment: the constructor looks up the four views
 * in the inflated layout, stores them in the fragment's fields and routes back and confirm clicks
 * to onViewClicked, and unbind undoes all of it once.
 */
package com.jd.jalvadex.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.jalvadex.R;
import com.jalvadex.view.index.SideBar;

public class SearchListFitlerBrandFragment_ViewBinding implements Unbinder {
  private SearchListFitlerBrandFragment target;

  /**
   * Kept so unbind can remove the click listeners installed on these views.
   */
  private View viewIvBack;

  private View viewTvSure;

  @UiThread
  public SearchListFitlerBrandFragment_ViewBinding(final SearchListFitlerBrandFragment target,
      View source) {
    this.target = target;

    View view;
    // The description string only feeds the error raised when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // Both buttons share onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    viewTvSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.elvSearchFilterBrands = Utils.findRequiredViewAsType(source, R.id.elv_search_filter_brands, "field 'elvSearchFilterBrands'", ExpandableListView.class);
    target.sbIndex = Utils.findRequiredViewAsType(source, R.id.sb_index, "field 'sbIndex'", SideBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchListFitlerBrandFragment target = this.target;
    // A second unbind call fails here, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvSure = null;
    target.elvSearchFilterBrands = null;
    target.sbIndex = null;

    // Removing the listeners drops the views' references back to the fragment.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvSure.setOnClickListener(null);
    viewTvSure = null;
  }
}
