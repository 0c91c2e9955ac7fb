/*
 * Binds the views of a shop detail screen to fields of a ShopDetailActivity: header, search bar,
 * collapsing toolbar, pager and a row of tab cells. Seven clickable views send their clicks to the
 * activity's onViewClicked. The constructor finds each view by id under a root view, checks its
 * type and writes it into the activity. Each click listener is a debouncing wrapper that forwards
 * the clicked view. The seven clickable views are also kept here, so unbind can null the
 * activity's fields first and still detach every listener afterwards. Each instance can be unbound
 * once.
 */
package com.jalvadex.shop_detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.jalvadex.R;

public class ShopDetailActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    private ShopDetailActivity target;

    /**
     * Clicked views kept for unbind. tabRl2View, tabRl3View and tabRlHotView are the only
     * references to those three views, because the activity has no field for them.
     */
    private View topRLView;
    private View backView;
    private View searchBgView;
    private View tabRl1View;
    private View tabRl2View;
    private View tabRl3View;
    private View tabRlHotView;

    /**
     * Searches the whole window from its decor view. setContentView must already have run,
     * otherwise a required view is missing and construction throws IllegalStateException.
     */
    @UiThread
    public ShopDetailActivity_ViewBinding(ShopDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShopDetailActivity_ViewBinding(final ShopDetailActivity target, View source) {
        this.target = target;

        // Reused for each view that needs both a field and a listener. Each instance is cast,
        // stored and given its listener before the next lookup overwrites the variable.
        View view;
        target.shopIcon = Utils.findRequiredViewAsType(source, R.id.shopIcon, "field 'shopIcon'", ImageView.class);
        target.shopName = Utils.findRequiredViewAsType(source, R.id.shopName, "field 'shopName'", TextView.class);
        target.shopScore = Utils.findRequiredViewAsType(source, R.id.shopScore, "field 'shopScore'", TextView.class);
        target.jalvadexSelfState = Utils.findRequiredViewAsType(source, R.id.jalvadexSelfState, "field 'jalvadexSelfState'", TextView.class);
        // topRL is cast to ConstraintLayout. If the layout declares another type under this id,
        // castView throws, with the quoted field name in the message.
        view = Utils.findRequiredView(source, R.id.topRL, "field 'topRL' and method 'onViewClicked'");
        target.topRL = Utils.castView(view, R.id.topRL, "field 'topRL'", ConstraintLayout.class);
        topRLView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        // back and searchBg are stored as plain View, so no cast is done for them.
        target.back = view;
        backView = view;
        // Debouncing drops clicks that follow one another too quickly. Every listener here calls
        // the same onViewClicked, which has to branch on the view it is given.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.search_bg, "field 'searchBg' and method 'onViewClicked'");
        target.searchBg = view;
        searchBgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.searchIcon = Utils.findRequiredViewAsType(source, R.id.search_icon, "field 'searchIcon'", ImageView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
        target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
        target.backIcon = Utils.findRequiredViewAsType(source, R.id.backIcon, "field 'backIcon'", ImageView.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        target.textTop1 = Utils.findRequiredViewAsType(source, R.id.text_top1, "field 'textTop1'", TextView.class);
        target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
        target.dividerLine1 = Utils.findRequiredView(source, R.id.divider_line1, "field 'dividerLine1'");
        target.textTop2 = Utils.findRequiredViewAsType(source, R.id.text_top2, "field 'textTop2'", TextView.class);
        target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
        target.dividerLine2 = Utils.findRequiredView(source, R.id.divider_line2, "field 'dividerLine2'");
        target.textTop3 = Utils.findRequiredViewAsType(source, R.id.text_top3, "field 'textTop3'", TextView.class);
        target.text3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'text3'", TextView.class);
        target.dividerLine3 = Utils.findRequiredView(source, R.id.divider_line3, "field 'dividerLine3'");
        // The field name lineBottom differs from its id, R.id.line. The description string names
        // the field, so a missing view is reported under that name.
        target.lineBottom = Utils.findRequiredView(source, R.id.line, "field 'lineBottom'");
        target.bottomTab = Utils.findRequiredViewAsType(source, R.id.bottom_tab, "field 'bottomTab'", TabLayout.class);
        target.textTopHot = Utils.findRequiredViewAsType(source, R.id.text_top_hot, "field 'textTopHot'", TextView.class);
        target.textHot = Utils.findRequiredViewAsType(source, R.id.textHot, "field 'textHot'", TextView.class);
        target.dividerLineHot = Utils.findRequiredView(source, R.id.divider_line_hot, "field 'dividerLineHot'");
        view = Utils.findRequiredView(source, R.id.tab_rl1, "field 'tabRl1' and method 'onViewClicked'");
        target.tabRl1 = Utils.castView(view, R.id.tab_rl1, "field 'tabRl1'", RelativeLayout.class);
        tabRl1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The lookups run in this order, and the first missing view throws, so the order decides
        // which missing view is reported.
        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        // tab_rl2, tab_rl3 and tab_rl_hot are looked up only for their click listeners, so the
        // description string names just the method.
        view = Utils.findRequiredView(source, R.id.tab_rl2, "method 'onViewClicked'");
        tabRl2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_rl3, "method 'onViewClicked'");
        tabRl3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_rl_hot, "method 'onViewClicked'");
        tabRlHotView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopDetailActivity target = this.target;
        // This null check and the assignment below make a second unbind throw instead of clearing
        // again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulls every field the constructor wrote into the activity, so it stops holding its
        // views.
        target.shopIcon = null;
        target.shopName = null;
        target.shopScore = null;
        target.jalvadexSelfState = null;
        target.topRL = null;
        target.back = null;
        target.message = null;
        target.searchBg = null;
        target.searchIcon = null;
        target.toolbar = null;
        target.collapsingToolbar = null;
        target.mViewPager = null;
        target.frameLayout = null;
        target.cancel = null;
        target.backIcon = null;
        target.appBarLayout = null;
        target.textTop1 = null;
        target.text1 = null;
        target.dividerLine1 = null;
        target.textTop2 = null;
        target.text2 = null;
        target.dividerLine2 = null;
        target.textTop3 = null;
        target.text3 = null;
        target.dividerLine3 = null;
        target.lineBottom = null;
        target.bottomTab = null;
        target.textTopHot = null;
        target.textHot = null;
        target.dividerLineHot = null;
        target.tabRl1 = null;
        target.coordinatorLayout = null;
        target.llContent = null;

        // The listeners capture the final target, so each one is removed to keep these views from
        // holding on to the activity. This uses the seven view fields of this class, not the
        // activity fields nulled above.
        topRLView.setOnClickListener(null);
        topRLView = null;
        backView.setOnClickListener(null);
        backView = null;
        searchBgView.setOnClickListener(null);
        searchBgView = null;
        tabRl1View.setOnClickListener(null);
        tabRl1View = null;
        tabRl2View.setOnClickListener(null);
        tabRl2View = null;
        tabRl3View.setOnClickListener(null);
        tabRl3View = null;
        tabRlHotView.setOnClickListener(null);
        tabRlHotView = null;
    }
}
