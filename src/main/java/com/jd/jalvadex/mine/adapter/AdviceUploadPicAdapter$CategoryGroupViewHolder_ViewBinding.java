/*
 * Connects the nine view fields of AdviceUploadPicAdapter.CategoryGroupViewHolder to the views
 * inside one inflated upload cell, and later releases them. The constructor fills every field from
 * the source view, and unbind clears them again; unbind may run only once per binding object.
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
import com.jd.jalvadex.view.SquareImageView;

public class AdviceUploadPicAdapter$CategoryGroupViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled; unbind sets this to null, which is how a second unbind call is
   * detected.
   */
  private AdviceUploadPicAdapter.CategoryGroupViewHolder target;

  @UiThread
  public AdviceUploadPicAdapter$CategoryGroupViewHolder_ViewBinding(
      AdviceUploadPicAdapter.CategoryGroupViewHolder target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from the cell layout or the view has another type,
    // so the layout must contain all nine ids; the quoted text names the field in that error.
    target.goodsPic = Utils.findRequiredViewAsType(source, R.id.goods_pic, "field 'goodsPic'", SquareImageView.class);
    target.garyPic = Utils.findRequiredViewAsType(source, R.id.gary_pic, "field 'garyPic'", SquareImageView.class);
    // The upProgress field is filled from the gary_layout view, as a plain View with no type
    // check.
    target.upProgress = Utils.findRequiredView(source, R.id.gary_layout, "field 'upProgress'");
    target.garyBg = Utils.findRequiredView(source, R.id.gary_bg, "field 'garyBg'");
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", LinearLayout.class);
    target.progressText = Utils.findRequiredViewAsType(source, R.id.progress_text, "field 'progressText'", TextView.class);
    target.addPic = Utils.findRequiredViewAsType(source, R.id.add_pic, "field 'addPic'", ImageView.class);
    target.reUpload = Utils.findRequiredViewAsType(source, R.id.re_upload, "field 'reUpload'", LinearLayout.class);
    target.closeIcon = Utils.findRequiredViewAsType(source, R.id.close_icon, "field 'closeIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdviceUploadPicAdapter.CategoryGroupViewHolder target = this.target;
    // A repeated unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodsPic = null;
    target.garyPic = null;
    target.upProgress = null;
    target.garyBg = null;
    target.progressLayout = null;
    target.progressText = null;
    target.addPic = null;
    target.reUpload = null;
    target.closeIcon = null;
  }
}
