/*
 * ButterKnife view binding for LoginActivity. The constructor looks up every view the activity
 * uses in the given root and writes each one straight into the activity's fields; unbind writes
 * null into the same fields. Those fields must therefore be reachable from this package, and every
 * id must exist in the layout with the listed type. A binding is used once: after unbind it no
 * longer holds the activity, and a second unbind throws.
 */
package com.jd.jalvadex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.jalvadex.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it becomes null after unbind, which is how a repeated unbind is detected.
   */
  private LoginActivity target;

  /**
   * Runs on the UI thread after the layout has been set. Utils.findRequiredViewAsType throws when
   * an id is missing from source or the view is not of the given class. The quoted field name goes
   * into that error so the failing field can be found.
   */
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.back_view = Utils.findRequiredViewAsType(source, R.id.back_view, "field 'back_view'", ImageView.class);
    target.error_txt = Utils.findRequiredViewAsType(source, R.id.error_txt, "field 'error_txt'", TextView.class);
    target.lly_auto_code_layout = Utils.findRequiredViewAsType(source, R.id.lly_auto_code_layout, "field 'lly_auto_code_layout'", LinearLayout.class);
    target.et_auto_code = Utils.findRequiredViewAsType(source, R.id.et_auto_code, "field 'et_auto_code'", EditText.class);
    target.iv_auto_code = Utils.findRequiredViewAsType(source, R.id.iv_auto_code, "field 'iv_auto_code'", ImageView.class);
    target.et_user_name = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'et_user_name'", EditText.class);
    target.et_user_password = Utils.findRequiredViewAsType(source, R.id.et_user_password, "field 'et_user_password'", EditText.class);
    target.jd_login_layout = Utils.findRequiredViewAsType(source, R.id.jd_login_layout, "field 'jd_login_layout'", LinearLayout.class);
    target.weixin_login_layout = Utils.findRequiredViewAsType(source, R.id.weixin_login_layout, "field 'weixin_login_layout'", LinearLayout.class);
    target.iv_clear_user_name = Utils.findRequiredViewAsType(source, R.id.iv_clear_user_name, "field 'iv_clear_user_name'", ImageView.class);
    target.forget_pwd = Utils.findRequiredViewAsType(source, R.id.forget_pwd, "field 'forget_pwd'", TextView.class);
    target.register_btn = Utils.findRequiredViewAsType(source, R.id.register_btn, "field 'register_btn'", TextView.class);
    target.cb_hide_pass_word = Utils.findRequiredViewAsType(source, R.id.cb_hide_pass_word, "field 'cb_hide_pass_word'", ImageView.class);
    target.constom_action_bar = Utils.findRequiredViewAsType(source, R.id.constom_action_bar, "field 'constom_action_bar'", RelativeLayout.class);
    target.bar_title = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'bar_title'", TextView.class);
    target.bottom_layout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottom_layout'", LinearLayout.class);
    target.protocol_select = Utils.findRequiredViewAsType(source, R.id.protocol_select, "field 'protocol_select'", TextView.class);
    target.protocol_detail = Utils.findRequiredViewAsType(source, R.id.protocol_detail, "field 'protocol_detail'", TextView.class);
    target.tv_bth = Utils.findRequiredViewAsType(source, R.id.tv_bth, "field 'tv_bth'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Refuses a second unbind because the activity was already released by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is reset here. A field added to one list must be added to
    // the other, or its view stays referenced after unbind.
    target.back_view = null;
    target.error_txt = null;
    target.lly_auto_code_layout = null;
    target.et_auto_code = null;
    target.iv_auto_code = null;
    target.et_user_name = null;
    target.et_user_password = null;
    target.jd_login_layout = null;
    target.weixin_login_layout = null;
    target.iv_clear_user_name = null;
    target.forget_pwd = null;
    target.register_btn = null;
    target.cb_hide_pass_word = null;
    target.constom_action_bar = null;
    target.bar_title = null;
    target.bottom_layout = null;
    target.protocol_select = null;
    target.protocol_detail = null;
    target.tv_bth = null;
  }
}
