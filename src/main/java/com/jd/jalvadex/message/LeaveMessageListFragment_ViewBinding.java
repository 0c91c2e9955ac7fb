/*
 * Binds and clears the two view fields of LeaveMessageListFragment. The constructor finds each
 * view by id in the given root view, and unbind sets both fields to null and drops the target.
 */
package com.jd.jalvadex.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.jalvadex.R;

import refreshfragment.EmptyView;

public class LeaveMessageListFragment_ViewBinding implements Unbinder {
  private LeaveMessageListFragment target;

  @UiThread
  public LeaveMessageListFragment_ViewBinding(LeaveMessageListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type, naming the
    // field in its message.
    target.leaveMsgList = Utils.findRequiredViewAsType(source, R.id.leave_msg_list, "field 'leaveMsgList'", RecyclerView.class);
    target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaveMessageListFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leaveMsgList = null;
    target.empty_view = null;
  }
}
