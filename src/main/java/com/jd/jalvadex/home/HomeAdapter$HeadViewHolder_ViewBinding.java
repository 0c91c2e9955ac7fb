/*
 * Connects a HomeAdapter.HeadViewHolder to its inflated view by looking up the banner view, and
 * disconnects it in unbind, which may run only once.
 */
package com.jd.jalvadex.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.jalvadex.R;
import com.jd.jalvadex.home.banner.BannerWrapView;

public class HomeAdapter$HeadViewHolder_ViewBinding implements Unbinder {
  private HomeAdapter.HeadViewHolder target;

  @UiThread
  public HomeAdapter$HeadViewHolder_ViewBinding(HomeAdapter.HeadViewHolder target, View source) {
    this.target = target;

    // Throws if source has no view with this id or the view is not a BannerWrapView.
    target.bannerWrapView = Utils.findRequiredViewAsType(source, R.id.bannerWrapView, "field 'bannerWrapView'", BannerWrapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeAdapter.HeadViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind hit the check above and throw.
    this.target = null;

    target.bannerWrapView = null;
  }
}
