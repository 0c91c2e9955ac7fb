/*
 * Binds the second-hand publish fragment's view fields to its inflated layout, and clears them
 * again. The constructor looks up each id in the source view. If a required view is missing or has
 * another type, the lookup fails and names the field. unbind nulls every field and forgets the
 * target, so it can run only once; a second call throws IllegalStateException. The fragment must
 * not read these fields before binding or after unbind.
 */
package com.jd.jalvadex.publish_c2c;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.jd.jalvadex.R;

public class C2CGoodsPublishFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks that the bindings were already cleared.
   */
  private C2CGoodsPublishFragment target;

  @UiThread
  public C2CGoodsPublishFragment_ViewBinding(C2CGoodsPublishFragment target, View source) {
    // Stored first so unbind can later reach the fragment whose fields it must clear.
    this.target = target;

    target.constom_action_bar = Utils.findRequiredViewAsType(source, R.id.constom_action_bar, "field 'constom_action_bar'", RelativeLayout.class);
    target.back_view = Utils.findRequiredViewAsType(source, R.id.back_view, "field 'back_view'", ImageView.class);
    target.bar_title = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'bar_title'", TextView.class);
    target.goodsTitle = Utils.findRequiredViewAsType(source, R.id.goods_title, "field 'goodsTitle'", EditText.class);
    target.goodsDesc = Utils.findRequiredViewAsType(source, R.id.goods_desc, "field 'goodsDesc'", EditText.class);
    target.descTxt = Utils.findRequiredViewAsType(source, R.id.desc_txt, "field 'descTxt'", TextView.class);
    target.picList = Utils.findRequiredViewAsType(source, R.id.pic_list, "field 'picList'", RecyclerView.class);
    target.categoryLayout = Utils.findRequiredViewAsType(source, R.id.category_layout, "field 'categoryLayout'", LinearLayout.class);
    target.categoryTxt = Utils.findRequiredViewAsType(source, R.id.category_txt, "field 'categoryTxt'", TextView.class);
    // A FlexboxLayout here, so the tag list can wrap its children across lines.
    target.categoryTagList = Utils.findRequiredViewAsType(source, R.id.category_tag_list, "field 'categoryTagList'", FlexboxLayout.class);
    target.marketLayout = Utils.findRequiredViewAsType(source, R.id.market_layout, "field 'marketLayout'", LinearLayout.class);
    target.marketTxt = Utils.findRequiredViewAsType(source, R.id.market_txt, "field 'marketTxt'", TextView.class);
    target.addrLayout = Utils.findRequiredViewAsType(source, R.id.addr_layout, "field 'addrLayout'", LinearLayout.class);
    target.pubAddr = Utils.findRequiredViewAsType(source, R.id.pub_addr, "field 'pubAddr'", TextView.class);
    target.etFreightPrice = Utils.findRequiredViewAsType(source, R.id.freight_price, "field 'etFreightPrice'", EditText.class);
    target.etSellPrice = Utils.findRequiredViewAsType(source, R.id.sell_price, "field 'etSellPrice'", EditText.class);
    // Bound as an EditText here, so this form lets the user type the original price.
    target.etPrimePrice = Utils.findRequiredViewAsType(source, R.id.prime_price, "field 'etPrimePrice'", EditText.class);
    target.publishBtn = Utils.findRequiredViewAsType(source, R.id.publish_btn, "field 'publishBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    C2CGoodsPublishFragment target = this.target;
    // Guards against a second unbind, which would find target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding stops holding the fragment.
    this.target = null;

    // Dropping each view reference lets the old views be released while the fragment instance
    // lives on.
    target.constom_action_bar = null;
    target.back_view = null;
    target.bar_title = null;
    target.goodsTitle = null;
    target.goodsDesc = null;
    target.descTxt = null;
    target.picList = null;
    target.categoryLayout = null;
    target.categoryTxt = null;
    target.categoryTagList = null;
    target.marketLayout = null;
    target.marketTxt = null;
    target.addrLayout = null;
    target.pubAddr = null;
    target.etFreightPrice = null;
    target.etSellPrice = null;
    target.etPrimePrice = null;
    target.publishBtn = null;
  }
}
