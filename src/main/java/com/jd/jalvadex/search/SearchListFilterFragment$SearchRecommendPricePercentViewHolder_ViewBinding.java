/*
 * Looks up the three views of one recommended-price chip and stores them on a
 * SearchRecommendPricePercentViewHolder: the checkable range label, the description text and the
 * clickable row. unbind nulls all three and may run only once.
 */
package com.jd.jalvadex.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.jalvadex.R;

public class SearchListFilterFragment$SearchRecommendPricePercentViewHolder_ViewBinding implements Unbinder {
  private SearchListFilterFragment.SearchRecommendPricePercentViewHolder target;

  @UiThread
  public SearchListFilterFragment$SearchRecommendPricePercentViewHolder_ViewBinding(SearchListFilterFragment.SearchRecommendPricePercentViewHolder target,
      View source) {
    this.target = target;

    // The range label is looked up as a CheckBox, so the chip keeps a checked state that the price
    // listener reads and sets.
    target.tvRecomendPriceStr = Utils.findRequiredViewAsType(source, R.id.tv_recomend_price_str, "field 'tvRecomendPriceStr'", CheckBox.class);
    target.tvRecommendPricePercent = Utils.findRequiredViewAsType(source, R.id.tv_recommend_price_percent, "field 'tvRecommendPricePercent'", TextView.class);
    // This row is the tap target that toggles the check box.
    target.ll_rcmd_price = Utils.findRequiredViewAsType(source, R.id.ll_rcmd_price, "field 'll_rcmd_price'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchListFilterFragment.SearchRecommendPricePercentViewHolder target = this.target;
    // Once target is null, every later unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRecomendPriceStr = null;
    target.tvRecommendPricePercent = null;
    target.ll_rcmd_price = null;
  }
}
