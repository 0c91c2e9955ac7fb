/*
 * Binds a MessageAdapter.RecommendViewHolder to its row view: the avatar image with a debounced
 * click that calls toPersonPage, the nested reply RecyclerView and four text views. unbind clears
 * those fields and the avatar listener, and a second call throws because the target is already
 * null.
 */
package com.jd.jalvadex.detail.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.jalvadex.R;

public class MessageAdapter$RecommendViewHolder_ViewBinding implements Unbinder {
  private MessageAdapter.RecommendViewHolder target;

  /**
   * The avatar is the only view given a listener, so only it is kept for unbind to detach.
   */
  private View viewAvatar;

  @UiThread
  public MessageAdapter$RecommendViewHolder_ViewBinding(MessageAdapter.RecommendViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Fetched untyped first so the same view becomes the avatar field and also receives the click
    // listener; a missing id throws here.
    view = Utils.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'toPersonPage'");
    target.avatar = Utils.castView(view, R.id.avatar, "field 'avatar'", ImageView.class);
    viewAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPersonPage();
      }
    });
    target.sellerRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_message_seller, "field 'sellerRecyclerView'", RecyclerView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.flag = Utils.findRequiredViewAsType(source, R.id.flag, "field 'flag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageAdapter.RecommendViewHolder target = this.target;
    // Guard against a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.sellerRecyclerView = null;
    target.name = null;
    target.time = null;
    target.content = null;
    target.flag = null;

    // The listener captures the holder, so it is removed to stop the view keeping the holder
    // reachable.
    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
  }
}
