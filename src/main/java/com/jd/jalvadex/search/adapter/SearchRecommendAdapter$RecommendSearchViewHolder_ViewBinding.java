/*
 * Looks up the holder's two TextViews in the inflated row and assigns them to its fields, then
 * clears them again on unbind. The constructor does the lookups, and unbind works only once
 * because it drops its own reference first.
 */
package com.jd.jalvadex.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.jalvadex.R;

public class SearchRecommendAdapter$RecommendSearchViewHolder_ViewBinding implements Unbinder {
  private SearchRecommendAdapter.RecommendSearchViewHolder target;

  @UiThread
  public SearchRecommendAdapter$RecommendSearchViewHolder_ViewBinding(SearchRecommendAdapter.RecommendSearchViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView, so a
    // layout mismatch fails here rather than as a later null field.
    target.tvRecommendKeyword = Utils.findRequiredViewAsType(source, R.id.tv_recommend_keyword, "field 'tvRecommendKeyword'", TextView.class);
    target.tvRecommendCategory = Utils.findRequiredViewAsType(source, R.id.tv_recommend_category, "field 'tvRecommendCategory'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchRecommendAdapter.RecommendSearchViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRecommendKeyword = null;
    target.tvRecommendCategory = null;
  }
}
