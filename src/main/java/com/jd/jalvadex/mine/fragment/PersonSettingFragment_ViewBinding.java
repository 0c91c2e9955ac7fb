/*
 * Binds each annotated view field of PersonSettingFragment to its view from the inflated layout
 * and clears them again. The constructor runs when the fragment calls ButterKnife.bind, and unbind
 * runs from the fragment's onDestroyView.
 */
package com.jd.jalvadex.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.jalvadex.R;

public class PersonSettingFragment_ViewBinding implements Unbinder {
  private PersonSettingFragment target;

  @UiThread
  public PersonSettingFragment_ViewBinding(PersonSettingFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, so a
    // layout change breaks binding at once rather than leaving a null field.
    target.ivPerson = Utils.findRequiredViewAsType(source, R.id.iv_person, "field 'ivPerson'", ImageView.class);
    target.personName = Utils.findRequiredViewAsType(source, R.id.person_Name, "field 'personName'", TextView.class);
    target.saleSum = Utils.findRequiredViewAsType(source, R.id.sale_sum, "field 'saleSum'", TextView.class);
    target.realStatus = Utils.findRequiredViewAsType(source, R.id.real_status, "field 'realStatus'", TextView.class);
    target.notCredit = Utils.findRequiredViewAsType(source, R.id.not_credit, "field 'notCredit'", TextView.class);
    target.tv_face = Utils.findRequiredViewAsType(source, R.id.tv_face, "field 'tv_face'", TextView.class);
    target.ivSettingInfo = Utils.findRequiredViewAsType(source, R.id.iv_setting_info, "field 'ivSettingInfo'", ImageView.class);
    target.ivSettingShare = Utils.findRequiredViewAsType(source, R.id.iv_setting_share, "field 'ivSettingShare'", ImageView.class);
    target.ivback = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivback'", ImageView.class);
    target.onSaleLy = Utils.findRequiredViewAsType(source, R.id.ly_onSale, "field 'onSaleLy'", LinearLayout.class);
    target.commentLy = Utils.findRequiredViewAsType(source, R.id.ly_comment, "field 'commentLy'", LinearLayout.class);
    target.commentTv = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'commentTv'", TextView.class);
    target.vpagerCoupon = Utils.findRequiredViewAsType(source, R.id.vpager_coupon, "field 'vpagerCoupon'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonSettingFragment target = this.target;
    // A second unbind call throws, so each binding may be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the destroyed view hierarchy be collected while the fragment lives
    // on; code running later must check these fields for null.
    target.ivPerson = null;
    target.personName = null;
    target.saleSum = null;
    target.realStatus = null;
    target.notCredit = null;
    target.tv_face = null;
    target.ivSettingInfo = null;
    target.ivSettingShare = null;
    target.ivback = null;
    target.onSaleLy = null;
    target.commentLy = null;
    target.commentTv = null;
    target.vpagerCoupon = null;
  }
}
