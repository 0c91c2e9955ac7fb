/*
 * Binds a SeckillView's annotated fields to views found by id in source. Clicks on the more view
 * go through a debounced listener to moreSeckill. unbind clears those fields and the listener
 * once, and throws if it is called again.
 */
package com.jd.jalvadex.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.jalvadex.R;
import com.jd.jalvadex.view.CountDownTimerView;

import pulltorefresh.EasyPullLayoutJ;

import widget.banner.HorizontalRecyclerView;

public class SeckillView_ViewBinding implements Unbinder {
  private SeckillView target;

  private View moreView;

  @UiThread
  public SeckillView_ViewBinding(final SeckillView target, View source) {
    this.target = target;

    View view;
    target.horizontalRecyclerView = Utils.findRequiredViewAsType(source, R.id.horizontal_recycleview, "field 'horizontalRecyclerView'", HorizontalRecyclerView.class);
    // The more view is both a field and a click target, so it is found once as a plain View. It is
    // then cast for the field and kept in moreView for unbind.
    view = Utils.findRequiredView(source, R.id.more, "field 'more' and method 'moreSeckill'");
    target.more = Utils.castView(view, R.id.more, "field 'more'", TextView.class);
    moreView = view;
    // Debounced, so rapid taps reach moreSeckill once; moreSeckill also applies its own fast-click
    // check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreSeckill();
      }
    });
    target.secKillIdView = Utils.findRequiredViewAsType(source, R.id.secKillId, "field 'secKillIdView'", TextView.class);
    target.countDownTimerView = Utils.findRequiredViewAsType(source, R.id.countdown, "field 'countDownTimerView'", CountDownTimerView.class);
    target.epl = Utils.findRequiredViewAsType(source, R.id.epl, "field 'epl'", EasyPullLayoutJ.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeckillView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the stored target first makes a repeated unbind throw at the check above.
    this.target = null;

    target.horizontalRecyclerView = null;
    target.more = null;
    target.secKillIdView = null;
    target.countDownTimerView = null;
    target.epl = null;

    // Detaches the listener so the view no longer holds the anonymous class that captures the
    // target.
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
