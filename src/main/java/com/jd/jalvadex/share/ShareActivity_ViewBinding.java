/*
 * Wires ShareActivity's clickable views to its handlers. The constructor looks up seven required
 * views under the given root and gives each a debouncing click listener that calls the matching
 * activity method. Each view is kept in a field so that unbind can detach its listener and drop
 * both the view and the activity.
 */
package com.jd.jalvadex.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.jalvadex.R;

public class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  private View rootLayoutView;
  private View wxShareView;
  private View friendsShareView;
  private View qqShareView;
  private View qzoneShareView;
  private View weiboShareView;
  private View cancelView;

  @UiThread
  public ShareActivity_ViewBinding(ShareActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description names the
    // handler in that error.
    rootLayoutView = Utils.findRequiredView(source, R.id.root_layout, "method 'root_layout'");
    view = rootLayoutView;
      // The debouncing listener ignores further clicks until its posted re-enable has run, so a
      // fast double tap triggers only one call.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.root_layout();
        }
      });
    wxShareView = Utils.findRequiredView(source, R.id.share_wx, "method 'shareToWX'");
    view = wxShareView;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.shareToWX();
        }
      });
    friendsShareView = Utils.findRequiredView(source, R.id.share_fridens, "method 'shareToWXFridens'");
    view = friendsShareView;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.shareToWXFridens();
        }
      });
    qqShareView = Utils.findRequiredView(source, R.id.share_qq, "method 'shareToQQ'");
    view = qqShareView;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.shareToQQ();
        }
      });
    qzoneShareView = Utils.findRequiredView(source, R.id.share_qzone, "method 'shareToQZONE'");
    view = qzoneShareView;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.shareToQZONE();
        }
      });
    weiboShareView = Utils.findRequiredView(source, R.id.share_weibo, "method 'shareToWeibo'");
    view = weiboShareView;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.shareToWeibo();
        }
      });
    cancelView = Utils.findRequiredView(source, R.id.btn_cancel, "method 'cancel'");
    view = cancelView;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.cancel();
        }
      });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareActivity  target = this.target;
    // A second unbind throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing each listener drops the view's reference to the activity through the anonymous
    // listener.
    rootLayoutView.setOnClickListener(null);

      this.rootLayoutView = null;
    wxShareView.setOnClickListener(null);

      this.wxShareView = null;
    friendsShareView.setOnClickListener(null);

      this.friendsShareView = null;
    qqShareView.setOnClickListener(null);

      this.qqShareView = null;
    qzoneShareView.setOnClickListener(null);

      this.qzoneShareView = null;
    weiboShareView.setOnClickListener(null);

      this.weiboShareView = null;
    cancelView.setOnClickListener(null);

      this.cancelView = null;
  }
}
