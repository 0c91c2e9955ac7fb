/*
 * Wires HolderType2, the user row holder, to its inflated view and releases it again. The
 * constructor runs through ButterKnife.bind and finds six ids in source. It casts each view to its
 * field's class and throws, naming the field, when a view is missing or of another class. unbind
 * drops target before nulling the fields, so calling it twice throws IllegalStateException.
 */
package com.jd.jalvadex.market.madapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.jalvadex.R;
import com.jd.jalvadex.view.SwipeLayout;

public class MarketItemAdapter$HolderType2_ViewBinding implements Unbinder {
  private MarketItemAdapter.HolderType2 target;

  @UiThread
  public MarketItemAdapter$HolderType2_ViewBinding(MarketItemAdapter.HolderType2 target,
      View source) {
    this.target = target;

    target.userIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.whole = Utils.findRequiredViewAsType(source, R.id.whole, "field 'whole'", ConstraintLayout.class);
    target.swipeDelete = Utils.findRequiredViewAsType(source, R.id.swipe_delete, "field 'swipeDelete'", TextView.class);
    // swipelayout is cast to the app's SwipeLayout, and bindUser later reads its delete view from
    // this field.
    target.swipelayout = Utils.findRequiredViewAsType(source, R.id.swipelayout, "field 'swipelayout'", SwipeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketItemAdapter.HolderType2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userIcon = null;
    target.name = null;
    target.content = null;
    target.whole = null;
    target.swipeDelete = null;
    target.swipelayout = null;
  }
}
