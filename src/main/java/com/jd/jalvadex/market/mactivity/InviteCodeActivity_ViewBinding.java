/*
 * Binds InviteCodeActivity's eight view fields by looking each one up by resource id in the given
 * source view, and clears them again in unbind. The constructor must run before the activity
 * touches any of those fields, and unbind may run only once per binding instance.
 */
package com.jd.jalvadex.market.mactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.jalvadex.R;

public class InviteCodeActivity_ViewBinding implements Unbinder {
  private InviteCodeActivity target;

  @UiThread
  public InviteCodeActivity_ViewBinding(InviteCodeActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist and to have the stated type; otherwise ButterKnife
    // throws, naming the quoted field in its message.
    target.backView = Utils.findRequiredViewAsType(source, R.id.back_view, "field 'backView'", ImageView.class);
    target.rightIcon = Utils.findRequiredViewAsType(source, R.id.right_icon, "field 'rightIcon'", ImageView.class);
    target.barTitle = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'barTitle'", TextView.class);
    target.constomActionBar = Utils.findRequiredViewAsType(source, R.id.constom_action_bar, "field 'constomActionBar'", RelativeLayout.class);
    target.actRule = Utils.findRequiredViewAsType(source, R.id.act_rule, "field 'actRule'", TextView.class);
    target.inviteCode = Utils.findRequiredViewAsType(source, R.id.invite_code, "field 'inviteCode'", ImageView.class);
    target.inviteNum = Utils.findRequiredViewAsType(source, R.id.invite_num, "field 'inviteNum'", TextView.class);
    target.inviteBtn = Utils.findRequiredViewAsType(source, R.id.invite_btn, "field 'inviteBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteCodeActivity target = this.target;
    // A second unbind throws, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backView = null;
    target.rightIcon = null;
    target.barTitle = null;
    target.constomActionBar = null;
    target.actRule = null;
    target.inviteCode = null;
    target.inviteNum = null;
    target.inviteBtn = null;
  }
}
