/*
 * Wires a RecommendAndNear to its two tab views. Each view is stored in the target's field and
 * given a click listener that calls the matching click method. The views are also kept here so
 * that unbind can remove the listeners after it clears the target's fields. A second unbind
 * throws.
 */
package com.jd.jalvadex.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.jalvadex.R;

public class RecommendAndNear_ViewBinding implements Unbinder {
    private RecommendAndNear target;

    private View recommendView;
    private View nearView;

    @UiThread
    public RecommendAndNear_ViewBinding(final RecommendAndNear target, View source) {
        this.target = target;

        View view;
        // Throws an exception naming the field and the method if the id is not found under the
        // source view.
        view = Utils.findRequiredView(source, R.id.recommend, "field 'recommend' and method 'clickRecommend'");
        target.recommend = Utils.castView(view, R.id.recommend, "field 'recommend'", TextView.class);
        recommendView = view;
        // DebouncingOnClickListener forwards a click to doClick but drops a click that arrives
        // before the previous one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickRecommend();
            }
        });
        view = Utils.findRequiredView(source, R.id.near, "field 'near' and method 'clickNear'");
        target.near = Utils.castView(view, R.id.near, "field 'near'", TextView.class);
        nearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickNear();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RecommendAndNear target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recommend = null;
        target.near = null;

        // Removing the listeners stops later clicks from calling the target, whose tab fields are
        // now null.
        recommendView.setOnClickListener(null);
        recommendView = null;
        nearView.setOnClickListener(null);
        nearView = null;
    }
}
