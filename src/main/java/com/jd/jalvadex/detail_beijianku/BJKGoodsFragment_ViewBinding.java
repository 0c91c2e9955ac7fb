/*
 * Wires the fragment's view fields to the child views of an inflated layout and later releases
 * them. The constructor looks up each id under the given root view, casts it to the field's type
 * and stores it straight into the fragment's fields, so the fragment can use those fields only
 * after this object is built. The target reference is the only state kept between the two calls:
 * unbind reads it to know which fragment to clear and then sets it to null, so each binding can be
 * released exactly once.
 */
package com.jd.jalvadex.detail_beijianku;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.jd.jalvadex.R;
import com.jd.jalvadex.detail_b2c.view.CountDownTimerView;
import com.jd.jalvadex.view.slide.SlideDetailsLayout;
import com.youth.banner.Banner;

public class BJKGoodsFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields were filled. It stays set from construction until unbind, and null
   * afterwards marks this binding as already released.
   */
  private BJKGoodsFragment target;

  /**
   * Must be called on the main thread with the root view that holds every id below. If any lookup
   * fails, the constructor stops there: the fields assigned before it stay set and the rest are
   * untouched.
   */
  @UiThread
  public BJKGoodsFragment_ViewBinding(BJKGoodsFragment target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException when the id is absent under source or the
    // view is not of the given class. The quoted field name goes into that error message so the
    // broken mapping can be traced; for example, a missing goods_pic_banner is reported against
    // field 'goodsPicBanner'.
    target.goodsPicBanner = Utils.findRequiredViewAsType(source, R.id.goods_pic_banner, "field 'goodsPicBanner'", Banner.class);
    target.goods_title = Utils.findRequiredViewAsType(source, R.id.goods_title, "field 'goods_title'", TextView.class);
    target.goods_self_sell_icon = Utils.findRequiredViewAsType(source, R.id.goods_self_sell_icon, "field 'goods_self_sell_icon'", TextView.class);
    target.goods_ad = Utils.findRequiredViewAsType(source, R.id.goods_ad, "field 'goods_ad'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_detail, "field 'mWebView'", WebView.class);
    target.skuSwitch = Utils.findRequiredViewAsType(source, R.id.sku_switch, "field 'skuSwitch'", SlideDetailsLayout.class);
    target.secKillPrice = Utils.findRequiredViewAsType(source, R.id.sec_kill_price, "field 'secKillPrice'", TextView.class);
    target.sec_kill_icon = Utils.findRequiredViewAsType(source, R.id.sec_kill_icon, "field 'sec_kill_icon'", ImageView.class);
    target.puls_sec_kill_icon = Utils.findRequiredViewAsType(source, R.id.puls_sec_kill_icon, "field 'puls_sec_kill_icon'", ImageView.class);
    target.goodsPrice = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'goodsPrice'", TextView.class);
    // Custom view classes are checked the same way. If the layout puts another view class at
    // seckill_time, the cast fails here at bind time rather than later inside the fragment.
    target.seckillTime = Utils.findRequiredViewAsType(source, R.id.seckill_time, "field 'seckillTime'", CountDownTimerView.class);
    target.lvSkill = Utils.findRequiredViewAsType(source, R.id.lv_skill, "field 'lvSkill'", LinearLayout.class);
    target.spec_layout = Utils.findRequiredViewAsType(source, R.id.spec_layout, "field 'spec_layout'", LinearLayout.class);
    target.goods_spec = Utils.findRequiredViewAsType(source, R.id.goods_spec, "field 'goods_spec'", TextView.class);
    target.addr_txt = Utils.findRequiredViewAsType(source, R.id.addr_txt, "field 'addr_txt'", TextView.class);
    target.stock_promise_msg = Utils.findRequiredViewAsType(source, R.id.stock_promise_msg, "field 'stock_promise_msg'", TextView.class);
    target.freight_layout = Utils.findRequiredViewAsType(source, R.id.freight_layout, "field 'freight_layout'", LinearLayout.class);
    target.freight_txt = Utils.findRequiredViewAsType(source, R.id.freight_txt, "field 'freight_txt'", TextView.class);
    target.cmt_list_header = Utils.findRequiredViewAsType(source, R.id.cmt_list_header, "field 'cmt_list_header'", LinearLayout.class);
    target.cmt_num = Utils.findRequiredViewAsType(source, R.id.cmt_num, "field 'cmt_num'", TextView.class);
    target.cmt_good_level = Utils.findRequiredViewAsType(source, R.id.cmt_good_level, "field 'cmt_good_level'", TextView.class);
    target.cmt_list = Utils.findRequiredViewAsType(source, R.id.cmt_list, "field 'cmt_list'", RecyclerView.class);
    target.scan_more_cmt = Utils.findRequiredViewAsType(source, R.id.scan_more_cmt, "field 'scan_more_cmt'", TextView.class);
    target.coupon_layout = Utils.findRequiredViewAsType(source, R.id.coupon_layout, "field 'coupon_layout'", LinearLayout.class);
    // This lookup keeps the plain View type with no cast, so any kind of view may sit at
    // coupon_line in the layout. The same holds for promotion_line and jalvadex_youpin_line.
    target.coupon_line = Utils.findRequiredView(source, R.id.coupon_line, "field 'coupon_line'");
    target.coupon_list = Utils.findRequiredViewAsType(source, R.id.coupon_list, "field 'coupon_list'", LinearLayout.class);
    target.price_layout = Utils.findRequiredViewAsType(source, R.id.price_layout, "field 'price_layout'", LinearLayout.class);
    target.sale_price = Utils.findRequiredViewAsType(source, R.id.sale_price, "field 'sale_price'", TextView.class);
    target.prime_price = Utils.findRequiredViewAsType(source, R.id.prime_price, "field 'prime_price'", TextView.class);
    target.goodsServiceList = Utils.findRequiredViewAsType(source, R.id.goods_service_list, "field 'goodsServiceList'", FlexboxLayout.class);
    target.promotion_layout = Utils.findRequiredViewAsType(source, R.id.promotion_layout, "field 'promotion_layout'", LinearLayout.class);
    target.promotion_line = Utils.findRequiredView(source, R.id.promotion_line, "field 'promotion_line'");
    target.promotion_list = Utils.findRequiredViewAsType(source, R.id.promotion_list, "field 'promotion_list'", LinearLayout.class);
    target.promotion_tag_list = Utils.findRequiredViewAsType(source, R.id.promotion_tag_list, "field 'promotion_tag_list'", FlexboxLayout.class);
    target.addr_layout = Utils.findRequiredViewAsType(source, R.id.addr_layout, "field 'addr_layout'", RelativeLayout.class);
    target.jalvadex_youpin = Utils.findRequiredViewAsType(source, R.id.jalvadex_youpin, "field 'jalvadex_youpin'", LinearLayout.class);
    target.jalvadex_youpin_line = Utils.findRequiredView(source, R.id.jalvadex_youpin_line, "field 'jalvadex_youpin_line'");
    target.vendor_layout = Utils.findRequiredViewAsType(source, R.id.vendor_layout, "field 'vendor_layout'", RelativeLayout.class);
    target.vendor_pic = Utils.findRequiredViewAsType(source, R.id.vendor_pic, "field 'vendor_pic'", ImageView.class);
    target.vendor_name = Utils.findRequiredViewAsType(source, R.id.vendor_name, "field 'vendor_name'", TextView.class);
    target.vendor_self_sell_icon = Utils.findRequiredViewAsType(source, R.id.vendor_self_sell_icon, "field 'vendor_self_sell_icon'", TextView.class);
    target.vendor_desc = Utils.findRequiredViewAsType(source, R.id.vendor_desc, "field 'vendor_desc'", TextView.class);
    target.vendor_score = Utils.findRequiredViewAsType(source, R.id.vendor_score, "field 'vendor_score'", TextView.class);
    target.drag_text = Utils.findRequiredViewAsType(source, R.id.drag_text, "field 'drag_text'", TextView.class);
    target.recommend_txt_layout = Utils.findRequiredViewAsType(source, R.id.recommend_txt_layout, "field 'recommend_txt_layout'", LinearLayout.class);
    target.recommend_list = Utils.findRequiredViewAsType(source, R.id.recommend_list, "field 'recommend_list'", RecyclerView.class);
  }

  /**
   * Subclasses that override this must call super, since only this method clears the fields.
   * Calling it a second time throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fields be cleared after the shared reference is dropped.
    BJKGoodsFragment target = this.target;
    // A null target means unbind already ran, so a second call fails fast instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this object stops holding the fragment even while the fields
    // below are being nulled.
    this.target = null;

    // Every field set in the constructor is nulled here so the fragment no longer keeps references
    // to these views. A field added to the constructor needs a matching line in this list, or the
    // fragment keeps holding that view.
    target.goodsPicBanner = null;
    target.goods_title = null;
    target.goods_self_sell_icon = null;
    target.goods_ad = null;
    target.mWebView = null;
    target.skuSwitch = null;
    target.secKillPrice = null;
    target.sec_kill_icon = null;
    target.puls_sec_kill_icon = null;
    target.goodsPrice = null;
    target.seckillTime = null;
    target.lvSkill = null;
    target.spec_layout = null;
    target.goods_spec = null;
    target.addr_txt = null;
    target.stock_promise_msg = null;
    target.freight_layout = null;
    target.freight_txt = null;
    target.cmt_list_header = null;
    target.cmt_num = null;
    target.cmt_good_level = null;
    target.cmt_list = null;
    target.scan_more_cmt = null;
    target.coupon_layout = null;
    target.coupon_line = null;
    target.coupon_list = null;
    target.price_layout = null;
    target.sale_price = null;
    target.prime_price = null;
    target.goodsServiceList = null;
    target.promotion_layout = null;
    target.promotion_line = null;
    target.promotion_list = null;
    target.promotion_tag_list = null;
    target.addr_layout = null;
    target.jalvadex_youpin = null;
    target.jalvadex_youpin_line = null;
    target.vendor_layout = null;
    target.vendor_pic = null;
    target.vendor_name = null;
    target.vendor_self_sell_icon = null;
    target.vendor_desc = null;
    target.vendor_score = null;
    target.drag_text = null;
    target.recommend_txt_layout = null;
    target.recommend_list = null;
  }
}
