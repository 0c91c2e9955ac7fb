/*
 * Connects MarketCreateConfirmActivity to its views. The constructor looks up each id in source
 * and stores the view, cast to its expected type, in the matching target field; unbind sets those
 * fields back to null. The constructor must run after the layout is set, and unbind may run only
 * once.
 */
package com.jd.jalvadex.market.mactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.jalvadex.R;

public class MarketCreateConfirmActivity_ViewBinding implements Unbinder {
  private MarketCreateConfirmActivity target;

  @UiThread
  public MarketCreateConfirmActivity_ViewBinding(MarketCreateConfirmActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or the view has another
    // type, naming the quoted field in the error.
    target.tvMarketType = Utils.findRequiredViewAsType(source, R.id.tv_market_type, "field 'tvMarketType'", TextView.class);
    target.textMarketType = Utils.findRequiredViewAsType(source, R.id.text_market_type, "field 'textMarketType'", TextView.class);
    target.textType = Utils.findRequiredViewAsType(source, R.id.text_type, "field 'textType'", TextView.class);
    target.textMarketName = Utils.findRequiredViewAsType(source, R.id.text_market_name, "field 'textMarketName'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.gender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'gender'", TextView.class);
    target.rlMarketDivide = Utils.findRequiredViewAsType(source, R.id.rl_market_divide, "field 'rlMarketDivide'", RelativeLayout.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketCreateConfirmActivity target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the activity holding no views after unbinding.
    target.tvMarketType = null;
    target.textMarketType = null;
    target.textType = null;
    target.textMarketName = null;
    target.name = null;
    target.tvPhone = null;
    target.gender = null;
    target.rlMarketDivide = null;
    target.btnSubmit = null;
  }
}
