/*
 * Sets CheapC2CView's list, logo, title and header fields from their views by id when
 * ButterKnife.bind runs, and nulls them on unbind.
 */
package com.jd.jalvadex.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.jalvadex.R;

import widget.banner.HorizontalRecyclerView;

public class CheapC2CView_ViewBinding implements Unbinder {
    private CheapC2CView target;

    @UiThread
    public CheapC2CView_ViewBinding(CheapC2CView target, View source) {
        this.target = target;

        // Each lookup needs the id to exist with the given type. init uses horizontalRecyclerView
        // right after binding, so this lookup must succeed.
        target.horizontalRecyclerView = Utils.findRequiredViewAsType(source, R.id.horizontal_recycleview, "field 'horizontalRecyclerView'", HorizontalRecyclerView.class);
        target.logView = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logView'", ImageView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
        target.headView = Utils.findRequiredViewAsType(source, R.id.head, "field 'headView'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CheapC2CView target = this.target;
        // Unbinding twice throws, because the first call clears the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point, a setData call would reach these null fields.
        target.horizontalRecyclerView = null;
        target.logView = null;
        target.titleView = null;
        target.headView = null;
    }
}
