/*
 * Binds the views of a shop information screen to fields of a ShopActivity, and sends clicks on
 * three of them to its click handler. The constructor looks up each view by resource id under a
 * root view, checks its type and stores it on the activity. back_view, rl_caller and rl_phone also
 * get a debouncing listener that forwards to target.onViewClicked. Those three views are kept in
 * fields of this object, so unbind can detach their listeners after it has cleared the activity's
 * fields. unbind may run only once per instance.
 */
package com.jalvadex.shop_detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.jalvadex.R;

public class ShopActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in. unbind sets this to null, and that null is how a second
     * unbind is detected.
     */
    private ShopActivity target;

    /**
     * Views that carry click listeners. They are kept here so unbind can remove the listeners
     * without the activity's fields, which it has already nulled by then.
     */
    private View backIconView;
    private View rlCallerView;
    private View rlPhoneView;

    /**
     * Uses the window's decor view as the root, so the lookups search the whole window. The
     * activity must have called setContentView first, or the required views are missing and the
     * lookup throws.
     */
    @UiThread
    public ShopActivity_ViewBinding(ShopActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShopActivity_ViewBinding(final ShopActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException if no view with this id exists under
        // source, and its message names the field and method from the string. castView then throws
        // if the view is not an ImageView.
        view = Utils.findRequiredView(source, R.id.back_view, "field 'backView' and method 'onViewClicked'");
        target.backView = Utils.castView(view, R.id.back_view, "field 'backView'", ImageView.class);
        backIconView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession. All three
        // clickable views forward to the same onViewClicked, which has to tell them apart by the
        // view it is passed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.barTitle = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'barTitle'", TextView.class);
        target.shopIcon = Utils.findRequiredViewAsType(source, R.id.shopIcon, "field 'shopIcon'", ImageView.class);
        target.shopName = Utils.findRequiredViewAsType(source, R.id.shopName, "field 'shopName'", TextView.class);
        target.shopScore = Utils.findRequiredViewAsType(source, R.id.shopScore, "field 'shopScore'", TextView.class);
        target.jalvadexSelfState = Utils.findRequiredViewAsType(source, R.id.jalvadexSelfState, "field 'jalvadexSelfState'", TextView.class);
        // line1 is bound as a plain View, so no type check is done for it.
        target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
        target.tvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tvService'", TextView.class);
        target.tvLogistics = Utils.findRequiredViewAsType(source, R.id.tv_logistics, "field 'tvLogistics'", TextView.class);
        target.rlComment = Utils.findRequiredViewAsType(source, R.id.rl_comment, "field 'rlComment'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_caller, "field 'rlCaller' and method 'onViewClicked'");
        target.rlCaller = Utils.castView(view, R.id.rl_caller, "field 'rlCaller'", RelativeLayout.class);
        rlCallerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvPhoneText = Utils.findRequiredViewAsType(source, R.id.tv_phone_text, "field 'tvPhoneText'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_phone, "field 'rlPhone' and method 'onViewClicked'");
        target.rlPhone = Utils.castView(view, R.id.rl_phone, "field 'rlPhone'", RelativeLayout.class);
        rlPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlLicense = Utils.findRequiredViewAsType(source, R.id.rl_license, "field 'rlLicense'", RelativeLayout.class);
        target.tvShop = Utils.findRequiredViewAsType(source, R.id.tv_shop, "field 'tvShop'", TextView.class);
        target.tvShopText = Utils.findRequiredViewAsType(source, R.id.tv_shop_text, "field 'tvShopText'", TextView.class);
        target.rlShop = Utils.findRequiredViewAsType(source, R.id.rl_shop, "field 'rlShop'", RelativeLayout.class);
        target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
        target.tvAreaText = Utils.findRequiredViewAsType(source, R.id.tv_area_text, "field 'tvAreaText'", TextView.class);
        target.rlArea = Utils.findRequiredViewAsType(source, R.id.rl_area, "field 'rlArea'", RelativeLayout.class);
        target.tvOpen = Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'tvOpen'", TextView.class);
        target.tvOtText = Utils.findRequiredViewAsType(source, R.id.tv_ot_text, "field 'tvOtText'", TextView.class);
        target.rlOpenTime = Utils.findRequiredViewAsType(source, R.id.rl_open_time, "field 'rlOpenTime'", RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.llBrand = Utils.findRequiredViewAsType(source, R.id.ll_brand, "field 'llBrand'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopActivity target = this.target;
        // target is cleared right after this check, so a repeated unbind fails here instead of
        // working on fields that are already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulls every field the constructor wrote, so the activity no longer holds references to
        // its views.
        target.backView = null;
        target.barTitle = null;
        target.shopIcon = null;
        target.shopName = null;
        target.shopScore = null;
        target.jalvadexSelfState = null;
        target.line1 = null;
        target.tvComment = null;
        target.tvService = null;
        target.tvLogistics = null;
        target.rlComment = null;
        target.rlCaller = null;
        target.tvPhoneText = null;
        target.tvPhone = null;
        target.rlPhone = null;
        target.rlLicense = null;
        target.tvShop = null;
        target.tvShopText = null;
        target.rlShop = null;
        target.tvArea = null;
        target.tvAreaText = null;
        target.rlArea = null;
        target.tvOpen = null;
        target.tvOtText = null;
        target.rlOpenTime = null;
        target.recyclerView = null;
        target.llBrand = null;

        // Each anonymous listener holds the final target, so removing it stops these views from
        // keeping the activity reachable.
        backIconView.setOnClickListener(null);
        backIconView = null;
        rlCallerView.setOnClickListener(null);
        rlCallerView = null;
        rlPhoneView.setOnClickListener(null);
        rlPhoneView = null;
    }
}
