/*
 * Connects a SeckillAndPartsLibraryView to the views of its inflated layout using ButterKnife's
 * Unbinder contract. The constructor looks up each required view by id in source and stores it in
 * a field of the target. It also puts debounced click listeners on two container views, which
 * forward to the target's moreSeckill and morePartsLibrary. Those two containers are kept in
 * fields of this object so that unbind can detach their listeners. unbind reverses the work a
 * single time: it nulls every bound field and clears both listeners, and a second call throws.
 */
package com.jd.jalvadex.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.jalvadex.R;
import com.jd.jalvadex.view.CountDownTimerView;

public class SeckillAndPartsLibraryView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind runs; unbind relies on the null to reject a repeated
   * call.
   */
  private SeckillAndPartsLibraryView target;

  /**
   * The target has no field for this view, so the binding keeps it itself; its only use is letting
   * unbind remove the click listener.
   */
  private View seckillLayoutView;

  private View partsLayoutView;

  @UiThread
  public SeckillAndPartsLibraryView_ViewBinding(final SeckillAndPartsLibraryView target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from source or the view has another
    // type, and the quoted text names the field in that error.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
    target.sku1 = Utils.findRequiredViewAsType(source, R.id.sku1, "field 'sku1'", ImageView.class);
    target.price1_unit = Utils.findRequiredViewAsType(source, R.id.price1_unit, "field 'price1_unit'", TextView.class);
    target.price1 = Utils.findRequiredViewAsType(source, R.id.price1, "field 'price1'", TextView.class);
    target.originalPrice1 = Utils.findRequiredViewAsType(source, R.id.originalPrice1, "field 'originalPrice1'", TextView.class);
    target.sku2 = Utils.findRequiredViewAsType(source, R.id.sku2, "field 'sku2'", ImageView.class);
    target.price2_unit = Utils.findRequiredViewAsType(source, R.id.price2_unit, "field 'price2_unit'", TextView.class);
    target.price2 = Utils.findRequiredViewAsType(source, R.id.price2, "field 'price2'", TextView.class);
    target.originalPrice2 = Utils.findRequiredViewAsType(source, R.id.originalPrice2, "field 'originalPrice2'", TextView.class);
    target.sku3 = Utils.findRequiredViewAsType(source, R.id.sku3, "field 'sku3'", ImageView.class);
    target.price3_unit = Utils.findRequiredViewAsType(source, R.id.price3_unit, "field 'price3_unit'", TextView.class);
    target.price3 = Utils.findRequiredViewAsType(source, R.id.price3, "field 'price3'", TextView.class);
    target.originalPrice3 = Utils.findRequiredViewAsType(source, R.id.originalPrice3, "field 'originalPrice3'", TextView.class);
    target.secKillIdView = Utils.findRequiredViewAsType(source, R.id.secKillId, "field 'secKillIdView'", TextView.class);
    target.countDownTimerView = Utils.findRequiredViewAsType(source, R.id.countdown, "field 'countDownTimerView'", CountDownTimerView.class);
    target.parts_title = Utils.findRequiredViewAsType(source, R.id.parts_title, "field 'parts_title'", TextView.class);
    target.parts_des = Utils.findRequiredViewAsType(source, R.id.parts_des, "field 'parts_des'", TextView.class);
    target.parts_img = Utils.findRequiredViewAsType(source, R.id.parts_img, "field 'parts_img'", ImageView.class);
    // Only a plain View is needed to attach a listener, so the untyped lookup is used; the
    // description names the method for the error message.
    view = Utils.findRequiredView(source, R.id.seckilllayout, "method 'moreSeckill'");
    seckillLayoutView = view;
    // ButterKnife's debouncing listener ignores further clicks that arrive in quick succession, so
    // a burst of taps calls moreSeckill once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreSeckill();
      }
    });
    // The same local variable is reused; the parts container is kept in its own field before the
    // variable is overwritten.
    view = Utils.findRequiredView(source, R.id.partslayout, "method 'morePartsLibrary'");
    partsLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.morePartsLibrary();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SeckillAndPartsLibraryView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before the field resets means any later unbind fails at the null check
    // instead of touching released views.
    this.target = null;

    target.rootLayout = null;
    target.sku1 = null;
    target.price1_unit = null;
    target.price1 = null;
    target.originalPrice1 = null;
    target.sku2 = null;
    target.price2_unit = null;
    target.price2 = null;
    target.originalPrice2 = null;
    target.sku3 = null;
    target.price3_unit = null;
    target.price3 = null;
    target.originalPrice3 = null;
    target.secKillIdView = null;
    target.countDownTimerView = null;
    target.parts_title = null;
    target.parts_des = null;
    target.parts_img = null;

    // Removing the listeners drops the anonymous classes that capture the target, so the views no
    // longer keep it reachable.
    seckillLayoutView.setOnClickListener(null);
    seckillLayoutView = null;
    partsLayoutView.setOnClickListener(null);
    partsLayoutView = null;
  }
}
