/*
 * Connects CityFragment to its inflated layout: the constructor finds each view by id, stores it
 * in the fragment's field, and gives the clickable views a listener that forwards to
 * onViewClicked. unbind undoes this: it clears the fragment's fields and removes the listeners,
 * and it may run only once. The object must be built on the UI thread with the root view of the
 * fragment's layout.
 */
package com.jd.jalvadex.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.jalvadex.R;

public class CityFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks bindings as already cleared.
   */
  private CityFragment target;

  /**
   * The clickable views are also kept here because unbind nulls the fragment's fields before it
   * detaches their listeners.
   */
  private View searchFilterTopView;

  private View locationIconView;

  private View locationTitleView;

  private View locationAddressView;

  private View locationRetryView;

  private View searchFilterBottomView;

  @UiThread
  public CityFragment_ViewBinding(final CityFragment target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field and method if the layout has no view with this
    // id.
    view = Utils.findRequiredView(source, R.id.v_search_filter_top, "field 'vSearchFilterTop' and method 'onViewClicked'");
    target.vSearchFilterTop = view;
    searchFilterTopView = view;
    // The debouncing listener ignores a click that follows the previous one before the main thread
    // re-enables it, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_location, "field 'ivLocation' and method 'onViewClicked'");
    // Throws IllegalStateException if the view found is not an ImageView.
    target.ivLocation = Utils.castView(view, R.id.iv_location, "field 'ivLocation'", ImageView.class);
    locationIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_location_title, "field 'tvLocationTitle' and method 'onViewClicked'");
    target.tvLocationTitle = Utils.castView(view, R.id.tv_location_title, "field 'tvLocationTitle'", TextView.class);
    locationTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_location_address, "field 'tvLocationAddress' and method 'onViewClicked'");
    target.tvLocationAddress = Utils.castView(view, R.id.tv_location_address, "field 'tvLocationAddress'", TextView.class);
    locationAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_location_retry, "field 'tvLocationRetry' and method 'onViewClicked'");
    target.tvLocationRetry = Utils.castView(view, R.id.tv_location_retry, "field 'tvLocationRetry'", TextView.class);
    locationRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The three lists get no click listener here, so they are not kept for unbind.
    target.rvAddressProvinces = Utils.findRequiredViewAsType(source, R.id.rv_address_provinces, "field 'rvAddressProvinces'", RecyclerView.class);
    target.rvAddressCity = Utils.findRequiredViewAsType(source, R.id.rv_address_city, "field 'rvAddressCity'", RecyclerView.class);
    target.rvAddressArea = Utils.findRequiredViewAsType(source, R.id.rv_address_area, "field 'rvAddressArea'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.v_search_filter_bottom, "field 'vSearchFilterBottom' and method 'onViewClicked'");
    target.vSearchFilterBottom = view;
    searchFilterBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CityFragment target = this.target;
    // A second call to unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vSearchFilterTop = null;
    target.ivLocation = null;
    target.tvLocationTitle = null;
    target.tvLocationAddress = null;
    target.tvLocationRetry = null;
    target.rvAddressProvinces = null;
    target.rvAddressCity = null;
    target.rvAddressArea = null;
    target.vSearchFilterBottom = null;

    // Removing the listeners stops a late click from calling onViewClicked on a fragment whose
    // fields are now null.
    searchFilterTopView.setOnClickListener(null);
    searchFilterTopView = null;
    locationIconView.setOnClickListener(null);
    locationIconView = null;
    locationTitleView.setOnClickListener(null);
    locationTitleView = null;
    locationAddressView.setOnClickListener(null);
    locationAddressView = null;
    locationRetryView.setOnClickListener(null);
    locationRetryView = null;
    searchFilterBottomView.setOnClickListener(null);
    searchFilterBottomView = null;
  }
}
