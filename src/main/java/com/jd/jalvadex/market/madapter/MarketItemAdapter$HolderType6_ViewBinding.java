/*
 * Wires the progress holder HolderType6 to its inflated view. Three ids are found and cast to
 * TextView or ImageView, and two line ids are kept as plain Views. Any missing view throws with
 * the field name in its message. unbind forgets target first and then nulls all five fields, so a
 * second call throws IllegalStateException.
 */
package com.jd.jalvadex.market.madapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.jalvadex.R;

public class MarketItemAdapter$HolderType6_ViewBinding implements Unbinder {
  private MarketItemAdapter.HolderType6 target;

  @UiThread
  public MarketItemAdapter$HolderType6_ViewBinding(MarketItemAdapter.HolderType6 target,
      View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    // The line views need no cast because bindProgress only changes their visibility.
    target.lineTop = Utils.findRequiredView(source, R.id.line_top, "field 'lineTop'");
    target.lineBottom = Utils.findRequiredView(source, R.id.line_bottom, "field 'lineBottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketItemAdapter.HolderType6 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.tvTime = null;
    target.ivIcon = null;
    target.lineTop = null;
    target.lineBottom = null;
  }
}
