/*
 * Binds the publish fragment's view fields to the views in its inflated layout, and clears them
 * again. The constructor looks up each id in the source view and assigns it. If a required view is
 * missing or has another type, the lookup raises an error that names the field. unbind nulls the
 * same fields and forgets the target, so it can run only once per binding; a second call throws
 * IllegalStateException. The fields must be bound before the fragment touches them and must not be
 * used after unbind.
 */
package com.jd.jalvadex.publish;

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

public class GoodsPublishFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks that the bindings were already cleared.
   */
  private GoodsPublishFragment target;

  @UiThread
  public GoodsPublishFragment_ViewBinding(GoodsPublishFragment target, View source) {
    // Stored first so unbind can later reach the fragment whose fields it must clear.
    this.target = target;

    target.back_view = Utils.findRequiredViewAsType(source, R.id.back_view, "field 'back_view'", ImageView.class);
    target.bar_title = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'bar_title'", TextView.class);
    target.pubAddr = Utils.findRequiredViewAsType(source, R.id.pub_addr, "field 'pubAddr'", TextView.class);
    target.categoryTxt = Utils.findRequiredViewAsType(source, R.id.category_txt, "field 'categoryTxt'", TextView.class);
    target.categoryLayout = Utils.findRequiredViewAsType(source, R.id.category_layout, "field 'categoryLayout'", LinearLayout.class);
    target.marketTxt = Utils.findRequiredViewAsType(source, R.id.market_txt, "field 'marketTxt'", TextView.class);
    target.marketLayout = Utils.findRequiredViewAsType(source, R.id.market_layout, "field 'marketLayout'", LinearLayout.class);
    target.constom_action_bar = Utils.findRequiredViewAsType(source, R.id.constom_action_bar, "field 'constom_action_bar'", RelativeLayout.class);
    target.addrLayout = Utils.findRequiredViewAsType(source, R.id.addr_layout, "field 'addrLayout'", LinearLayout.class);
    target.goodsTitle = Utils.findRequiredViewAsType(source, R.id.goods_title, "field 'goodsTitle'", EditText.class);
    // Bound as a LinearLayout here, while the C2C binding binds the same id as a FlexboxLayout, so
    // the fragment field must accept a LinearLayout.
    target.categoryTagList = Utils.findRequiredViewAsType(source, R.id.category_tag_list, "field 'categoryTagList'", LinearLayout.class);
    target.goodsDesc = Utils.findRequiredViewAsType(source, R.id.goods_desc, "field 'goodsDesc'", EditText.class);
    target.descTxt = Utils.findRequiredViewAsType(source, R.id.desc_txt, "field 'descTxt'", TextView.class);
    target.picList = Utils.findRequiredViewAsType(source, R.id.pic_list, "field 'picList'", RecyclerView.class);
    target.marketList = Utils.findRequiredViewAsType(source, R.id.market_list, "field 'marketList'", FlexboxLayout.class);
    target.etSellPrice = Utils.findRequiredViewAsType(source, R.id.sell_price, "field 'etSellPrice'", EditText.class);
    target.etFreightPrice = Utils.findRequiredViewAsType(source, R.id.freight_price, "field 'etFreightPrice'", EditText.class);
    target.publishBtn = Utils.findRequiredViewAsType(source, R.id.publish_btn, "field 'publishBtn'", TextView.class);
    target.goods_title_desc = Utils.findRequiredViewAsType(source, R.id.goods_title_desc, "field 'goods_title_desc'", TextView.class);
    // Bound as a TextView here, while the C2C binding binds the same id as an EditText, so this
    // fragment's field only needs TextView behavior.
    target.etPrimePrice = Utils.findRequiredViewAsType(source, R.id.prime_price, "field 'etPrimePrice'", TextView.class);
    target.primePriceIcon = Utils.findRequiredViewAsType(source, R.id.prime_price_icon, "field 'primePriceIcon'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsPublishFragment target = this.target;
    // Guards against a second unbind, which would find target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding stops holding the fragment even if nulling a field
    // fails.
    this.target = null;

    // Dropping each view reference lets the old views be released while the fragment instance
    // lives on, for example across a view rebuild.
    target.back_view = null;
    target.bar_title = null;
    target.pubAddr = null;
    target.categoryTxt = null;
    target.categoryLayout = null;
    target.marketTxt = null;
    target.marketLayout = null;
    target.constom_action_bar = null;
    target.addrLayout = null;
    target.goodsTitle = null;
    target.categoryTagList = null;
    target.goodsDesc = null;
    target.descTxt = null;
    target.picList = null;
    target.marketList = null;
    target.etSellPrice = null;
    target.etFreightPrice = null;
    target.publishBtn = null;
    target.goods_title_desc = null;
    target.etPrimePrice = null;
    target.primePriceIcon = null;
  }
}
