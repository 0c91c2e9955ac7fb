/*
 * Binds HolderType5's single TextView from R.id.textView and nulls it again on unbind. The lookup
 * is required, so a missing view or one that is not a TextView throws. unbind clears target first,
 * so a second call throws IllegalStateException.
 */
package com.jd.jalvadex.market.madapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.jalvadex.R;

public class MarketItemAdapter$HolderType5_ViewBinding implements Unbinder {
  private MarketItemAdapter.HolderType5 target;

  @UiThread
  public MarketItemAdapter$HolderType5_ViewBinding(MarketItemAdapter.HolderType5 target,
      View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketItemAdapter.HolderType5 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
