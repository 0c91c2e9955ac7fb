/*
 * Binds the views of MarketCreateActivity found under a source view into its fields and routes
 * clicks on six views to onViewClicked through DebouncingOnClickListener. All lookups happen once
 * in the constructor, and a required id missing from the layout makes findRequiredView throw.
 * unbind nulls every bound field, removes the six listeners and may run only once; a second call
 * throws IllegalStateException.
 */
package com.jd.jalvadex.market.mactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.jalvadex.R;

public class MarketCreateActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the activity's fields; set to null in unbind, which is how a repeated
   * unbind is detected.
   */
  private MarketCreateActivity target;

  /**
   * Each of the six click-bound views is kept only so unbind can remove its listener.
   */
  private View marketDivideView;

  private View lifeDivideView;

  private View nextView;

  private View backView;

  private View phoneView;

  private View userManagerView;

  @UiThread
  public MarketCreateActivity_ViewBinding(final MarketCreateActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method and appears in the exception raised when
    // the id is missing.
    view = Utils.findRequiredView(source, R.id.rl_market_divide, "field 'rlMarketDivide' and method 'onViewClicked'");
    target.rlMarketDivide = Utils.castView(view, R.id.rl_market_divide, "field 'rlMarketDivide'", RelativeLayout.class);
    marketDivideView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_life_divide, "field 'rlLifeDivide' and method 'onViewClicked'");
    target.rlLifeDivide = Utils.castView(view, R.id.rl_life_divide, "field 'rlLifeDivide'", RelativeLayout.class);
    lifeDivideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without click handling are found and cast in a single call.
    target.tv_type_detal = Utils.findRequiredViewAsType(source, R.id.tv_market_type, "field 'tv_type_detal'", TextView.class);
    target.etMarketName = Utils.findRequiredViewAsType(source, R.id.market_name, "field 'etMarketName'", EditText.class);
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'etUserName'", EditText.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.gender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'gender'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", TextView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.arrowPhone = Utils.findRequiredViewAsType(source, R.id.arrow_phone, "field 'arrowPhone'", ImageView.class);
    target.arrowGender = Utils.findRequiredViewAsType(source, R.id.arrow_gender, "field 'arrowGender'", ImageView.class);
    target.textMarketType = Utils.findRequiredViewAsType(source, R.id.text_market_type, "field 'textMarketType'", TextView.class);
    target.textLifeDevide = Utils.findRequiredViewAsType(source, R.id.text_life_devide, "field 'textLifeDevide'", TextView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
    target.tvMarketName = Utils.findRequiredViewAsType(source, R.id.tv_market_name, "field 'tvMarketName'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    // back, rl_phone and rl_user_manager get a listener but no field, because the activity
    // declares no field for them.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_phone, "method 'onViewClicked'");
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_manager, "method 'onViewClicked'");
    userManagerView = view;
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
    MarketCreateActivity target = this.target;
    // Fails fast on a second unbind instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field releases the activity's references to the layout's views.
    target.rlMarketDivide = null;
    target.rlLifeDivide = null;
    target.tv_type_detal = null;
    target.etMarketName = null;
    target.etUserName = null;
    target.name = null;
    target.tvPhone = null;
    target.gender = null;
    target.btnNext = null;
    target.arrowPhone = null;
    target.arrowGender = null;
    target.textMarketType = null;
    target.textLifeDevide = null;
    target.tvGender = null;
    target.tvMarketName = null;
    target.tvUserName = null;

    // Removing each listener drops the reference it holds to target, and nulling the view drops
    // this object's own reference.
    marketDivideView.setOnClickListener(null);
    marketDivideView = null;
    lifeDivideView.setOnClickListener(null);
    lifeDivideView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    backView.setOnClickListener(null);
    backView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
    userManagerView.setOnClickListener(null);
    userManagerView = null;
  }
}
