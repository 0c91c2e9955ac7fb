/*
 * Binds the publish-success page's views. The constructor looks up each injected view in the given
 * source by id and stores it in the matching field of the target, and unbind sets the same fields
 * back to null. The binding keeps a reference to the target until unbind, and a second unbind call
 * throws instead of doing nothing.
 */
package com.jd.jalvadex.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.jalvadex.R;

public class GoodsPublishSuccessActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the fields; it is null after unbind, which is how a repeated call is
   * detected.
   */
  private GoodsPublishSuccessActivity target;

  @UiThread
  public GoodsPublishSuccessActivity_ViewBinding(GoodsPublishSuccessActivity target, View source) {
    this.target = target;

    // Each lookup throws with a message naming the field when the id is absent or the view has
    // another type, so a layout mismatch shows up at binding time rather than later as a null
    // field.
    target.scanDetailBtn = Utils.findRequiredViewAsType(source, R.id.scan_detail_btn, "field 'scanDetailBtn'", TextView.class);
    target.shareFridens = Utils.findRequiredViewAsType(source, R.id.share_fridens, "field 'shareFridens'", LinearLayout.class);
    target.shareWx = Utils.findRequiredViewAsType(source, R.id.share_wx, "field 'shareWx'", LinearLayout.class);
    target.shareWeibo = Utils.findRequiredViewAsType(source, R.id.share_weibo, "field 'shareWeibo'", LinearLayout.class);
    target.shareQq = Utils.findRequiredViewAsType(source, R.id.share_qq, "field 'shareQq'", LinearLayout.class);
    target.shareQzone = Utils.findRequiredViewAsType(source, R.id.share_qzone, "field 'shareQzone'", LinearLayout.class);
    target.backView = Utils.findRequiredViewAsType(source, R.id.back_view, "field 'backView'", ImageView.class);
    target.barTitle = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'barTitle'", TextView.class);
    target.constomActionBar = Utils.findRequiredViewAsType(source, R.id.constom_action_bar, "field 'constomActionBar'", RelativeLayout.class);
    target.pubDesc = Utils.findRequiredViewAsType(source, R.id.pub_desc, "field 'pubDesc'", TextView.class);
    target.shareDesc = Utils.findRequiredViewAsType(source, R.id.share_desc, "field 'shareDesc'", LinearLayout.class);
    target.shareLayout = Utils.findRequiredViewAsType(source, R.id.share_layout, "field 'shareLayout'", LinearLayout.class);
    // shareBottom is declared as a plain View, so only the presence check applies and no type is
    // given.
    target.shareBottom = Utils.findRequiredView(source, R.id.share_bottom, "field 'shareBottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsPublishSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The reference is cleared before the fields, so any later call hits the check above.
    this.target = null;

    // Drops the activity's references to every bound view, matching the constructor field for
    // field.
    target.scanDetailBtn = null;
    target.shareFridens = null;
    target.shareWx = null;
    target.shareWeibo = null;
    target.shareQq = null;
    target.shareQzone = null;
    target.backView = null;
    target.barTitle = null;
    target.constomActionBar = null;
    target.pubDesc = null;
    target.shareDesc = null;
    target.shareLayout = null;
    target.shareBottom = null;
  }
}
