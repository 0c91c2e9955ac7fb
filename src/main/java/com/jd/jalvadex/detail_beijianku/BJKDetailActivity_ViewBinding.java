/*
 * Binds the activity's @BindView fields: the constructor looks up each required view in the given
 * root by id, casts it to the field's type and assigns it, and unbind clears the same fields so
 * the views can be released.
 */
package com.jd.jalvadex.detail_beijianku;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.jalvadex.R;
import com.jd.jalvadex.detail_b2c.view.NoScrollViewPager;

public class BJKDetailActivity_ViewBinding implements Unbinder {
    private BJKDetailActivity target;

    @UiThread
    public BJKDetailActivity_ViewBinding(BJKDetailActivity target, View source) {
        this.target = target;

        target.tab_title_layout = Utils.findRequiredViewAsType(source, R.id.tab_title_layout, "field 'tab_title_layout'", LinearLayout.class);
        target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
        target.goods_detail_title = Utils.findRequiredViewAsType(source, R.id.goods_detail_title, "field 'goods_detail_title'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", NoScrollViewPager.class);
        target.backView = Utils.findRequiredViewAsType(source, R.id.back_view, "field 'backView'", ImageView.class);
        target.connect_vendor = Utils.findRequiredViewAsType(source, R.id.connect_vendor, "field 'connect_vendor'", LinearLayout.class);
        target.buy_now = Utils.findRequiredViewAsType(source, R.id.buy_now, "field 'buy_now'", TextView.class);
        target.shareIcon = Utils.findRequiredViewAsType(source, R.id.shareIcon, "field 'shareIcon'", ImageView.class);
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BJKDetailActivity target = this.target;
        // A second unbind call throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tab_title_layout = null;
        target.tabs = null;
        target.goods_detail_title = null;
        target.viewPager = null;
        target.backView = null;
        target.connect_vendor = null;
        target.buy_now = null;
        target.shareIcon = null;
        target.bottomLayout = null;
    }
}
