/*
 * Connects the nine view fields of OnsaleAdapter.RecycleViewHolder to the views of one on-sale
 * card and releases them again. The constructor fills every field; unbind clears them and may run
 * only once per binding object.
 */
package com.jd.jalvadex.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.jalvadex.R;

public class OnsaleAdapter$RecycleViewHolder_ViewBinding implements Unbinder {
  /**
   * Unbind sets this to null, which is how a second call is detected.
   */
  private OnsaleAdapter.RecycleViewHolder target;

  @UiThread
  public OnsaleAdapter$RecycleViewHolder_ViewBinding(OnsaleAdapter.RecycleViewHolder target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type, so the card layout
    // must provide all nine ids; the quoted text names the field in that error.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.rvImages = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'rvImages'", RecyclerView.class);
    target.tvCommodityTitle = Utils.findRequiredViewAsType(source, R.id.tv_commodity_title, "field 'tvCommodityTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    target.tvCollectCount = Utils.findRequiredViewAsType(source, R.id.tv_collect_count, "field 'tvCollectCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnsaleAdapter.RecycleViewHolder target = this.target;
    // A second unbind fails here rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvName = null;
    target.tvAddress = null;
    target.tvTime = null;
    target.rvImages = null;
    target.tvCommodityTitle = null;
    target.tvPrice = null;
    target.tvCommentCount = null;
    target.tvCollectCount = null;
  }
}
