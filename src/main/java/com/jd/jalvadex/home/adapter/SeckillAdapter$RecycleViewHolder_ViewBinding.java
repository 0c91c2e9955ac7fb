/*
 * Looks up each view the seckill row holder needs inside the inflated item view and stores it in
 * the matching holder field, and clears those fields again on unbind. The constructor does all the
 * lookups at once, and unbind can succeed only once, because it drops its own reference to the
 * holder.
 */
package com.jd.jalvadex.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.jalvadex.R;
import com.jd.jalvadex.view.TagView;

public class SeckillAdapter$RecycleViewHolder_ViewBinding implements Unbinder {
  private SeckillAdapter.RecycleViewHolder target;

  @UiThread
  public SeckillAdapter$RecycleViewHolder_ViewBinding(SeckillAdapter.RecycleViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is absent from the layout or its
    // view is not of the given class. A layout change that removes or retypes any of these ids
    // therefore fails here, when the row is created, rather than later in bind.
    target.picView = Utils.findRequiredViewAsType(source, R.id.pic, "field 'picView'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.repertoryView = Utils.findRequiredViewAsType(source, R.id.sale_progress, "field 'repertoryView'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.priceUnit = Utils.findRequiredViewAsType(source, R.id.price_unit, "field 'priceUnit'", TextView.class);
    target.originalPrice = Utils.findRequiredViewAsType(source, R.id.originalPrice, "field 'originalPrice'", TextView.class);
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tagLayout, "field 'tagLayout'", TagView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeckillAdapter.RecycleViewHolder target = this.target;
    // The holder is copied to a local and the field is then set to null, so a second unbind finds
    // null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picView = null;
    target.title = null;
    target.repertoryView = null;
    target.price = null;
    target.priceUnit = null;
    target.originalPrice = null;
    target.tagLayout = null;
  }
}
