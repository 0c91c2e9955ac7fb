/*
 * Shows confirm/cancel alerts and builds dialogs with custom content. showConfirmDialog is the
 * cancelable case of showCancelableConfirmDialog, and createDialog hands off to the easeui
 * DialogUtil.
 */
package com.jd.jalvadex.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * 确认框与自定义内容的对话框。
 */
public class DialogUtil {

    public interface DialogCallback {
        void confirmClick();

        void cancelClick();
    }

    public static void showConfirmDialog(Context context, String msg, String confirm, String cancel, DialogCallback callback) {
        showCancelableConfirmDialog(context, msg, confirm, cancel, true, callback);
    }

    /**
     * A message with a confirm and a cancel button; back or a tap outside closes it only when
     * cancelable, without calling either callback.
     */
    public static void showCancelableConfirmDialog(Context context, String msg, String confirm, String cancel,
                                                   boolean cancelable, final DialogCallback callback) {
        // For an activity that is finishing, nothing is shown and no callback runs, since its
        // window is going away.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton(confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // callback must be non-null; the button also dismisses the dialog.
                        callback.confirmClick();
                    }
                })
                .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.cancelClick();
                    }
                })
                .setCancelable(cancelable)
                .create();
        // setCancelable covers the back key, while outside taps need this separate call.
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }

    /**
     * A shown dialog holding the view, full width at the given gravity.
     */
    public static Dialog createDialog(Context context, View view, int gravity, int animationId, boolean cancelOnTouch) {
        // context must be an Activity; any other Context fails the cast.
        return com.hyphenate.easeui.utils.DialogUtil.buildDialog((Activity) context, view, gravity, animationId, cancelOnTouch);
    }
}
