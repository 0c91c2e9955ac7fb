/*
 * Sets a view's width and height, in pixels or as MATCH_PARENT or WRAP_CONTENT.
 */
package util;

import android.view.View;
import android.view.ViewGroup;

/**
 * 布局参数工具。
 */
public class LayoutParamsUtil {

    public static void setSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        view.setLayoutParams(params);
    }
}
