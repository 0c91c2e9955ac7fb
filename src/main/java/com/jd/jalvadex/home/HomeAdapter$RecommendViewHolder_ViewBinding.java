/*
 * Fills the six view fields of a HomeAdapter.RecommendViewHolder from its inflated item view and
 * clears them again in unbind. The constructor must run before the holder reads any field, and
 * unbind may be called only once per binding.
 */
package com.jd.jalvadex.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.jalvadex.R;
import com.jd.jalvadex.view.TagView;

public class HomeAdapter$RecommendViewHolder_ViewBinding implements Unbinder {
  private HomeAdapter.RecommendViewHolder target;

  @UiThread
  public HomeAdapter$RecommendViewHolder_ViewBinding(HomeAdapter.RecommendViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the found view is not of the named
    // class, so the item layout must define all six ids.
    target.picView = Utils.findRequiredViewAsType(source, R.id.pic, "field 'picView'", ImageView.class);
    target.contentPanel = Utils.findRequiredViewAsType(source, R.id.contentPanel, "field 'contentPanel'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.priceUnit = Utils.findRequiredViewAsType(source, R.id.price_unit, "field 'priceUnit'", TextView.class);
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tagLayout, "field 'tagLayout'", TagView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeAdapter.RecommendViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind hits the check above and throws.
    this.target = null;

    target.picView = null;
    target.contentPanel = null;
    target.title = null;
    target.price = null;
    target.priceUnit = null;
    target.tagLayout = null;
  }
}
