/*
 * Binds MarketManagerListActivity's views for ButterKnife. The constructor looks each id up in the
 * source view, assigns the typed fields on the activity, and attaches a debounced click listener
 * to the back button and to every row, each of which forwards to onViewClicked. unbind reverses
 * this: it clears the activity's fields, detaches the listeners, and drops its own references. A
 * second unbind call throws.
 */
package com.jd.jalvadex.market.mactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.jalvadex.R;

public class MarketManagerListActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the activity's fields; setting it to null marks the binding as
   * cleared.
   */
  private MarketManagerListActivity target;

  /**
   * Each clickable view is kept here so unbind can remove its listener, including the back button
   * and the rows that have no field on the activity.
   */
  private View viewInvite;

  private View viewBack;

  private View viewIntroduce;

  private View viewBg;

  private View viewIcon;

  private View viewUserManager;

  private View viewSkuManager;

  private View viewNotice;

  /**
   * Runs on the UI thread. The findRequired calls throw when an id is missing or has the wrong
   * type, and the description string is used in that error message.
   */
  @UiThread
  public MarketManagerListActivity_ViewBinding(final MarketManagerListActivity target,
      View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.marketName = Utils.findRequiredViewAsType(source, R.id.market_name, "field 'marketName'", TextView.class);
    target.userNum = Utils.findRequiredViewAsType(source, R.id.user_num, "field 'userNum'", TextView.class);
    target.skuNum = Utils.findRequiredViewAsType(source, R.id.sku_num, "field 'skuNum'", TextView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "", ImageView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    // The invite row is both a bound field and a click source, so it is found once, cast to
    // RelativeLayout, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.rl_invite, "field 'rlInvite' and method 'onViewClicked'");
    target.rlInvite = Utils.castView(view, R.id.rl_invite, "field 'rlInvite'", RelativeLayout.class);
    viewInvite = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one's debounce
    // resets, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back button has no field on the activity, so only this binding keeps a reference to it.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_introduce, "method 'onViewClicked'");
    viewIntroduce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bg, "method 'onViewClicked'");
    viewBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_icon, "method 'onViewClicked'");
    viewIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_manager, "method 'onViewClicked'");
    viewUserManager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sku_manager, "method 'onViewClicked'");
    viewSkuManager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_notice, "method 'onViewClicked'");
    viewNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Fails fast on a second call because target is read, checked and cleared before anything else.
   */
  @Override
  @CallSuper
  public void unbind() {
    MarketManagerListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.marketName = null;
    target.userNum = null;
    target.skuNum = null;
    target.ivBg = null;
    target.ivIcon = null;
    target.rlInvite = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which capture
    // the activity.
    viewInvite.setOnClickListener(null);
    viewInvite = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewIntroduce.setOnClickListener(null);
    viewIntroduce = null;
    viewBg.setOnClickListener(null);
    viewBg = null;
    viewIcon.setOnClickListener(null);
    viewIcon = null;
    viewUserManager.setOnClickListener(null);
    viewUserManager = null;
    viewSkuManager.setOnClickListener(null);
    viewSkuManager = null;
    viewNotice.setOnClickListener(null);
    viewNotice = null;
  }
}
