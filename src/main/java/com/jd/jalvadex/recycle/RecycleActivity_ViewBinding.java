/*
 * Fills RecycleActivity's nine view fields from a source view and clears them again on unbind. The
 * constructor looks up each id with findRequiredViewAsType, which fails if the view is missing or
 * of another type; the quoted field name is used in that failure. unbind works only once.
 */
package com.jd.jalvadex.recycle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.jalvadex.R;

public class RecycleActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; it becomes null afterwards.
   */
  private RecycleActivity target;

  @UiThread
  public RecycleActivity_ViewBinding(RecycleActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.pub_btn = Utils.findRequiredViewAsType(source, R.id.pub_btn, "field 'pub_btn'", TextView.class);
    target.pub_icon = Utils.findRequiredViewAsType(source, R.id.pub_icon, "field 'pub_icon'", ImageView.class);
    target.jdSellIcon = Utils.findRequiredViewAsType(source, R.id.jd_sell_icon, "field 'jdSellIcon'", ImageView.class);
    target.cancelIcon = Utils.findRequiredViewAsType(source, R.id.cancel_icon, "field 'cancelIcon'", ImageView.class);
    target.pubLayout = Utils.findRequiredViewAsType(source, R.id.pub_layout, "field 'pubLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecycleActivity target = this.target;
    // A second unbind call stops here, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields is what makes a repeated call fail at the check
    // above.
    this.target = null;

    target.tvTitle = null;
    target.tvTitleRight = null;
    target.ivBack = null;
    target.ivClose = null;
    target.pub_btn = null;
    target.pub_icon = null;
    target.jdSellIcon = null;
    target.cancelIcon = null;
    target.pubLayout = null;
  }
}
