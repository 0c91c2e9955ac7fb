/*
 * Sets C2CAnimationView's container field to the view with id container when ButterKnife.bind
 * runs, and clears the field on unbind.
 */
package com.jd.jalvadex.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.jalvadex.R;

public class C2CAnimationView_ViewBinding implements Unbinder {
  private C2CAnimationView target;

  @UiThread
  public C2CAnimationView_ViewBinding(C2CAnimationView target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    C2CAnimationView target = this.target;
    // A second unbind throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
  }
}
