/*
 * Butter Knife binding for SearchListFragment: the constructor finds each required view in the
 * inflated layout, assigns it to the fragment's matching field, and on twenty of them installs a
 * debounced click listener that forwards to the single method onViewClicked(View). Views that only
 * need a field use findRequiredViewAsType, while clickable ones use findRequiredView plus castView
 * so the raw view can also be kept for unbinding. unbind reverses everything once: it nulls every
 * bound field and then removes and forgets each installed listener.
 */
package com.jd.jalvadex.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.jalvadex.R;
import com.jd.jalvadex.widget.BetterRecyclerView;

import me.guhy.swiperefresh.SwipeRefreshPlus;

import refreshfragment.EmptyView;

public class SearchListFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first thing in unbind; its being null marks the bindings as
   * released.
   */
  private SearchListFragment target;

  /**
   * Each view* field below keeps one view that got a click listener, twenty in all, so unbind can
   * detach exactly those listeners.
   */
  private View viewIvKeywordClear;

  private View viewIvBack;

  private View viewIvModel;

  private View viewTvDefault;

  private View viewTvSold;

  private View viewTvPrice;

  private View viewTvFilter;

  private View viewFlDefault;

  private View viewFlSold;

  private View viewFlPrice;

  private View viewFlFilter;

  private View viewFlArea;

  private View viewTvNear;

  private View viewFlNear;

  private View viewTvRecent;

  private View viewFlRecent;

  private View viewTvC2cPrice;

  private View viewFlC2cPrice;

  private View viewTvC2cFilter;

  private View viewFlC2cFilter;

  /**
   * source is the root searched for every id; any required id missing from it makes the whole bind
   * fail.
   */
  @UiThread
  public SearchListFragment_ViewBinding(final SearchListFragment target, View source) {
    this.target = target;

    View view;
    // The keyword field has no click handler, so a single find-and-cast call is enough.
    target.etKeyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'etKeyword'", EditText.class);
    // Clickable views take two steps: find the raw view, cast it for the field, and keep the raw
    // view in a view* field for unbind.
    view = Utils.findRequiredView(source, R.id.iv_keyword_clear, "field 'ivKeywordClear' and method 'onViewClicked'");
    target.ivKeywordClear = Utils.castView(view, R.id.iv_keyword_clear, "field 'ivKeywordClear'", ImageView.class);
    viewIvKeywordClear = view;
    // The debouncing listener drops a click that follows too quickly after a previous one, so a
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The no-data image and text are bound for display only; no click reaches the fragment through
    // them.
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    // Back, like the keyword clear above and the model toggle below, forwards to the same
    // onViewClicked, which has to tell them apart by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_model, "field 'ivModel' and method 'onViewClicked'");
    target.ivModel = Utils.castView(view, R.id.iv_model, "field 'ivModel'", ImageView.class);
    viewIvModel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Each sort and filter text of the first row is clickable on its own.
    view = Utils.findRequiredView(source, R.id.tv_default, "field 'tvDefault' and method 'onViewClicked'");
    target.tvDefault = Utils.castView(view, R.id.tv_default, "field 'tvDefault'", TextView.class);
    viewTvDefault = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sold, "field 'tvSold' and method 'onViewClicked'");
    target.tvSold = Utils.castView(view, R.id.tv_sold, "field 'tvSold'", TextView.class);
    viewTvSold = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_price, "field 'tvPrice' and method 'onViewClicked'");
    target.tvPrice = Utils.castView(view, R.id.tv_price, "field 'tvPrice'", TextView.class);
    viewTvPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_filter, "field 'tvFilter' and method 'onViewClicked'");
    target.tvFilter = Utils.castView(view, R.id.tv_filter, "field 'tvFilter'", TextView.class);
    viewTvFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Layout containers are bound without listeners; the fragment only reads or changes them.
    target.rlSearchTop = Utils.findRequiredViewAsType(source, R.id.rl_search_top, "field 'rlSearchTop'", RelativeLayout.class);
    target.llFilter = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'llFilter'", LinearLayout.class);
    target.flFilterDownContainer = Utils.findRequiredViewAsType(source, R.id.fl_filter_down_container, "field 'flFilterDownContainer'", FrameLayout.class);
    // Declared as a plain View in the fragment, so no cast step is needed here.
    target.vSearchSecondFilter = Utils.findRequiredView(source, R.id.v_search_second_filter, "field 'vSearchSecondFilter'");
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SwipeRefreshPlus.class);
    target.llFilterSecond = Utils.findRequiredViewAsType(source, R.id.ll_filter_second, "field 'llFilterSecond'", LinearLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", BetterRecyclerView.class);
    // The frames around the sort texts are clickable as well, so a tap on a text and one on its
    // surrounding frame both call onViewClicked, with different views and ids.
    view = Utils.findRequiredView(source, R.id.fl_default, "field 'flDefault' and method 'onViewClicked'");
    target.flDefault = Utils.castView(view, R.id.fl_default, "field 'flDefault'", FrameLayout.class);
    viewFlDefault = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_sold, "field 'flSold' and method 'onViewClicked'");
    target.flSold = Utils.castView(view, R.id.fl_sold, "field 'flSold'", FrameLayout.class);
    viewFlSold = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_price, "field 'flPrice' and method 'onViewClicked'");
    target.flPrice = Utils.castView(view, R.id.fl_price, "field 'flPrice'", FrameLayout.class);
    viewFlPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_filter, "field 'flFilter' and method 'onViewClicked'");
    target.flFilter = Utils.castView(view, R.id.fl_filter, "field 'flFilter'", FrameLayout.class);
    viewFlFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The b2c and c2c rows are both bound up front; every id here is required, so the layout must
    // contain both rows whichever one is shown.
    target.llB2cFilter = Utils.findRequiredViewAsType(source, R.id.ll_b2c_filter, "field 'llB2cFilter'", LinearLayout.class);
    // The area text carries no listener; taps there reach the fragment through flArea below.
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.llC2cFilter = Utils.findRequiredViewAsType(source, R.id.ll_c2c_filter, "field 'llC2cFilter'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_area, "field 'flArea' and method 'onViewClicked'");
    target.flArea = Utils.castView(view, R.id.fl_area, "field 'flArea'", FrameLayout.class);
    viewFlArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Near and recent follow the same text-plus-frame pairing as the sort row.
    view = Utils.findRequiredView(source, R.id.tv_near, "field 'tvNear' and method 'onViewClicked'");
    target.tvNear = Utils.castView(view, R.id.tv_near, "field 'tvNear'", TextView.class);
    viewTvNear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_near, "field 'flNear' and method 'onViewClicked'");
    target.flNear = Utils.castView(view, R.id.fl_near, "field 'flNear'", FrameLayout.class);
    viewFlNear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recent, "field 'tvRecent' and method 'onViewClicked'");
    target.tvRecent = Utils.castView(view, R.id.tv_recent, "field 'tvRecent'", TextView.class);
    viewTvRecent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_recent, "field 'flRecent' and method 'onViewClicked'");
    target.flRecent = Utils.castView(view, R.id.fl_recent, "field 'flRecent'", FrameLayout.class);
    viewFlRecent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // C2c price and filter pair texts with frames too, giving each action two clickable views.
    view = Utils.findRequiredView(source, R.id.tv_c2c_price, "field 'tvC2cPrice' and method 'onViewClicked'");
    target.tvC2cPrice = Utils.castView(view, R.id.tv_c2c_price, "field 'tvC2cPrice'", TextView.class);
    viewTvC2cPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_c2c_price, "field 'flC2cPrice' and method 'onViewClicked'");
    target.flC2cPrice = Utils.castView(view, R.id.fl_c2c_price, "field 'flC2cPrice'", FrameLayout.class);
    viewFlC2cPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_c2c_filter, "field 'tvC2cFilter' and method 'onViewClicked'");
    target.tvC2cFilter = Utils.castView(view, R.id.tv_c2c_filter, "field 'tvC2cFilter'", TextView.class);
    viewTvC2cFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_c2c_filter, "field 'flC2cFilter' and method 'onViewClicked'");
    target.flC2cFilter = Utils.castView(view, R.id.fl_c2c_filter, "field 'flC2cFilter'", FrameLayout.class);
    viewFlC2cFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The empty view uses the platform id android.R.id.empty instead of an app id, so the layout
    // must declare it with that id.
    target.emptyView = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'emptyView'", EmptyView.class);
  }

  /**
   * Runs at most once per binding; afterwards the fragment reaches no view through these fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    SearchListFragment target = this.target;
    // A second call fails here, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, including those without listeners, so the
    // fragment holds no views once its view is destroyed.
    target.etKeyword = null;
    target.ivKeywordClear = null;
    target.ivNoData = null;
    target.tvNoData = null;
    target.ivBack = null;
    target.ivModel = null;
    target.tvDefault = null;
    target.tvSold = null;
    target.tvPrice = null;
    target.tvFilter = null;
    target.rlSearchTop = null;
    target.llFilter = null;
    target.flFilterDownContainer = null;
    target.vSearchSecondFilter = null;
    target.srlRefresh = null;
    target.llFilterSecond = null;
    target.rvList = null;
    target.flDefault = null;
    target.flSold = null;
    target.flPrice = null;
    target.flFilter = null;
    target.llB2cFilter = null;
    target.tvArea = null;
    target.llC2cFilter = null;
    target.flArea = null;
    target.tvNear = null;
    target.flNear = null;
    target.tvRecent = null;
    target.flRecent = null;
    target.tvC2cPrice = null;
    target.flC2cPrice = null;
    target.tvC2cFilter = null;
    target.flC2cFilter = null;
    target.emptyView = null;

    // Each forwarding listener captures the fragment, so removing it drops the view's reference
    // back to the fragment; the view* field is then forgotten too.
    viewIvKeywordClear.setOnClickListener(null);
    viewIvKeywordClear = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvModel.setOnClickListener(null);
    viewIvModel = null;
    viewTvDefault.setOnClickListener(null);
    viewTvDefault = null;
    viewTvSold.setOnClickListener(null);
    viewTvSold = null;
    viewTvPrice.setOnClickListener(null);
    viewTvPrice = null;
    viewTvFilter.setOnClickListener(null);
    viewTvFilter = null;
    viewFlDefault.setOnClickListener(null);
    viewFlDefault = null;
    viewFlSold.setOnClickListener(null);
    viewFlSold = null;
    viewFlPrice.setOnClickListener(null);
    viewFlPrice = null;
    viewFlFilter.setOnClickListener(null);
    viewFlFilter = null;
    viewFlArea.setOnClickListener(null);
    viewFlArea = null;
    viewTvNear.setOnClickListener(null);
    viewTvNear = null;
    viewFlNear.setOnClickListener(null);
    viewFlNear = null;
    viewTvRecent.setOnClickListener(null);
    viewTvRecent = null;
    viewFlRecent.setOnClickListener(null);
    viewFlRecent = null;
    viewTvC2cPrice.setOnClickListener(null);
    viewTvC2cPrice = null;
    viewFlC2cPrice.setOnClickListener(null);
    viewFlC2cPrice = null;
    viewTvC2cFilter.setOnClickListener(null);
    viewTvC2cFilter = null;
    // Last of the twenty listener views installed in the constructor; none of the view* fields
    // keeps a view after unbind.
    viewFlC2cFilter.setOnClickListener(null);
    viewFlC2cFilter = null;
  }
}
