/*
 * Finds the filter dialog's list, reset and OK labels and its top and bottom areas in the inflated
 * view, stores them in the fragment's fields, and sends clicks on all but the list to
 * onViewClicked through debouncing listeners. Each clickable view is also kept in a field here, so
 * unbind can remove its listener after clearing the fragment's fields; unbind may run only once.
 */
package com.jd.jalvadex.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.jalvadex.R;

public class SearchListFilterDownFragment_ViewBinding implements Unbinder {
  private SearchListFilterDownFragment target;

  private View viewSearchFilterTop;

  private View viewSearchFilterBottom;

  private View viewTvReset;

  private View viewTvOk;

  @UiThread
  public SearchListFilterDownFragment_ViewBinding(final SearchListFilterDownFragment target,
      View source) {
    this.target = target;

    View view;
    // The list is only looked up and cast; it gets no click listener.
    target.rvFilterDownItems = Utils.findRequiredViewAsType(source, R.id.rv_filter_down_items, "field 'rvFilterDownItems'", RecyclerView.class);
    // findRequiredView throws with the given field and method text if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.tv_reset, "field 'tvReset' and method 'onViewClicked'");
    target.tvReset = Utils.castView(view, R.id.tv_reset, "field 'tvReset'", TextView.class);
    viewTvReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    viewTvOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The top and bottom areas are stored as plain View, so no cast is needed.
    view = Utils.findRequiredView(source, R.id.v_search_filter_top, "field 'vSearchFilterTop' and method 'onViewClicked'");
    target.vSearchFilterTop = view;
    viewSearchFilterTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_search_filter_bottom, "field 'vSearchFilterBottom' and method 'onViewClicked'");
    target.vSearchFilterBottom = view;
    viewSearchFilterBottom = view;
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
    SearchListFilterDownFragment target = this.target;
    // A second call fails fast instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFilterDownItems = null;
    target.tvReset = null;
    target.tvOk = null;
    target.vSearchFilterTop = null;
    target.vSearchFilterBottom = null;

    // Removing the listeners stops a late click from calling onViewClicked after the fragment's
    // view fields were cleared.
    viewTvReset.setOnClickListener(null);
    viewTvReset = null;
    viewTvOk.setOnClickListener(null);
    viewTvOk = null;
    viewSearchFilterTop.setOnClickListener(null);
    viewSearchFilterTop = null;
    viewSearchFilterBottom.setOnClickListener(null);
    viewSearchFilterBottom = null;
  }
}
