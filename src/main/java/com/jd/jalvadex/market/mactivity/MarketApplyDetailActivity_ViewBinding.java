/*
 * Binds the views of the market application detail layout into fields of a
 * MarketApplyDetailActivity and routes clicks on seven of those views to its onViewClicked(View).
 * The constructor fills every target field from the given source view and keeps its own reference
 * to each clickable view, so that unbind can later remove the listeners. Run the constructor on
 * the UI thread after the layout is inflated, and call unbind at most once, because a second call
 * throws. Between those two calls the activity's fields point at live views; after unbind they are
 * null.
 */
package com.jd.jalvadex.market.mactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.jalvadex.R;

public class MarketApplyDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; a null value here is how unbind detects that bindings
   * were already cleared.
   */
  private MarketApplyDetailActivity target;

  /**
   * The seven View fields exist only so unbind can detach listeners; back, rl_phone and
   * view_white_credit have no field on the target, so these are their only references here.
   */
  private View textGenderView;

  private View textLocationView;

  private View realNameView;

  private View realPersonView;

  private View backView;

  private View phoneView;

  private View whiteCreditView;

  /**
   * Each lookup uses a required variant, so an id missing from source stops binding with an error
   * whose message carries the quoted field or method description instead of leaving a null field.
   */
  @UiThread
  public MarketApplyDetailActivity_ViewBinding(final MarketApplyDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.textType1 = Utils.findRequiredViewAsType(source, R.id.text_type1, "field 'textType1'", TextView.class);
    target.tvType2 = Utils.findRequiredViewAsType(source, R.id.tv_type2, "field 'tvType2'", TextView.class);
    target.textType2 = Utils.findRequiredViewAsType(source, R.id.text_type2, "field 'textType2'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    target.ivRealname = Utils.findRequiredViewAsType(source, R.id.iv_realname, "field 'ivRealname'", ImageView.class);
    target.textRealName = Utils.findRequiredViewAsType(source, R.id.text_real_name, "field 'textRealName'", TextView.class);
    target.llRealname = Utils.findRequiredViewAsType(source, R.id.ll_realname, "field 'llRealname'", LinearLayout.class);
    target.ivRealperson = Utils.findRequiredViewAsType(source, R.id.iv_realperson, "field 'ivRealperson'", ImageView.class);
    target.textRealPerson = Utils.findRequiredViewAsType(source, R.id.text_real_person, "field 'textRealPerson'", TextView.class);
    target.llRealPerson = Utils.findRequiredViewAsType(source, R.id.ll_real_person, "field 'llRealPerson'", LinearLayout.class);
    target.ivWhiteCredit = Utils.findRequiredViewAsType(source, R.id.iv_white_credit, "field 'ivWhiteCredit'", ImageView.class);
    target.textWhiteCredit = Utils.findRequiredViewAsType(source, R.id.text_white_credit, "field 'textWhiteCredit'", TextView.class);
    target.llWhiteCredit = Utils.findRequiredViewAsType(source, R.id.ll_white_credit, "field 'llWhiteCredit'", LinearLayout.class);
    target.textUserName = Utils.findRequiredViewAsType(source, R.id.text_user_name, "field 'textUserName'", EditText.class);
    target.textPhone = Utils.findRequiredViewAsType(source, R.id.text_phone, "field 'textPhone'", TextView.class);
    // text_gender is needed both as a typed field and as a click source, so it is found once as a
    // plain View, cast for the field, then reused for the listener.
    view = Utils.findRequiredView(source, R.id.text_gender, "field 'textGender' and method 'onViewClicked'");
    target.textGender = Utils.castView(view, R.id.text_gender, "field 'textGender'", TextView.class);
    textGenderView = view;
    // All seven listeners call the same onViewClicked(View), so the target must tell the sources
    // apart by the clicked view's id; the debouncing listener drops rapid repeat taps so one tap
    // leads to one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_location, "field 'textLocation' and method 'onViewClicked'");
    target.textLocation = Utils.castView(view, R.id.text_location, "field 'textLocation'", TextView.class);
    textLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.swipelayout = Utils.findRequiredViewAsType(source, R.id.swipelayout, "field 'swipelayout'", SwipeRefreshLayout.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    // viewRealName is stored as a plain View with no cast, so any view type under this id is
    // accepted.
    view = Utils.findRequiredView(source, R.id.view_realName, "field 'viewRealName' and method 'onViewClicked'");
    target.viewRealName = view;
    realNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_realPerson, "field 'viewRealPerson' and method 'onViewClicked'");
    target.viewRealPerson = view;
    realPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // back is only a click source, so no target field is assigned.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_phone, "method 'onViewClicked'");
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_white_credit, "method 'onViewClicked'");
    whiteCreditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears this.target before touching anything else, so a repeated unbind hits the null check and
   * throws rather than clearing twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    MarketApplyDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields drops its references to the view tree once the layout is no
    // longer in use.
    target.textType1 = null;
    target.tvType2 = null;
    target.textType2 = null;
    target.tvName = null;
    target.textName = null;
    target.ivRealname = null;
    target.textRealName = null;
    target.llRealname = null;
    target.ivRealperson = null;
    target.textRealPerson = null;
    target.llRealPerson = null;
    target.ivWhiteCredit = null;
    target.textWhiteCredit = null;
    target.llWhiteCredit = null;
    target.textUserName = null;
    target.textPhone = null;
    target.textGender = null;
    target.textLocation = null;
    target.swipelayout = null;
    target.tvLocation = null;
    target.btnSubmit = null;
    target.viewRealName = null;
    target.viewRealPerson = null;

    // Each anonymous listener captures the final target, so clearing the listener stops the views
    // from keeping the activity reachable.
    textGenderView.setOnClickListener(null);
    textGenderView = null;
    textLocationView.setOnClickListener(null);
    textLocationView = null;
    realNameView.setOnClickListener(null);
    realNameView = null;
    realPersonView.setOnClickListener(null);
    realPersonView = null;
    backView.setOnClickListener(null);
    backView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
    whiteCreditView.setOnClickListener(null);
    whiteCreditView = null;
  }
}
