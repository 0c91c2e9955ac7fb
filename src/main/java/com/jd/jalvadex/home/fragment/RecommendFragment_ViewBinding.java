/*
 * Connects RecommendFragment's annotated fields and click method to views in its inflated layout
 * and undoes this in unbind. The constructor finds the rocket and loading views by id, assigns
 * them to the fragment and routes rocket clicks through a debouncing listener to rocket(); unbind
 * clears those fields and detaches the listener.
 */
package com.jd.jalvadex.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.jalvadex.R;

public class RecommendFragment_ViewBinding implements Unbinder {
  private RecommendFragment target;

  private View rocketClickView;

  @UiThread
  public RecommendFragment_ViewBinding(final RecommendFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rocket, "field 'rocketView' and method 'rocket'");
    target.rocketView = Utils.castView(view, R.id.rocket, "field 'rocketView'", ImageView.class);
    rocketClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rocket();
      }
    });
    target.loadingView = Utils.findRequiredView(source, R.id.loading, "field 'loadingView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendFragment target = this.target;
    // A cleared target marks the bindings as already released, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rocketView = null;
    target.loadingView = null;

    rocketClickView.setOnClickListener(null);
    rocketClickView = null;
  }
}
