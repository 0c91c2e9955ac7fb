/*
 * Binds each view field of RegisterActivity from a source view and clears them again. The
 * constructor looks up all ten ids with Utils.findRequiredViewAsType, which fails when a view is
 * missing or has a different type, so the layout must contain every one of them. unbind drops the
 * target and nulls each field so the activity no longer holds the views, and a second unbind
 * throws.
 */
package com.jd.jalvadex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.jalvadex.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; a null value marks the bindings as cleared.
   */
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    target.errorTxt = Utils.findRequiredViewAsType(source, R.id.error_txt, "field 'errorTxt'", TextView.class);
    target.backView = Utils.findRequiredViewAsType(source, R.id.back_view, "field 'backView'", ImageView.class);
    target.barTitle = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'barTitle'", TextView.class);
    target.pwdTint = Utils.findRequiredViewAsType(source, R.id.pwd_tint, "field 'pwdTint'", TextView.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "", EditText.class);
    target.clearPwd = Utils.findRequiredViewAsType(source, R.id.clear_pwd, "field 'clearPwd'", ImageView.class);
    target.etPwdConfirm = Utils.findRequiredViewAsType(source, R.id.et_pwd_confirm, "field 'etPwdConfirm'", EditText.class);
    target.clearPwdConfirm = Utils.findRequiredViewAsType(source, R.id.clear_pwd_confirm, "field 'clearPwdConfirm'", ImageView.class);
    target.registerBtn = Utils.findRequiredViewAsType(source, R.id.register_btn, "field 'registerBtn'", TextView.class);
    target.constom_action_bar = Utils.findRequiredViewAsType(source, R.id.constom_action_bar, "field 'constom_action_bar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind finds the target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later unbind call hits the check above.
    this.target = null;

    target.errorTxt = null;
    target.backView = null;
    target.barTitle = null;
    target.pwdTint = null;
    target.etPwd = null;
    target.clearPwd = null;
    target.etPwdConfirm = null;
    target.clearPwdConfirm = null;
    target.registerBtn = null;
    target.constom_action_bar = null;
  }
}
