/*
 * Finds the filter fragment's container, reset and OK labels and second filter container in the
 * inflated view and stores them in the fragment's fields. Only the container gets a debouncing
 * click listener that calls onViewClicked; the reset and OK labels are bound without one. unbind
 * clears the four fields, removes that listener and may run only once.
 */
package com.jd.jalvadex.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.jalvadex.R;

public class SearchListFilterFragment_ViewBinding implements Unbinder {
  private SearchListFilterFragment target;

  private View viewFilterContainer;

  @UiThread
  public SearchListFilterFragment_ViewBinding(final SearchListFilterFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given field and method text if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.ll_search_list_filter_container, "field 'llSearchListFilterContainer' and method 'onViewClicked'");
    target.llSearchListFilterContainer = Utils.castView(view, R.id.ll_search_list_filter_container, "field 'llSearchListFilterContainer'", LinearLayout.class);
    viewFilterContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These three views are only looked up and cast, with no listener attached.
    target.tvReset = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'tvReset'", TextView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
    target.flSecondFilterContainer = Utils.findRequiredViewAsType(source, R.id.fl_second_filter_container, "field 'flSecondFilterContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchListFilterFragment target = this.target;
    // Guards against a second unbind, which would find target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSearchListFilterContainer = null;
    target.tvReset = null;
    target.tvOk = null;
    target.flSecondFilterContainer = null;

    // The stored view lets the listener be removed after the fragment's field is set to null.
    viewFilterContainer.setOnClickListener(null);
    viewFilterContainer = null;
  }
}
