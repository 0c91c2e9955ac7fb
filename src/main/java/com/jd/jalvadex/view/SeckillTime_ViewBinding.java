/*
 * Connects a SeckillTime to its panel, time and status views, found under a source view, and
 * clears them on unbind. unbind drops the target first, so a second call throws.
 */
package com.jd.jalvadex.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.jalvadex.R;

public class SeckillTime_ViewBinding implements Unbinder {
    private SeckillTime target;

    @UiThread
    public SeckillTime_ViewBinding(SeckillTime target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is missing or the view has a different
        // type.
        target.timePanel = Utils.findRequiredViewAsType(source, R.id.time_panel, "field 'timePanel'", LinearLayout.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.timeStatus = Utils.findRequiredViewAsType(source, R.id.time_status, "field 'timeStatus'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SeckillTime target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.timePanel = null;
        target.time = null;
        target.timeStatus = null;
    }
}
