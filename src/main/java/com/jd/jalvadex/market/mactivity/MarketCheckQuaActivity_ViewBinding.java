/*
 * Links MarketCheckQuaActivity's view fields to the views under a source view and routes clicks on
 * five views (back, the three row links and next) to onViewClicked. The constructor looks up each
 * id as a required view, so a missing id or wrong view type fails at bind time rather than later.
 * It keeps the clickable views so that unbind can detach their listeners after clearing the
 * target's fields. unbind is single-use: a second call throws.
 */
package com.jd.jalvadex.market.mactivity;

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

public class MarketCheckQuaActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a repeated unbind is detected.
   */
  private MarketCheckQuaActivity target;

  /**
   * The five view fields below are kept only so unbind can remove their click listeners.
   */
  private View viewBack;

  private View viewTvRealname;

  private View viewTvRealPerson;

  private View viewTvWhiteCredit;

  private View viewBtnNext;

  @UiThread
  public MarketCheckQuaActivity_ViewBinding(final MarketCheckQuaActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from source; the description names the field and method in the
    // error.
    view = Utils.findRequiredView(source, R.id.tv_realname, "field 'tvRealname' and method 'onViewClicked'");
    target.tvRealname = Utils.castView(view, R.id.tv_realname, "field 'tvRealname'", TextView.class);
    viewTvRealname = view;
    // Each listener forwards to target.onViewClicked. The debouncing base class drops a repeat
    // click that arrives before the earlier one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.textRealName = Utils.findRequiredViewAsType(source, R.id.text_real_name, "field 'textRealName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_real_person, "field 'tvRealPerson' and method 'onViewClicked'");
    target.tvRealPerson = Utils.castView(view, R.id.tv_real_person, "field 'tvRealPerson'", TextView.class);
    viewTvRealPerson = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.textRealPerson = Utils.findRequiredViewAsType(source, R.id.text_real_person, "field 'textRealPerson'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_white_credit, "field 'tvWhiteCredit' and method 'onViewClicked'");
    target.tvWhiteCredit = Utils.castView(view, R.id.tv_white_credit, "field 'tvWhiteCredit'", TextView.class);
    viewTvWhiteCredit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.textWhiteCredit = Utils.findRequiredViewAsType(source, R.id.text_white_credit, "field 'textWhiteCredit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", TextView.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivRealname = Utils.findRequiredViewAsType(source, R.id.iv_realname, "field 'ivRealname'", ImageView.class);
    target.llRealname = Utils.findRequiredViewAsType(source, R.id.ll_realname, "field 'llRealname'", LinearLayout.class);
    target.ivRealperson = Utils.findRequiredViewAsType(source, R.id.iv_realperson, "field 'ivRealperson'", ImageView.class);
    target.llRealPerson = Utils.findRequiredViewAsType(source, R.id.ll_real_person, "field 'llRealPerson'", LinearLayout.class);
    target.ivWhiteCredit = Utils.findRequiredViewAsType(source, R.id.iv_white_credit, "field 'ivWhiteCredit'", ImageView.class);
    target.llWhiteCredit = Utils.findRequiredViewAsType(source, R.id.ll_white_credit, "field 'llWhiteCredit'", LinearLayout.class);
    // Back has no field on the activity; it only gets a listener, so viewBack is its sole
    // reference.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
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
    MarketCheckQuaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so that any later unbind hits the guard above.
    this.target = null;

    target.tvRealname = null;
    target.textRealName = null;
    target.tvRealPerson = null;
    target.textRealPerson = null;
    target.tvWhiteCredit = null;
    target.textWhiteCredit = null;
    target.btnNext = null;
    target.ivRealname = null;
    target.llRealname = null;
    target.ivRealperson = null;
    target.llRealPerson = null;
    target.ivWhiteCredit = null;
    target.llWhiteCredit = null;

    // Removing the listeners stops the views from holding anonymous listeners that capture the
    // activity.
    viewTvRealname.setOnClickListener(null);
    viewTvRealname = null;
    viewTvRealPerson.setOnClickListener(null);
    viewTvRealPerson = null;
    viewTvWhiteCredit.setOnClickListener(null);
    viewTvWhiteCredit = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
