/*
 * Detects the soft keyboard by watching the layout's own height. A drop of more than a quarter of
 * the root view's height counts as the keyboard opening, and a rise of the same size counts as it
 * closing. The keyboardShown flag makes the two events alternate, so the listener never gets two
 * shows in a row. It only reacts when the window actually resizes the layout.
 */
package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 根布局：高度明显变小时认为软键盘弹出，恢复时认为软键盘收起，并回调监听。
 */
public class KeyBoardLinearLayout extends LinearLayout {

    private OnSoftKeyboardListener listener;
    private boolean keyboardShown;

    public KeyBoardLinearLayout(Context context) {
        super(context);
    }

    public KeyBoardLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSoftKeyboardListener(OnSoftKeyboardListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // oldh is 0 on the first sizing, so that sizing is never taken as a keyboard; with no
        // listener set, the flag is not updated either.
        if (oldh == 0 || listener == null) {
            return;
        }
        // 高度变化超过四分之一屏才算键盘
        int threshold = getRootView().getHeight() / 4;
        if (!keyboardShown && oldh - h > threshold) {
            keyboardShown = true;
            listener.onShow(oldh - h);
        } else if (keyboardShown && h - oldh > threshold) {
            keyboardShown = false;
            listener.onHide(h - oldh);
        }
    }

    public interface OnSoftKeyboardListener {
        void onShow(int height);

        void onHide(int height);
    }
}
