/*
 * Finds the nine views that MarketApplyReviewActivity declares with @BindView in its content view
 * and assigns them to its fields, and wires the back view's click to onViewClicked().
 * ButterKnife.bind(this) in the activity's onCreate constructs it on the UI thread, and unbind
 * reverses every assignment. Any id missing from the layout makes the constructor fail instead of
 * leaving a field null.
 */
package com.jd.jalvadex.market.mactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.jalvadex.R;

public class MarketApplyReviewActivity_ViewBinding implements Unbinder {
  private MarketApplyReviewActivity target;

  /**
   * The activity has no field for back, so this reference exists only so unbind can detach its
   * listener.
   */
  private View backView;

  @UiThread
  public MarketApplyReviewActivity_ViewBinding(final MarketApplyReviewActivity target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.textType1 = Utils.findRequiredViewAsType(source, R.id.text_type1, "field 'textType1'", TextView.class);
    target.tvType2 = Utils.findRequiredViewAsType(source, R.id.tv_type2, "field 'tvType2'", TextView.class);
    target.textType2 = Utils.findRequiredViewAsType(source, R.id.text_type2, "field 'textType2'", TextView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    target.textUserName = Utils.findRequiredViewAsType(source, R.id.text_user_name, "field 'textUserName'", TextView.class);
    target.textPhone = Utils.findRequiredViewAsType(source, R.id.text_phone, "field 'textPhone'", TextView.class);
    target.textGender = Utils.findRequiredViewAsType(source, R.id.text_gender, "field 'textGender'", TextView.class);
    target.swipelayout = Utils.findRequiredViewAsType(source, R.id.swipelayout, "field 'swipelayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    // The activity's onViewClicked takes no View, so the clicked view is not passed on; repeated
    // quick taps are debounced into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketApplyReviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.textType1 = null;
    target.tvType2 = null;
    target.textType2 = null;
    target.textName = null;
    target.textUserName = null;
    target.textPhone = null;
    target.textGender = null;
    target.swipelayout = null;

    // The listener captures the final target, so it is cleared to drop that reference from the
    // back view.
    backView.setOnClickListener(null);
    backView = null;
  }
}
