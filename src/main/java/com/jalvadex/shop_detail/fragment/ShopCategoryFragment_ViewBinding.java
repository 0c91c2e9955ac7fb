/*
 * Connects a ShopCategoryFragment to the views of its inflated layout and later disconnects it.
 * The constructor looks up each view by id under source, casts it to the field's type and assigns
 * it into the fragment. Views that react to taps also get a listener that passes the tapped view
 * to the fragment's single onViewClicked method. Each clickable view is also kept in a private
 * field so unbind can remove its listener. unbind is meant to run once after the view is
 * destroyed, and a second call throws.
 */
package com.jalvadex.shop_detail.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.jalvadex.R;
import com.jd.jalvadex.widget.BetterRecyclerView;

public class ShopCategoryFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private ShopCategoryFragment target;
  /**
   * Clickable views are held in these fields only so unbind can detach their listeners.
   */
  private View view_iv_back;
  private View view_et_keyword;
  private View view_tv1;
  private View view_tv2;
  private View view_fl_price;
  private View view_tv4;
  private View view_iv_model;
  private View view_iv_keyword_clear;

  @UiThread
  public ShopCategoryFragment_ViewBinding(final ShopCategoryFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is absent, so a layout missing any
    // of these ids fails at bind time instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view_iv_back = view;
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so one quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All clickable views share this one handler, which receives the tapped view and can tell
        // them apart by its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_model, "field 'ivModel' and method 'onViewClicked'");
    target.ivModel = Utils.castView(view, R.id.iv_model, "field 'ivModel'", ImageView.class);
    view_iv_model = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_keyword, "field 'etKeyword' and method 'onViewClicked'");
    target.etKeyword = Utils.castView(view, R.id.et_keyword, "field 'etKeyword'", EditText.class);
    view_et_keyword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv1, "field 'tv1' and method 'onViewClicked'");
    target.tv1 = Utils.castView(view, R.id.tv1, "field 'tv1'", TextView.class);
    view_tv1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv2, "field 'tv2' and method 'onViewClicked'");
    target.tv2 = Utils.castView(view, R.id.tv2, "field 'tv2'", TextView.class);
    view_tv2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvPrice and ivPrice are bound without click listeners; only fl_price below gets a click
    // handler among the price views.
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.ivPrice = Utils.findRequiredViewAsType(source, R.id.iv_price, "field 'ivPrice'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv4, "field 'tv4' and method 'onViewClicked'");
    target.tv4 = Utils.castView(view, R.id.tv4, "field 'tv4'", TextView.class);
    view_tv4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rv_list is cast to BetterRecyclerView, so the layout must declare that class or binding
    // fails.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", BetterRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_keyword_clear, "field 'ivKeywordClear' and method 'onViewClicked'");
    target.ivKeywordClear = Utils.castView(view, R.id.iv_keyword_clear, "field 'ivKeywordClear'", ImageView.class);
    view_iv_keyword_clear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The no-data views are bound for display only and get no listeners.
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fl_price, "field 'flPrice' and method 'onViewClicked'");
    // castView checks the view's real class, so fl_price must be a LinearLayout in the layout.
    target.flPrice = Utils.castView(view, R.id.fl_price, "field 'flPrice'", LinearLayout.class);
    view_fl_price = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivOther = Utils.findRequiredViewAsType(source, R.id.iv_other, "field 'ivOther'", ImageView.class);
    // These casts must match the layout's view classes: ll_filter is read as a RelativeLayout,
    // while ll_title and ll_b2c_filter are read as LinearLayout.
    target.llFilter = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'llFilter'", RelativeLayout.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.llB2cFilter = Utils.findRequiredViewAsType(source, R.id.ll_b2c_filter, "field 'llB2cFilter'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCategoryFragment target = this.target;
    // Clearing target first makes a repeated unbind fail fast instead of touching the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields stops it from holding on to the destroyed views.
    target.ivBack = null;
    target.ivModel = null;
    target.etKeyword = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tvPrice = null;
    target.ivPrice = null;
    target.tv4 = null;
    target.recyclerView = null;
    target.ivKeywordClear = null;
    target.rlNoData = null;
    target.tvNoData = null;
    target.ivNoData = null;
    target.flPrice = null;
    target.ivOther = null;
    target.llFilter = null;
    target.llTitle = null;
    target.llB2cFilter = null;

    // Removing the listeners means the old views no longer reach the fragment through their click
    // callbacks.
    view_iv_back.setOnClickListener(null);
    view_iv_back = null;
    view_et_keyword.setOnClickListener(null);
    view_et_keyword = null;
    view_tv1.setOnClickListener(null);
    view_tv1 = null;
    view_tv2.setOnClickListener(null);
    view_tv2 = null;
    view_fl_price.setOnClickListener(null);
    view_fl_price = null;
    view_tv4.setOnClickListener(null);
    view_tv4 = null;
    view_iv_model.setOnClickListener(null);
    view_iv_model = null;
    view_iv_keyword_clear.setOnClickListener(null);
    view_iv_keyword_clear = null;
  }
}
