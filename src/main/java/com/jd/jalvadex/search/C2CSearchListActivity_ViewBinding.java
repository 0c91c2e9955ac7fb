/*
 * Binds the three layout views into C2CSearchListActivity's fields and clears them on unbind;
 * findRequiredViewAsType throws when a view is missing or has the wrong type.
 */
package com.jd.jalvadex.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.jalvadex.R;

public class C2CSearchListActivity_ViewBinding implements Unbinder {
    private C2CSearchListActivity target;

    @UiThread
    public C2CSearchListActivity_ViewBinding(C2CSearchListActivity target, View source) {
        this.target = target;

        target.clContainer = Utils.findRequiredViewAsType(source, R.id.cl_container, "field 'clContainer'", FrameLayout.class);
        target.flFilterContainer = Utils.findRequiredViewAsType(source, R.id.fl_filter_container, "field 'flFilterContainer'", FrameLayout.class);
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        C2CSearchListActivity target = this.target;
        // target is cleared after the first unbind, so a second call throws instead of clearing
        // the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.clContainer = null;
        target.flFilterContainer = null;
        target.drawerLayout = null;
    }
}
