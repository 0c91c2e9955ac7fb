/*
 * Base for screens that supply their own layout. onCreate sets the layout from getContentView and
 * binds ButterKnife fields to it. Only when getContentFragment returns non-null does it put that
 * fragment into fl_container. It also offers one reused, non-cancelable loading dialog.
 */
package com.jd.jalvadex.base;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Window;
import android.view.WindowManager;

import com.jd.jalvadex.R;

import butterknife.ButterKnife;

/**
 * 无标题栏页面：内容布局由 getContentView 给出；getContentFragment 给出的页面放进 fl_container。
 */
public abstract class NoActionBarActivity extends CommonActivity {

    protected Dialog dialog;

    public abstract int getContentView();

    public Fragment getContentFragment() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getContentView());
        // Bound after setContentView, since the views must already exist for the lookups.
        ButterKnife.bind(this);
        Fragment fragment = getContentFragment();
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
        }
    }

    /**
     * Lets the content draw under a transparent status bar; call before super.onCreate.
     */
    public void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * The dialog is built on first use and reused afterwards; showing is skipped while the
     * activity is finishing.
     */
    public void showDialog() {
        if (dialog == null) {
            dialog = new Dialog(this, R.style.LoadingDialog);
            dialog.setContentView(R.layout.dialog_loading);
            dialog.setCancelable(false);
        }
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Does nothing when the dialog was never created or is already hidden.
     */
    public void dissmissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
