/*
 * Connects ShopSearchBarActivity to its layout: it looks up each required view by id, stores it
 * into the activity's fields, and attaches debouncing click listeners that all call onViewClicked.
 * The views with listeners are also kept here so unbind can detach those listeners and drop every
 * reference, after which the instance cannot be unbound again.
 */
package com.jalvadex.shop_detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.jalvadex.R;

public class ShopSearchBarActivity_ViewBinding implements Unbinder {
    private ShopSearchBarActivity target;

    /**
     * These hold the clickable views so their listeners can be removed in unbind; wholeView has no
     * matching activity field.
     */
    private View backView;
    private View searchView;
    private View searchBgView;
    private View wholeView;

    /**
     * Uses the window's decor view as the root for every id lookup.
     */
    @UiThread
    public ShopSearchBarActivity_ViewBinding(ShopSearchBarActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShopSearchBarActivity_ViewBinding(final ShopSearchBarActivity target, View source) {
        this.target = target;

        View view;
        // A missing view makes the lookup throw, and the quoted text names the field and method in
        // that error.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = view;
        backView = view;
        // The debouncing listener drops taps that arrive right after another one, so a fast double
        // tap does not call finish twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.backIcon = Utils.findRequiredViewAsType(source, R.id.backIcon, "field 'backIcon'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onViewClicked'");
        target.search = Utils.castView(view, R.id.search, "field 'search'", TextView.class);
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.search_bg, "field 'searchBg' and method 'onViewClicked'");
        target.searchBg = view;
        searchBgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.searchIcon = Utils.findRequiredViewAsType(source, R.id.search_icon, "field 'searchIcon'", ImageView.class);
        target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
        view = Utils.findRequiredView(source, R.id.whole, "method 'onViewClicked'");
        wholeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopSearchBarActivity target = this.target;
        // A second call throws because target was set to null on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.backIcon = null;
        target.search = null;
        target.searchBg = null;
        target.searchIcon = null;
        target.editSearch = null;

        // Detaching listeners keeps the views from holding anonymous listeners that refer to the
        // activity.
        backView.setOnClickListener(null);
        backView = null;
        searchView.setOnClickListener(null);
        searchView = null;
        searchBgView.setOnClickListener(null);
        searchBgView = null;
        wholeView.setOnClickListener(null);
        wholeView = null;
    }
}
