/*
 * Detects the soft keyboard opening and closing by reading the activity window's visible height on
 * every global layout pass. Large jumps are reported to a callback with their size.
 */
package com.jalvadex.shop_detail.views;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘弹出和收起：比较窗口可见高度的变化
 */
public class SoftKeyBoardListener {

    /**
     * The last settled visible height, where 0 means nothing has been measured yet. setListener
     * creates one instance per call, and its layout listener captures it.
     */
    private int visibleHeight;

    public static void setListener(Activity activity, final OnSoftKeyBoardChangeListener listener) {
        final View rootView = activity.getWindow().getDecorView();
        final SoftKeyBoardListener state = new SoftKeyBoardListener();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int height = r.height();
                // The first layout pass only records the baseline height and reports nothing.
                if (state.visibleHeight == 0) {
                    state.visibleHeight = height;
                    return;
                }
                // Changes of 200 px or less are ignored and the baseline is kept. For example,
                // baseline 1800 and new height 1000 reports a show of 800 and makes 1000 the
                // baseline; going back to 1800 then reports a hide of 800.
                if (state.visibleHeight - height > 200) {
                    listener.keyBoardShow(state.visibleHeight - height);
                    state.visibleHeight = height;
                } else if (height - state.visibleHeight > 200) {
                    listener.keyBoardHide(height - state.visibleHeight);
                    state.visibleHeight = height;
                }
            }
        });
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
