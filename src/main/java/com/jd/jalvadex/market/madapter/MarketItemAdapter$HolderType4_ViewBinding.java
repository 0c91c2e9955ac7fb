/*
 * Binds HolderType4's single ImageView from R.id.image, which the holder stores as imageView, and
 * nulls it on unbind. A missing view, or one that is not an ImageView, throws during binding.
 * unbind clears target first, so a second call throws IllegalStateException.
 */
package com.jd.jalvadex.market.madapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.jalvadex.R;

public class MarketItemAdapter$HolderType4_ViewBinding implements Unbinder {
  private MarketItemAdapter.HolderType4 target;

  @UiThread
  public MarketItemAdapter$HolderType4_ViewBinding(MarketItemAdapter.HolderType4 target,
      View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketItemAdapter.HolderType4 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
