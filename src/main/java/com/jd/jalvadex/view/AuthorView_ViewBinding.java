/*
 * Connects AuthorView's annotated fields to views in the inflated layout and routes avatar taps to
 * toPersonPage. unbind reverses this. ButterKnife.bind finds this class by the
 * AuthorView_ViewBinding name.
 */
package com.jd.jalvadex.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.jalvadex.R;

public class AuthorView_ViewBinding implements Unbinder {
  private AuthorView target;

  private View avatarView;

  @UiThread
  public AuthorView_ViewBinding(final AuthorView target, View source) {
    this.target = target;

    View view;
    // Required lookups throw an IllegalStateException that names the field when the id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'toPersonPage'");
    target.avatar = Utils.castView(view, R.id.avatar, "field 'avatar'", ImageView.class);
    // The avatar view is kept here so that unbind can remove its click listener.
    avatarView = view;
    // DebouncingOnClickListener drops taps that arrive before the current click has been handled.
    // This is in addition to the fast-click check inside toPersonPage.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPersonPage();
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.xiaobai = Utils.findRequiredViewAsType(source, R.id.xiaobai, "field 'xiaobai'", ImageView.class);
    target.shiming = Utils.findRequiredViewAsType(source, R.id.shiming, "field 'shiming'", ImageView.class);
    target.originalPrice = Utils.findRequiredViewAsType(source, R.id.originalPrice, "field 'originalPrice'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.from = Utils.findRequiredViewAsType(source, R.id.from, "field 'from'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorView target = this.target;
    // Calling unbind a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.xiaobai = null;
    target.shiming = null;
    target.originalPrice = null;
    target.time = null;
    target.address = null;
    target.price = null;
    target.from = null;

    // Removing the listener stops the view from keeping a reference to the AuthorView after
    // unbinding.
    avatarView.setOnClickListener(null);
    avatarView = null;
  }
}
