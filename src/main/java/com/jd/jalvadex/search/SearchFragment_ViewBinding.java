/*
 * Binds a SearchFragment's view fields to views found under a root view, sends clicks on three of
 * those views to the fragment's onViewClicked, and undoes all of it in unbind. The constructor
 * looks up each view by id and writes it straight into the fragment's fields. ButterKnife's
 * required lookups throw if a view is missing or has the wrong type, so a layout that lacks any of
 * these ids fails at bind time rather than later. For each clickable view, the plain View is also
 * kept in a private field so that unbind can detach its listener. unbind may run only once: it
 * nulls target first, so a second call throws IllegalStateException.
 */
package com.jd.jalvadex.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.jd.jalvadex.R;
import com.jalvadex.view.tag.TagView;

public class SearchFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; set to null by unbind, and that null is how a repeated
   * unbind is detected.
   */
  private SearchFragment target;

  /**
   * Kept only so unbind can remove this view's click listener after the fragment's own field has
   * been cleared; the next two fields serve the same purpose.
   */
  private View btnHistoryClearView;

  private View ivKeywordClearView;

  private View tvCancelView;

  @UiThread
  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: found as a plain View, cast for the fragment field, stored
    // for unbind, then given a click listener.
    View view;
    // The third argument appears only in the exception message when the lookup fails.
    target.etKeyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'etKeyword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_history_clear, "field 'btnHistoryClear' and method 'onViewClicked'");
    target.btnHistoryClear = Utils.castView(view, R.id.btn_history_clear, "field 'btnHistoryClear'", ImageView.class);
    btnHistoryClearView = view;
    // ButterKnife's debouncing listener filters out rapid repeat taps before they reach
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All three listeners call the same onViewClicked, so the fragment must tell the views
        // apart by the clicked view's id.
        target.onViewClicked(clickedView);
      }
    });
    target.tgHistoryKeyword = Utils.findRequiredViewAsType(source, R.id.tg_history_keyword, "field 'tgHistoryKeyword'", FlexboxLayout.class);
    target.tgHuishou = Utils.findRequiredViewAsType(source, R.id.tg_huishou, "field 'tgHuishou'", TagView.class);
    target.tgShoumai = Utils.findRequiredViewAsType(source, R.id.tg_shoumai, "field 'tgShoumai'", TagView.class);
    target.tgZulin = Utils.findRequiredViewAsType(source, R.id.tg_zulin, "field 'tgZulin'", TagView.class);
    target.tgC2C = Utils.findRequiredViewAsType(source, R.id.tg_c2c, "", TagView.class);
    target.rvRecommentSearch = Utils.findRequiredViewAsType(source, R.id.rv_recomment_search, "field 'rvRecommentSearch'", RecyclerView.class);
    target.llRecommendSearch = Utils.findRequiredViewAsType(source, R.id.ll_recommend_search, "field 'llRecommendSearch'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_keyword_clear, "field 'ivKeywordClear' and method 'onViewClicked'");
    target.ivKeywordClear = Utils.castView(view, R.id.iv_keyword_clear, "field 'ivKeywordClear'", ImageView.class);
    ivKeywordClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llHistoryKeywordTitle = Utils.findRequiredViewAsType(source, R.id.ll_history_keyword_title, "field 'llHistoryKeywordTitle'", LinearLayout.class);
    target.llSearchHuishou = Utils.findRequiredViewAsType(source, R.id.ll_search_huishou, "field 'llSearchHuishou'", LinearLayout.class);
    target.llSearchShoumai = Utils.findRequiredViewAsType(source, R.id.ll_search_shoumai, "field 'llSearchShoumai'", LinearLayout.class);
    target.llSearchZulin = Utils.findRequiredViewAsType(source, R.id.ll_search_zulin, "field 'llSearchZulin'", LinearLayout.class);
    target.llSearchC2c = Utils.findRequiredViewAsType(source, R.id.ll_search_c2c, "field 'llSearchC2c'", LinearLayout.class);
    target.llSearchHotTitle = Utils.findRequiredViewAsType(source, R.id.ll_search_hot_title, "field 'llSearchHotTitle'", LinearLayout.class);
    target.llSearchHot = Utils.findRequiredViewAsType(source, R.id.ll_search_hot, "field 'llSearchHot'", LinearLayout.class);
    target.tv_zulin_icon = Utils.findRequiredViewAsType(source, R.id.tv_zulin_icon, "field 'tv_zulin_icon'", TextView.class);
    // These four lookups keep the plain View type because the fields need no cast.
    target.lineYou = Utils.findRequiredView(source, R.id.view_you, "field 'lineYou'");
    target.lineZu = Utils.findRequiredView(source, R.id.view_zu, "field 'lineZu'");
    target.lineC2c = Utils.findRequiredView(source, R.id.view_c2c, "");
    target.lineRecycle = Utils.findRequiredView(source, R.id.view_recycle, "field 'lineRecycle'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field nulled before any cleanup, so the bindings
    // count as cleared even if a later step throws.
    SearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every fragment field stops the fragment from holding views after they are detached.
    target.etKeyword = null;
    target.btnHistoryClear = null;
    target.tgHistoryKeyword = null;
    target.tgHuishou = null;
    target.tgShoumai = null;
    target.tgZulin = null;
    target.tgC2C = null;
    target.rvRecommentSearch = null;
    target.llRecommendSearch = null;
    target.ivKeywordClear = null;
    target.tvCancel = null;
    target.llHistoryKeywordTitle = null;
    target.llSearchHuishou = null;
    target.llSearchShoumai = null;
    target.llSearchZulin = null;
    target.llSearchC2c = null;
    target.llSearchHotTitle = null;
    target.llSearchHot = null;
    target.tv_zulin_icon = null;
    target.lineYou = null;
    target.lineZu = null;
    target.lineC2c = null;
    target.lineRecycle = null;

    // Listeners are removed through the stored views because the fragment fields were nulled just
    // above.
    btnHistoryClearView.setOnClickListener(null);
    btnHistoryClearView = null;
    ivKeywordClearView.setOnClickListener(null);
    ivKeywordClearView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
