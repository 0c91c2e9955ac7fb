/*
 * One static Dialog slot shared across the app: show replaces whatever dialog is up with a new one
 * that cannot be cancelled, and dismiss or hide closes it and empties the slot. A finishing
 * activity gets no dialog.
 */
package refreshfragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.jd.jalvadex.R;

/**
 * 全局加载框：同一时刻只显示一个，dismiss 在没有加载框时什么也不做。
 */
public class LoadingDialog {

    private static Dialog dialog;

    public static void show(Context context) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        // Closing the old dialog first keeps a single one on screen, and no showing dialog loses
        // its reference.
        dismiss();
        dialog = new Dialog(context, R.style.LoadingDialog);
        dialog.setContentView(R.layout.dialog_loading);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        try {
            dialog.show();
        } catch (RuntimeException e) {
            // A context that cannot host a window (not an activity, or one already gone).
            dialog = null;
        }
    }

    public static void dismiss() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (RuntimeException e) {
                // The window was already taken down with its activity.
            }
            // Cleared even when dismiss threw, so the slot never points at a window that is gone.
            dialog = null;
        }
    }

    public static void hide() {
        dismiss();
    }
}
