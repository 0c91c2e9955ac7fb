/*
 * Connects each @BindView field of PersonCommonAdapter.RecycleViewHolder to its view in the
 * inflated row and later releases them. The constructor looks up all nine views in source by id
 * and assigns them to the holder; unbind() nulls the same nine fields and drops the holder
 * reference. Binding must therefore come first, and unbind() may run only once.
 */
package com.jd.jalvadex.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.jalvadex.R;

import widget.banner.HorizontalRecyclerView;

public class PersonCommonAdapter$RecycleViewHolder_ViewBinding implements Unbinder {
  private PersonCommonAdapter.RecycleViewHolder target;

  @UiThread
  public PersonCommonAdapter$RecycleViewHolder_ViewBinding(PersonCommonAdapter.RecycleViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted field name appears only in that error message.
    target.lyHeadRight = Utils.findRequiredViewAsType(source, R.id.ly_head_right, "field 'lyHeadRight'", LinearLayout.class);
    target.userHead = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'userHead'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.goodsType = Utils.findRequiredViewAsType(source, R.id.goods_type, "field 'goodsType'", TextView.class);
    target.goodCommon = Utils.findRequiredViewAsType(source, R.id.good_common, "field 'goodCommon'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.goodsTime = Utils.findRequiredViewAsType(source, R.id.goods_time, "field 'goodsTime'", TextView.class);
    target.commonContent = Utils.findRequiredViewAsType(source, R.id.common_content, "field 'commonContent'", TextView.class);
    target.commonImage = Utils.findRequiredViewAsType(source, R.id.common_Image, "field 'commonImage'", HorizontalRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonCommonAdapter.RecycleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind() hits the null check above and
    // throws instead of nulling the fields again.
    this.target = null;

    target.lyHeadRight = null;
    target.userHead = null;
    target.userName = null;
    target.goodsType = null;
    target.goodCommon = null;
    target.time = null;
    target.goodsTime = null;
    target.commonContent = null;
    target.commonImage = null;
  }
}
