/*
 * Sets C2CView's seven view fields from views found by id in the inflated layout, and releases
 * them on unbind. ButterKnife.bind(this, this) in C2CView creates this binding.
 */
package com.jd.jalvadex.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.jalvadex.R;

public class C2CView_ViewBinding implements Unbinder {
  private C2CView target;

  @UiThread
  public C2CView_ViewBinding(C2CView target, View source) {
    this.target = target;

    // Each lookup needs a view with that id and the given type. The header must be a
    // C2CAnimationView, which inflates its own avatars and runs its loop while attached.
    target.c2CAnimationView = Utils.findRequiredViewAsType(source, R.id.header, "field 'c2CAnimationView'", C2CAnimationView.class);
    target.logView = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logView'", ImageView.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.countView = Utils.findRequiredViewAsType(source, R.id.count, "field 'countView'", TextView.class);
    target.cardview = Utils.findRequiredViewAsType(source, R.id.cardview, "field 'cardview'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    C2CView target = this.target;
    // Calling unbind twice throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, a setData call on the card would reach these null fields.
    target.c2CAnimationView = null;
    target.logView = null;
    target.more = null;
    target.imageView = null;
    target.titleView = null;
    target.countView = null;
    target.cardview = null;
  }
}
