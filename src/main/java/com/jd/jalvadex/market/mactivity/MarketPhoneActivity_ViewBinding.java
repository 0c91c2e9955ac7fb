/*
 * Wires a MarketPhoneActivity to its layout: the constructor looks up each required view under
 * source, stores it in the activity's fields, and routes clicks on tvVadiCode, btnOk and back to
 * the activity's single onViewClicked handler. The clickable views are also kept in this binder's
 * own fields, so unbind, which may run only once, can detach their listeners and drop every
 * reference.
 */
package com.jd.jalvadex.market.mactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.jalvadex.R;

public class MarketPhoneActivity_ViewBinding implements Unbinder {
  private MarketPhoneActivity target;

  /**
   * Clickable views are held here as well as on the target, so unbind can remove listeners even
   * from back, which has no field on the activity.
   */
  private View tvVadiCodeView;

  private View btnOkView;

  private View backView;

  @UiThread
  public MarketPhoneActivity_ViewBinding(final MarketPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_vadi_code, "field 'tvVadiCode' and method 'onViewClicked'");
    target.tvVadiCode = Utils.castView(view, R.id.tv_vadi_code, "field 'tvVadiCode'", TextView.class);
    tvVadiCodeView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a double tap
    // reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etVadiCode = Utils.findRequiredViewAsType(source, R.id.et_vadi_code, "field 'etVadiCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // back is only a click target with no activity field, so it is found without a cast.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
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
    MarketPhoneActivity target = this.target;
    // Clearing target first makes a second unbind call fail with this exception instead of working
    // on views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.tvVadiCode = null;
    target.etVadiCode = null;
    target.btnOk = null;

    tvVadiCodeView.setOnClickListener(null);
    tvVadiCodeView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
