/*
 * Wires a MineCenterFragment to the views of an already inflated layout. The constructor looks up
 * each view by resource id and stores it in a field of the fragment. For clickable views it also
 * attaches a debounced listener that forwards the click to the fragment's onClick or
 * onViewClicked. Views that carry a listener are also kept in this object's own fields, because
 * unbind still needs them after the fragment's references are cleared. The expected order is one
 * construction while the layout exists, then exactly one unbind; a second unbind throws.
 */
package com.jd.jalvadex.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.jalvadex.R;
import com.jd.jalvadex.mine.view.CircleView;

/**
 * Implements Butter Knife's Unbinder, so the caller can release every binding made here with a
 * single unbind call.
 */
public class MineCenterFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; set in the constructor and reset to null by unbind, which uses the
   * null value to detect a repeated call.
   */
  private MineCenterFragment target;

  /**
   * Each of these 24 fields holds one view that received a click listener, so unbind can detach
   * that listener later; views bound only to fragment fields need no entry here.
   */
  private View loginView;
  private View userPhotoView;
  private View userNameView;
  private View makeMoneyView;
  private View waiBackView;
  private View waiPayView;
  private View waiReceiveView;
  private View purchaseView;
  private View followView;
  private View collectionView;
  private View saleView;
  private View releaseView;
  private View waiRecoveryView;
  private View treasureView;
  private View totalView;
  private View walletView;
  private View couponView;
  private View lousView;
  private View serviceView;
  private View settingView;
  private View helpCenterView;
  private View adviceView;
  private View myMarketView;
  private View stagingRepaymentView;

  /**
   * Must run on the main thread; source is the root of the inflated layout that contains every id
   * used below. Every lookup is required: if an id is absent, or its view is not of the declared
   * class, Butter Knife throws, and the fields assigned before that point stay set on the
   * fragment.
   */
  @UiThread
  public MineCenterFragment_ViewBinding(final MineCenterFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the untyped lookup result, which is then cast for
    // the fragment field, saved in a binding field and given the listener.
    View view;
    // Plain lookups find and cast in one call; the quoted text is used only in the error message
    // when the lookup fails.
    target.creditCircle = Utils.findRequiredViewAsType(source, R.id.credit_circle, "field 'creditCircle'", ImageButton.class);
    target.circleLayout = Utils.findRequiredViewAsType(source, R.id.circle_layout, "field 'circleLayout'", CircleView.class);
    target.left_credit_txt1 = Utils.findRequiredViewAsType(source, R.id.left_credit_txt1, "field 'left_credit_txt1'", TextView.class);
    target.left_credit_txt2 = Utils.findRequiredViewAsType(source, R.id.left_credit_txt2, "field 'left_credit_txt2'", TextView.class);
    target.right_credit_txt1 = Utils.findRequiredViewAsType(source, R.id.right_credit_txt1, "field 'right_credit_txt1'", TextView.class);
    target.right_credit_txt2 = Utils.findRequiredViewAsType(source, R.id.right_credit_txt2, "field 'right_credit_txt2'", TextView.class);
    // For a view that also has a click handler, the lookup is done untyped first, so the same View
    // object can be cast for the field, kept here and given the listener; the description names
    // both the field and the method for the error message.
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvlogin' and method 'onClick'");
    target.tvlogin = Utils.castView(view, R.id.tv_login, "field 'tvlogin'", TextView.class);
    loginView = view;
    // DebouncingOnClickListener ignores a click that arrives before the re-enable posted by the
    // previous debounced click has run on the main thread, so a quick double tap calls the handler
    // once. The listener captures the final target parameter, which is why unbind must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The login text, photo, name and make-money views route to onClick, while the rows
        // further down route to onViewClicked; each handler gets only the clicked view and must
        // tell its sources apart from that.
        target.onClick(p0);
      }
    });
    // Same lookup, cast, store and listen pattern as the login text; user_photo is cast to
    // ImageView, user_name and make_money to TextView.
    view = Utils.findRequiredView(source, R.id.user_photo, "field 'userPhoto' and method 'onClick'");
    target.userPhoto = Utils.castView(view, R.id.user_photo, "field 'userPhoto'", ImageView.class);
    userPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_name, "field 'userName' and method 'onClick'");
    target.userName = Utils.castView(view, R.id.user_name, "field 'userName'", TextView.class);
    userNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.make_money, "field 'makeMoney' and method 'onClick'");
    target.makeMoney = Utils.castView(view, R.id.make_money, "field 'makeMoney'", TextView.class);
    makeMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rlPerson gets no listener, so it has no binding field, and unbind only nulls the fragment's
    // reference to it.
    target.rlPerson = Utils.findRequiredViewAsType(source, R.id.rl_person, "field 'rlPerson'", RelativeLayout.class);
    // From here on, clickable views call onViewClicked; the next ten rows repeat the same pattern,
    // each cast to RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_waiBack, "field 'rlwaiBack' and method 'onViewClicked'");
    target.rlwaiBack = Utils.castView(view, R.id.rl_waiBack, "field 'rlwaiBack'", RelativeLayout.class);
    waiBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_waiPay, "field 'rlwaiPay' and method 'onViewClicked'");
    target.rlwaiPay = Utils.castView(view, R.id.rl_waiPay, "field 'rlwaiPay'", RelativeLayout.class);
    waiPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_waiReceive, "field 'rlwaiReceive' and method 'onViewClicked'");
    target.rlwaiReceive = Utils.castView(view, R.id.rl_waiReceive, "field 'rlwaiReceive'", RelativeLayout.class);
    waiReceiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_purchase, "field 'rlpurchase' and method 'onViewClicked'");
    target.rlpurchase = Utils.castView(view, R.id.rl_purchase, "field 'rlpurchase'", RelativeLayout.class);
    purchaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_follow, "field 'rlfollow' and method 'onViewClicked'");
    target.rlfollow = Utils.castView(view, R.id.rl_follow, "field 'rlfollow'", RelativeLayout.class);
    followView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_Collection, "field 'rlCollection' and method 'onViewClicked'");
    target.rlCollection = Utils.castView(view, R.id.rl_Collection, "field 'rlCollection'", RelativeLayout.class);
    collectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sale, "field 'rlsale' and method 'onViewClicked'");
    target.rlsale = Utils.castView(view, R.id.rl_sale, "field 'rlsale'", RelativeLayout.class);
    saleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_Release, "field 'rlRelease' and method 'onViewClicked'");
    target.rlRelease = Utils.castView(view, R.id.rl_Release, "field 'rlRelease'", RelativeLayout.class);
    releaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_waiRecovery, "field 'rlwaiRecovery' and method 'onViewClicked'");
    target.rlwaiRecovery = Utils.castView(view, R.id.rl_waiRecovery, "field 'rlwaiRecovery'", RelativeLayout.class);
    waiRecoveryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_treasure, "field 'rlTreasure' and method 'onViewClicked'");
    target.rlTreasure = Utils.castView(view, R.id.rl_treasure, "field 'rlTreasure'", RelativeLayout.class);
    treasureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The counters and status icons are display-only views with no listener.
    target.pubNum = Utils.findRequiredViewAsType(source, R.id.pub_num, "field 'pubNum'", TextView.class);
    target.sellNum = Utils.findRequiredViewAsType(source, R.id.sell_num, "field 'sellNum'", TextView.class);
    target.buyNum = Utils.findRequiredViewAsType(source, R.id.buy_num, "field 'buyNum'", TextView.class);
    target.collectionNum = Utils.findRequiredViewAsType(source, R.id.collection_num, "field 'collectionNum'", TextView.class);
    target.ivWaiPay = Utils.findRequiredViewAsType(source, R.id.iv_waiPay, "field 'ivWaiPay'", ImageView.class);
    target.ivWaiReceive = Utils.findRequiredViewAsType(source, R.id.iv_waiReceive, "field 'ivWaiReceive'", ImageView.class);
    target.ivWaiBack = Utils.findRequiredViewAsType(source, R.id.iv_waiBack, "field 'ivWaiBack'", ImageView.class);
    target.ivWaiRecovery = Utils.findRequiredViewAsType(source, R.id.iv_waiRecovery, "field 'ivWaiRecovery'", ImageView.class);
    target.ivTreasure = Utils.findRequiredViewAsType(source, R.id.iv_treasure, "field 'ivTreasure'", ImageView.class);
    target.ivWaiCollection = Utils.findRequiredViewAsType(source, R.id.iv_waiCollection, "field 'ivWaiCollection'", ImageView.class);
    // A clickable TextView bound with the same pattern as the rows, so onViewClicked receives
    // TextView sources as well as layouts.
    view = Utils.findRequiredView(source, R.id.tv_totla, "field 'tvtotla' and method 'onViewClicked'");
    target.tvtotla = Utils.castView(view, R.id.tv_totla, "field 'tvtotla'", TextView.class);
    totalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivRelease = Utils.findRequiredViewAsType(source, R.id.iv_Release, "field 'ivRelease'", ImageView.class);
    target.ivSale = Utils.findRequiredViewAsType(source, R.id.iv_sale, "field 'ivSale'", ImageView.class);
    target.ivcredit = Utils.findRequiredViewAsType(source, R.id.iv_credit, "field 'ivcredit'", ImageView.class);
    target.imvRealName = Utils.findRequiredViewAsType(source, R.id.imv_real_name, "field 'imvRealName'", ImageView.class);
    target.ivPurchase = Utils.findRequiredViewAsType(source, R.id.iv_purchase, "field 'ivPurchase'", ImageView.class);
    target.ivFollow = Utils.findRequiredViewAsType(source, R.id.iv_follow, "field 'ivFollow'", ImageView.class);
    target.ivWalletRight = Utils.findRequiredViewAsType(source, R.id.iv_wallet_right, "field 'ivWalletRight'", ImageView.class);
    target.walletStatus = Utils.findRequiredViewAsType(source, R.id.wallet_status, "field 'walletStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_wallet, "field 'rlWallet' and method 'onViewClicked'");
    // From the wallet row onward, the clickable rows are cast to LinearLayout rather than
    // RelativeLayout; castView throws if the layout declares a different class for the id.
    target.rlWallet = Utils.castView(view, R.id.rl_wallet, "field 'rlWallet'", LinearLayout.class);
    walletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_coupon, "field 'rlCoupon' and method 'onViewClicked'");
    target.rlCoupon = Utils.castView(view, R.id.rl_coupon, "field 'rlCoupon'", LinearLayout.class);
    couponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivLousRight = Utils.findRequiredViewAsType(source, R.id.iv_lous_right, "field 'ivLousRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_lous, "field 'rlLous' and method 'onViewClicked'");
    target.rlLous = Utils.castView(view, R.id.rl_lous, "field 'rlLous'", LinearLayout.class);
    lousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_service, "field 'rlservice' and method 'onViewClicked'");
    target.rlservice = Utils.castView(view, R.id.rl_service, "field 'rlservice'", LinearLayout.class);
    serviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    // The view with id tv_center must be a Switch, or a subclass of it, for this cast to succeed.
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", Switch.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
    target.lyUserName = Utils.findRequiredViewAsType(source, R.id.ly_user_name, "field 'lyUserName'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_setting, "field 'rlSetting' and method 'onViewClicked'");
    target.rlSetting = Utils.castView(view, R.id.rl_setting, "field 'rlSetting'", LinearLayout.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_help_center, "field 'rlHelpCenter' and method 'onViewClicked'");
    target.rlHelpCenter = Utils.castView(view, R.id.rl_help_center, "field 'rlHelpCenter'", LinearLayout.class);
    helpCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.orderMessage = Utils.findRequiredViewAsType(source, R.id.order_message, "field 'orderMessage'", TextView.class);
    target.barNumPay = Utils.findRequiredViewAsType(source, R.id.bar_num_pay, "field 'barNumPay'", TextView.class);
    target.barNumReceive = Utils.findRequiredViewAsType(source, R.id.bar_num_receive, "field 'barNumReceive'", TextView.class);
    target.barNumBack = Utils.findRequiredViewAsType(source, R.id.bar_num_back, "field 'barNumBack'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_advice, "field 'rlAdvice' and method 'onViewClicked'");
    target.rlAdvice = Utils.castView(view, R.id.rl_advice, "field 'rlAdvice'", LinearLayout.class);
    adviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // my_market and staging_repayment are bound for clicks only. The fragment has no field for
    // them, so the description names just the method, and unbind has nothing to null in the
    // fragment for these two.
    view = Utils.findRequiredView(source, R.id.my_market, "method 'onViewClicked'");
    myMarketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.staging_repayment, "method 'onViewClicked'");
    stagingRepaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Releases everything the constructor set; CallSuper requires any overriding subclass to call
   * this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the fragment reachable for the clearing below after the field is reset.
    MineCenterFragment target = this.target;
    // A second call finds null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so even if a later step throws, this binder is already marked
    // as used.
    this.target = null;

    // Nulling these fields means the fragment no longer holds the old views, and any later use of
    // them fails with a NullPointerException instead of touching views from a layout that is gone.
    // my_market and staging_repayment are absent here because they were never assigned to the
    // fragment.
    target.creditCircle = null;
    target.circleLayout = null;
    target.left_credit_txt1 = null;
    target.left_credit_txt2 = null;
    target.right_credit_txt1 = null;
    target.right_credit_txt2 = null;
    target.tvlogin = null;
    target.userPhoto = null;
    target.userName = null;
    target.makeMoney = null;
    target.rlPerson = null;
    target.rlwaiBack = null;
    target.rlwaiPay = null;
    target.rlwaiReceive = null;
    target.rlpurchase = null;
    target.rlfollow = null;
    target.rlCollection = null;
    target.rlsale = null;
    target.rlRelease = null;
    target.rlwaiRecovery = null;
    target.rlTreasure = null;
    target.pubNum = null;
    target.sellNum = null;
    target.buyNum = null;
    target.collectionNum = null;
    target.ivWaiPay = null;
    target.ivWaiReceive = null;
    target.ivWaiBack = null;
    target.ivWaiRecovery = null;
    target.ivTreasure = null;
    target.ivWaiCollection = null;
    target.tvtotla = null;
    target.ivRelease = null;
    target.ivSale = null;
    target.ivcredit = null;
    target.imvRealName = null;
    target.ivPurchase = null;
    target.ivFollow = null;
    target.ivWalletRight = null;
    target.walletStatus = null;
    target.rlWallet = null;
    target.rlCoupon = null;
    target.ivLousRight = null;
    target.rlLous = null;
    target.rlservice = null;
    target.refreshLayout = null;
    target.tvCenter = null;
    target.sv = null;
    target.lyUserName = null;
    target.rlSetting = null;
    target.rlHelpCenter = null;
    target.orderMessage = null;
    target.barNumPay = null;
    target.barNumReceive = null;
    target.barNumBack = null;
    target.rlAdvice = null;

    // Each listener reaches the fragment through its captured target, so it is removed from its
    // view before the binding field is dropped. All 24 binding fields were set by the constructor
    // before it returned, so none is null here.
    loginView.setOnClickListener(null);
    loginView = null;
    userPhotoView.setOnClickListener(null);
    userPhotoView = null;
    userNameView.setOnClickListener(null);
    userNameView = null;
    makeMoneyView.setOnClickListener(null);
    makeMoneyView = null;
    waiBackView.setOnClickListener(null);
    waiBackView = null;
    waiPayView.setOnClickListener(null);
    waiPayView = null;
    waiReceiveView.setOnClickListener(null);
    waiReceiveView = null;
    purchaseView.setOnClickListener(null);
    purchaseView = null;
    followView.setOnClickListener(null);
    followView = null;
    collectionView.setOnClickListener(null);
    collectionView = null;
    saleView.setOnClickListener(null);
    saleView = null;
    releaseView.setOnClickListener(null);
    releaseView = null;
    waiRecoveryView.setOnClickListener(null);
    waiRecoveryView = null;
    treasureView.setOnClickListener(null);
    treasureView = null;
    totalView.setOnClickListener(null);
    totalView = null;
    walletView.setOnClickListener(null);
    walletView = null;
    couponView.setOnClickListener(null);
    couponView = null;
    lousView.setOnClickListener(null);
    lousView = null;
    serviceView.setOnClickListener(null);
    serviceView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    helpCenterView.setOnClickListener(null);
    helpCenterView = null;
    adviceView.setOnClickListener(null);
    adviceView = null;
    myMarketView.setOnClickListener(null);
    myMarketView = null;
    // Last pair; after this the binder holds no view or fragment reference.
    stagingRepaymentView.setOnClickListener(null);
    stagingRepaymentView = null;
  }
}
