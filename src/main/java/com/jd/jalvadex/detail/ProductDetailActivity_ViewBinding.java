/*
 * Binds the views of a ProductDetailActivity from a root view and wires its click handlers, using
 * the ButterKnife internal Utils lookups. The constructor looks up each required id, casts it to
 * the declared type and stores it in the activity's field. Eight views get debounced listeners
 * that forward taps to activity methods, and those views are also kept in private fields so their
 * listeners can be detached later. The activity reads the bound fields only between construction
 * and unbind, which must run once on the UI thread and clears both the fields and the listeners.
 */
package com.jd.jalvadex.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.jalvadex.R;
import com.jd.jalvadex.view.AuthorView;

import refreshfragment.EmptyView;

import widget.KeyBoardLinearLayout;
import widget.flow.FlowLayout;

public class ProductDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind; a null value here is how unbind detects
   * that bindings were already cleared.
   */
  private ProductDetailActivity target;

  /**
   * Each view* field keeps a view that was given a click listener, so unbind can detach it even
   * when the activity has no field for that view.
   */
  private View viewShare;

  private View viewCollection;

  private View viewSend;

  private View viewScanPrimeInfo;

  private View viewHideSoft;

  private View viewBack;

  private View viewWant;

  private View viewWritten;

  /**
   * Every lookup here is required: if the layout lacks one of these ids, or holds a view of a
   * different type, the library throws and the fields after that point stay unset.
   */
  @UiThread
  public ProductDetailActivity_ViewBinding(ProductDetailActivity target, View source) {
    this.target = target;

    // Scratch reference reused for each clickable view, so one instance can be both cast into a
    // field and given a listener.
    View view;
    target.recommendRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_recommend, "field 'recommendRecyclerView'", RecyclerView.class);
    target.picRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_pic, "field 'picRecyclerView'", RecyclerView.class);
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tagLayout, "field 'tagLayout'", FlowLayout.class);
    target.authorView = Utils.findRequiredViewAsType(source, R.id.authorview, "field 'authorView'", AuthorView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    // The quoted text is used only to build the error message when the id is missing; the view is
    // fetched untyped first because it also needs a listener.
    view = Utils.findRequiredView(source, R.id.hide_soft, "field 'hideSoft' and method 'hideSoft'");
    target.hideSoft = Utils.castView(view, R.id.hide_soft, "field 'hideSoft'", ImageView.class);
    viewHideSoft = view;
    // The debouncing listener ignores a further tap until the current one has been dispatched, so
    // a quick double tap calls hideSoft only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideSoft();
      }
    });
    target.bottomManager = Utils.findRequiredViewAsType(source, R.id.bottom_manager, "field 'bottomManager'", LinearLayout.class);
    target.bottomInput = Utils.findRequiredViewAsType(source, R.id.bottom_input, "field 'bottomInput'", LinearLayout.class);
    target.written = Utils.findRequiredViewAsType(source, R.id.written, "field 'written'", TextView.class);
    target.collection = Utils.findRequiredViewAsType(source, R.id.collection, "field 'collection'", TextView.class);
    target.collectionImg = Utils.findRequiredViewAsType(source, R.id.collection_img, "field 'collectionImg'", ImageView.class);
    // The same view backs both the want field and the want() handler; a cast failure here throws
    // before any listener is attached.
    view = Utils.findRequiredView(source, R.id.want, "field 'want' and method 'want'");
    target.want = Utils.castView(view, R.id.want, "field 'want'", TextView.class);
    viewWant = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.want();
      }
    });
    target.recommendTitle = Utils.findRequiredViewAsType(source, R.id.recommend_title, "field 'recommendTitle'", TextView.class);
    target.keyBoardLinearLayout = Utils.findRequiredViewAsType(source, R.id.key_layout, "field 'keyBoardLinearLayout'", KeyBoardLinearLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.emptyPage = Utils.findRequiredViewAsType(source, R.id.emptyPage, "field 'emptyPage'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.share, "field 'shareView' and method 'share'");
    target.shareView = Utils.castView(view, R.id.share, "field 'shareView'", ImageView.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    view = Utils.findRequiredView(source, R.id.collection_ll, "field 'collection_ll' and method 'collection'");
    target.collection_ll = Utils.castView(view, R.id.collection_ll, "field 'collection_ll'", LinearLayout.class);
    viewCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collection();
      }
    });
    // Uses the platform's android.R.id.empty rather than an app id, so the layout must declare
    // that platform id on an EmptyView.
    target.emptyView = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'emptyView'", EmptyView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    // Bound as a plain View, so no cast check is made for cover.
    target.cover = Utils.findRequiredView(source, R.id.cover, "field 'cover'");
    view = Utils.findRequiredView(source, R.id.scan_prime_info, "field 'scanPrimeInfo' and method 'toB2CDetail'");
    target.scanPrimeInfo = Utils.castView(view, R.id.scan_prime_info, "field 'scanPrimeInfo'", LinearLayout.class);
    viewScanPrimeInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toB2CDetail();
      }
    });
    // The back, written_ll and send views are bound for clicks only; the activity has no field for
    // them, so viewBack, viewWritten and viewSend are their only references.
    view = Utils.findRequiredView(source, R.id.back_view, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.written_ll, "method 'written'");
    viewWritten = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.written();
      }
    });
    view = Utils.findRequiredView(source, R.id.send, "method 'send'");
    viewSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
  }

  /**
   * Clears everything the constructor set; it is annotated CallSuper, so any subclass that
   * overrides it must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    ProductDetailActivity target = this.target;
    // A second call finds target already null and throws instead of dereferencing cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so any later unbind call fails at the guard above.
    this.target = null;

    // Nulling the activity's fields drops its references to the view tree, so the views can be
    // collected even if the activity object lives on.
    target.recommendRecyclerView = null;
    target.picRecyclerView = null;
    target.tagLayout = null;
    target.authorView = null;
    target.description = null;
    target.number = null;
    target.editText = null;
    target.hideSoft = null;
    target.bottomManager = null;
    target.bottomInput = null;
    target.written = null;
    target.collection = null;
    target.collectionImg = null;
    target.want = null;
    target.recommendTitle = null;
    target.keyBoardLinearLayout = null;
    target.container = null;
    target.emptyPage = null;
    target.shareView = null;
    target.collection_ll = null;
    target.emptyView = null;
    target.scrollView = null;
    target.cover = null;
    target.scanPrimeInfo = null;

    // Each anonymous listener captures the activity, so leaving it on the view would keep the
    // activity reachable from the view; the listener is removed before the reference is dropped.
    viewHideSoft.setOnClickListener(null);
    viewHideSoft = null;
    viewWant.setOnClickListener(null);
    viewWant = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewCollection.setOnClickListener(null);
    viewCollection = null;
    viewScanPrimeInfo.setOnClickListener(null);
    viewScanPrimeInfo = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewWritten.setOnClickListener(null);
    viewWritten = null;
    viewSend.setOnClickListener(null);
    viewSend = null;
  }
}
