/*
 * Binds NewGiftDialog's close area and button view for ButterKnife, failing if either is missing
 * or of the wrong type. unbind clears both fields once and throws on a second call.
 */
package com.jd.jalvadex.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.jalvadex.R;

public class NewGiftDialog_ViewBinding implements Unbinder {
  private NewGiftDialog target;

  @UiThread
  public NewGiftDialog_ViewBinding(NewGiftDialog target, View source) {
    this.target = target;

    target.dismiss = Utils.findRequiredViewAsType(source, R.id.dismiss, "field 'dismiss'", RelativeLayout.class);
    target.getGift = Utils.findRequiredViewAsType(source, R.id.get_gift, "field 'getGift'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewGiftDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first is what makes a repeated unbind hit the exception above.
    this.target = null;

    target.dismiss = null;
    target.getGift = null;
  }
}
