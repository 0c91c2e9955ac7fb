/*
 * Connects a CountDownTimerView to its hour, minute and second TextViews, found under a source
 * view, and clears those references again. The constructor fills the target's three fields. unbind
 * empties them and drops the target, so a second unbind on the same binding throws.
 */
package com.jd.jalvadex.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.jalvadex.R;

public class CountDownTimerView_ViewBinding implements Unbinder {
    private CountDownTimerView target;

    @UiThread
    public CountDownTimerView_ViewBinding(CountDownTimerView target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not a TextView. The string names
        // the field in that error.
        target.mHourTextView = Utils.findRequiredViewAsType(source, R.id.hours, "field 'mHourTextView'", TextView.class);
        target.mMinTextView = Utils.findRequiredViewAsType(source, R.id.minutes, "field 'mMinTextView'", TextView.class);
        target.mSecondTextView = Utils.findRequiredViewAsType(source, R.id.seconds, "field 'mSecondTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CountDownTimerView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHourTextView = null;
        target.mMinTextView = null;
        target.mSecondTextView = null;
    }
}
