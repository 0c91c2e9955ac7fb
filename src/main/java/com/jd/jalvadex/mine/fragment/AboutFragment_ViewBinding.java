/*
 * Binds AboutFragment's four view fields to views found by id in the inflated layout, and clears
 * them in unbind(). A missing view or one of the wrong class makes the constructor throw. unbind()
 * nulls target before the fields, so a second call throws IllegalStateException rather than
 * clearing anything twice.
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

public class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  @UiThread
  public AboutFragment_ViewBinding(AboutFragment target, View source) {
    this.target = target;

    // Each lookup checks both presence and class, so renaming an id or changing a view type in the
    // layout fails here.
    target.appVersion = Utils.findRequiredViewAsType(source, R.id.app_version, "field 'appVersion'", TextView.class);
    target.checkUpdate = Utils.findRequiredViewAsType(source, R.id.check_update, "field 'checkUpdate'", LinearLayout.class);
    target.personProtocol = Utils.findRequiredViewAsType(source, R.id.person_protocol, "field 'personProtocol'", LinearLayout.class);
    target.newIcon = Utils.findRequiredViewAsType(source, R.id.new_icon, "field 'newIcon'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appVersion = null;
    target.checkUpdate = null;
    target.personProtocol = null;
    target.newIcon = null;
  }
}
