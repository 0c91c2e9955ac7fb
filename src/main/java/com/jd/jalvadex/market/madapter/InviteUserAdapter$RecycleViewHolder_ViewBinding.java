/*
 * Finds the three views of an invited-user row inside the inflated item view and stores them in
 * the holder's fields, then sets those fields back to null on unbind so the holder no longer
 * refers to the views.
 */
package com.jd.jalvadex.market.madapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.jalvadex.R;

// Generated code from Butter Knife. Do not modify!
public class InviteUserAdapter$RecycleViewHolder_ViewBinding implements Unbinder {
    private InviteUserAdapter.RecycleViewHolder target;

    @UiThread
    public InviteUserAdapter$RecycleViewHolder_ViewBinding(InviteUserAdapter.RecycleViewHolder target,
                                                    View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is not found or the view is not of the given
        // class, and the quoted field name appears in that error message.
        target.userIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", ImageView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
        target.userInTime = Utils.findRequiredViewAsType(source, R.id.user_in_time, "field 'userInTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InviteUserAdapter.RecycleViewHolder target = this.target;
        // The first unbind sets target to null, so a second call fails here instead of clearing
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userIcon = null;
        target.userName = null;
        target.userInTime = null;
    }
}
