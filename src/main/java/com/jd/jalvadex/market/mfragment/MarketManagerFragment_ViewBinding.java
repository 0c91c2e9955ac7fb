/*
 * Finds the seven views MarketManagerFragment uses inside its inflated layout and assigns them to
 * the fragment's fields. The constructor fails if an id is missing or a view has the wrong class.
 * unbind sets the fields back to null and may run only once.
 */
package com.jd.jalvadex.market.mfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.jalvadex.R;

// Generated code from Butter Knife. Do not modify!
public class MarketManagerFragment_ViewBinding implements Unbinder {
    private MarketManagerFragment target;

    @UiThread
    public MarketManagerFragment_ViewBinding(MarketManagerFragment target, View source) {
        this.target = target;

        // Lookups run in field order and stop at the first missing or mismatched view, with an
        // exception naming that field.
        target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
        // titleIcon is looked up without a class check because the field is declared as a plain
        // View.
        target.titleIcon = Utils.findRequiredView(source, R.id.title_icon, "field 'titleIcon'");
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
        target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
        target.swipelayout = Utils.findRequiredViewAsType(source, R.id.swipelayout, "field 'swipelayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MarketManagerFragment target = this.target;
        // target is set to null before the fields are cleared, so a second unbind fails this
        // check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textView = null;
        target.titleIcon = null;
        target.recyclerView = null;
        target.ivNoData = null;
        target.tvNoData = null;
        target.rlNoData = null;
        target.swipelayout = null;
    }
}
