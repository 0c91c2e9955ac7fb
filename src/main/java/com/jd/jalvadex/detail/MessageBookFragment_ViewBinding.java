/*
 * Binds MessageBookFragment's view fields to views in its layout by id, and routes clicks on the
 * add view to addMessage through a debouncing listener. unbind reverses this by nulling the fields
 * and removing the click listener, and it may run only once.
 */
package com.jd.jalvadex.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.jalvadex.R;

public class MessageBookFragment_ViewBinding implements Unbinder {
  private MessageBookFragment target;

  private View addClickView;

  @UiThread
  public MessageBookFragment_ViewBinding(final MessageBookFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, so a layout
    // that lacks one fails at bind time.
    target.messageRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_message, "field 'messageRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add, "field 'addView' and method 'addMessage'");
    target.addView = Utils.castView(view, R.id.add, "field 'addView'", LinearLayout.class);
    // Kept so that unbind can detach the click listener.
    addClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addMessage();
      }
    });
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", LinearLayout.class);
    target.messageRoot = Utils.findRequiredViewAsType(source, R.id.message_root, "field 'messageRoot'", LinearLayout.class);
    target.numberBG = Utils.findRequiredViewAsType(source, R.id.numberBG, "field 'numberBG'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageBookFragment target = this.target;
    // A second unbind throws, because the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageRecyclerView = null;
    target.addView = null;
    target.number = null;
    target.empty = null;
    target.messageRoot = null;
    target.numberBG = null;

    addClickView.setOnClickListener(null);
    addClickView = null;
  }
}
