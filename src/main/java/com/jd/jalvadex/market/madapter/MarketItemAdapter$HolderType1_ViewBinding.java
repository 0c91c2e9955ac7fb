/*
 * Wires the market row holder to its inflated view. The constructor runs when ButterKnife.bind is
 * called from HolderType1's constructor. It looks up seven ids in source, casts six of them to the
 * field types and stores each one in the holder. Each lookup is required, so a view that is
 * missing or of the wrong class throws, and the quoted field name goes into the error message.
 * unbind clears target before nulling every field, so a second call throws IllegalStateException.
 */
package com.jd.jalvadex.market.madapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.jalvadex.R;
import com.jalvadex.shop_detail.views.RoundImageView;

public class MarketItemAdapter$HolderType1_ViewBinding implements Unbinder {
  private MarketItemAdapter.HolderType1 target;

  @UiThread
  public MarketItemAdapter$HolderType1_ViewBinding(MarketItemAdapter.HolderType1 target,
      View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", RoundImageView.class);
    target.textManager = Utils.findRequiredViewAsType(source, R.id.text_manager, "field 'textManager'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.whole = Utils.findRequiredViewAsType(source, R.id.whole, "field 'whole'", ConstraintLayout.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    // bottom_view stays a plain View, so it is found without a class check.
    target.bottom_view = Utils.findRequiredView(source, R.id.bottom_view, "field 'bottom_view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketItemAdapter.HolderType1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.textManager = null;
    target.name = null;
    target.content = null;
    target.whole = null;
    target.tvDistance = null;
    target.bottom_view = null;
  }
}
