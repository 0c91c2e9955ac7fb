/*
 * Looks up the fragment's back icon and expandable list in the inflated view, stores them in its
 * fields and sends clicks on the icon to onViewClicked through a debouncing listener. unbind
 * clears those fields, removes the listener and may run only once.
 */
package com.jd.jalvadex.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.jalvadex.R;

public class SearchListCategoryFragment_ViewBinding implements Unbinder {
  private SearchListCategoryFragment target;

  /**
   * Kept here so unbind can remove the listener after the fragment's own field is cleared.
   */
  private View viewIvBack;

  @UiThread
  public SearchListCategoryFragment_ViewBinding(final SearchListCategoryFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.elvSearchListCategory = Utils.findRequiredViewAsType(source, R.id.elv_search_list_category, "field 'elvSearchListCategory'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchListCategoryFragment target = this.target;
    // A second unbind fails fast instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.elvSearchListCategory = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
