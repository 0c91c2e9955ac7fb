/*
 * Binds CommentFragment's view fields to the views of an inflated layout and releases them again.
 * The constructor looks up each id in the source view and casts it to the field's type. unbind
 * sets the same eight fields back to null, so it belongs in the fragment's view teardown and may
 * run only once.
 */
package com.jd.jalvadex.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.jalvadex.R;

import refreshfragment.EmptyView;
import refreshfragment.SwipeRefreshLayout;

public class CommentFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind runs; a null value afterwards marks the binding as cleared.
     */
    private CommentFragment target;

    @UiThread
    public CommentFragment_ViewBinding(CommentFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has another type,
        // and the quoted text names the field in that error.
        target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
        target.totalCommon = Utils.findRequiredViewAsType(source, R.id.total_common, "field 'totalCommon'", TextView.class);
        target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
        target.goodCommon = Utils.findRequiredViewAsType(source, R.id.good_common, "field 'goodCommon'", TextView.class);
        target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
        target.list = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'list'", RecyclerView.class);
        target.empty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'empty'", EmptyView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentFragment target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so this object stops holding the fragment
        // even while its fields are being reset.
        this.target = null;

        target.tv = null;
        target.totalCommon = null;
        target.tvCenter = null;
        target.goodCommon = null;
        target.rl = null;
        target.list = null;
        target.empty = null;
        target.refreshLayout = null;
    }
}
