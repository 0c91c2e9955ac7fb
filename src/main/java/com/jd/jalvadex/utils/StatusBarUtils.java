/*
 * Colours the status bar according to API level. On 21 and above it tints the window's own status
 * bar and lets content draw beneath it; on 19 and 20 it makes the bar translucent and adds a
 * coloured View of status-bar height to the decor view. blendColorAlpha scales the colour's alpha
 * before either path uses it. getStatusBarHeight sizes both that View and the extra padding added
 * by applyStatusBarPadding, which pushes a root view's content below the bar.
 */
package com.jd.jalvadex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.annotation.FloatRange;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具类
 */
public class StatusBarUtils {

    /**
     * A default colour 0 with alpha 0 blends to fully transparent, so on API 19 no extra View is
     * added.
     */
    public static int defaultStatusBarColor = 0;

    public static float defaultStatusBarAlpha = 0.00f;

    public static void applyDefaultStatusBar(Activity activity) {
        applyStatusBar(activity, defaultStatusBarColor, defaultStatusBarAlpha);
    }

    public static void applyStatusBar(Activity activity, int statusBarColor, @FloatRange(from = 0.0, to = 1.0) float alpha) {
        applyStatusBarWindow(activity.getWindow(), statusBarColor, alpha);
    }

    /**
     * @param statusBarColor int color
     * @param alpha          0.00f to 1.00f
     */
    public static void applyStatusBarWindow(Window win, int statusBarColor, @FloatRange(from = 0.0, to = 1.0) float alpha) {
        if (Build.VERSION.SDK_INT >= 21) {
            //将状态栏设置为实色模式，设置状态栏颜色
            win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //允许绘制系统栏背景
            win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            win.setStatusBarColor(blendColorAlpha(statusBarColor, alpha));
            // The flags are ORed into the existing ones so nothing already set is lost.
            // LAYOUT_FULLSCREEN puts content under the bar, so layouts need applyStatusBarPadding
            // or their own inset handling.
            int uiOptions = win.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            win.getDecorView().setSystemUiVisibility(uiOptions);

        } else if (Build.VERSION.SDK_INT >= 19) {
            //将状态栏设置为非实色模式，获取透明状态栏
            win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            addStatusBarView((ViewGroup) win.getDecorView(), statusBarColor, alpha);
        } else if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT > 16) {
            //设置布局全屏模式
            int uiOptions = win.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            win.getDecorView().setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * 处理根布局视图padding，主要用于起始viewTree中无包裹全局容器时。
     */
    public static void applyStatusBarPadding(Context context, View rootView) {
        // Padding is added on every call, so calling this twice on the same view doubles the
        // offset.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams lp = rootView.getLayoutParams();
            // A fixed height grows by the bar height so the content area keeps its size;
            // MATCH_PARENT and WRAP_CONTENT are negative and left alone.
            if (lp != null && lp.height > 0) {
                lp.height += getStatusBarHeight(context);//增高
            }
            rootView.setPadding(
                    rootView.getPaddingLeft(),
                    rootView.getPaddingTop() + getStatusBarHeight(context),
                    rootView.getPaddingRight(),
                    rootView.getPaddingBottom());
        }
    }


    /**
     * 为了兼容19，手动添加一个视图制作出状态栏效果
     *
     * @param statusBarColor int color
     * @param alpha          0.00f to 1.00f
     */
    public static void addStatusBarView(ViewGroup decorViewGroup, int statusBarColor, @FloatRange(from = 0.0, to = 1.0) float alpha) {
        if (Build.VERSION.SDK_INT >= 19) {
            int color = blendColorAlpha(statusBarColor, alpha);
            // The bar View carries the id android.R.id.custom, so a later call finds and recolours
            // it instead of adding another. A blended colour of 0 creates no View.
            View statusBarView = decorViewGroup.findViewById(android.R.id.custom);
            //解决statusBarView复用问题
            if (statusBarView == null && color != 0) {
                statusBarView = new View(decorViewGroup.getContext());
                statusBarView.setId(android.R.id.custom);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(decorViewGroup.getContext()));
                decorViewGroup.addView(statusBarView, lp);
            }
            if (statusBarView != null) {
                // 设置背景颜色
                statusBarView.setBackgroundColor(color);
            }

        }
    }

    /**
     * 颜色中增加Alpha通道
     */
    public static int blendColorAlpha(int colorVale, @FloatRange(from = 0.0, to = 1.0) float alpha) {
        // A colour with a zero alpha byte counts as opaque (0xff), so plain RGB ints work, and the
        // result's alpha is that alpha times the factor, truncated. For example, 0x336699 at 0.5
        // gives 0x7F336699, and 0x80336699 at 0.5 gives 0x40336699.
        int colorAlpha = (colorVale & 0xff000000) == 0x00000000 ? 0xff : colorVale >>> 24;
        return (int) (colorAlpha * alpha) << 24 | (colorVale & 0xffffff);
    }


    /**
     * 获得状态栏的高度
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Uses the platform dimen when it exists; otherwise 24dp converted with the system display
        // metrics, e.g. 72 px at density 3.0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        } else {
            result = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, Resources.getSystem().getDisplayMetrics());
        }
        return result;
    }


}
