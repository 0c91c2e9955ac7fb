/*
 * Binds SettingFragment's seven annotated view fields by looking each id up in the source view as
 * a required view of the declared type. unbind is the reverse: it nulls every field and drops the
 * target. Calling it a second time throws, because the cleared target marks the binding as already
 * released.
 */
package com.jd.jalvadex.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.jalvadex.R;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  /**
   * Each lookup fails with the quoted field name if the id is missing or has the wrong type, so
   * layout and field ids must match.
   */
  @UiThread
  public SettingFragment_ViewBinding(SettingFragment target, View source) {
    this.target = target;

    target.personSetting = Utils.findRequiredViewAsType(source, R.id.person_setting, "field 'personSetting'", LinearLayout.class);
    target.clearCache = Utils.findRequiredViewAsType(source, R.id.clear_cache, "field 'clearCache'", LinearLayout.class);
    target.aboutJalvadex = Utils.findRequiredViewAsType(source, R.id.about_jalvadex, "field 'aboutJalvadex'", LinearLayout.class);
    target.shareFriend = Utils.findRequiredViewAsType(source, R.id.share_friend, "field 'shareFriend'", LinearLayout.class);
    target.privacyPolicy = Utils.findRequiredViewAsType(source, R.id.ll_privacy_policy, "field 'privacyPolicy'", LinearLayout.class);
    target.cacheTxt = Utils.findRequiredViewAsType(source, R.id.cache_txt, "field 'cacheTxt'", TextView.class);
    target.logoutBtn = Utils.findRequiredViewAsType(source, R.id.logout_btn, "field 'logoutBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    // The target reference is the one-shot flag: it is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.personSetting = null;
    target.clearCache = null;
    target.aboutJalvadex = null;
    target.shareFriend = null;
    target.privacyPolicy = null;
    target.cacheTxt = null;
    target.logoutBtn = null;
  }
}
