/*
 * Connects the product row holder, HolderType3, to its inflated view and later releases it. The
 * constructor runs through ButterKnife.bind, looks up fourteen ids, casts thirteen of them to the
 * field classes and stores them. Every lookup is required, so a missing view or a wrong class
 * throws with the quoted field name. unbind clears target before nulling all fourteen fields, so a
 * second call throws IllegalStateException.
 */
package com.jd.jalvadex.market.madapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.jalvadex.R;

public class MarketItemAdapter$HolderType3_ViewBinding implements Unbinder {
  private MarketItemAdapter.HolderType3 target;

  @UiThread
  public MarketItemAdapter$HolderType3_ViewBinding(MarketItemAdapter.HolderType3 target,
      View source) {
    this.target = target;

    // R.id.image is cast to a plain ImageView here, while HolderType1's binding casts the same id
    // to RoundImageView; each holder reads its own layout.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.textPrice = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'textPrice'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.imageRecyc = Utils.findRequiredViewAsType(source, R.id.image_recyc, "field 'imageRecyc'", RecyclerView.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvFrom = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tvFrom'", TextView.class);
    // The three action ids are bound as Buttons even though their field names start with tv, so
    // the layout's views must be Button instances or this cast throws.
    target.tvCancelTop = Utils.findRequiredViewAsType(source, R.id.tv_cancel_top, "field 'tvCancelTop'", Button.class);
    target.tvRemoveSku = Utils.findRequiredViewAsType(source, R.id.tv_remove_sku, "field 'tvRemoveSku'", Button.class);
    target.tvRemoveUser = Utils.findRequiredViewAsType(source, R.id.tv_remove_user, "field 'tvRemoveUser'", Button.class);
    target.whole = Utils.findRequiredViewAsType(source, R.id.whole, "field 'whole'", ConstraintLayout.class);
    // view_recycler is a plain View, found without a class check.
    target.view_recycler = Utils.findRequiredView(source, R.id.view_recycler, "field 'view_recycler'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketItemAdapter.HolderType3 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.textPrice = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvInfo = null;
    target.imageRecyc = null;
    target.top = null;
    target.tvContent = null;
    target.tvFrom = null;
    target.tvCancelTop = null;
    target.tvRemoveSku = null;
    target.tvRemoveUser = null;
    target.whole = null;
    target.view_recycler = null;
  }
}
