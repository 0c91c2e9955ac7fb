/*
 * Static helpers that build and show Android alert dialogs. The short showDialog overloads all
 * forward to one of two full versions, passing cancelable true and null or 0 for the parts they
 * leave out. One full version takes string resource ids and the other takes plain strings; each
 * adds the message and the negative button only when one is given. showListDialog shows a titled
 * list of choices, and buildDialog wraps a caller's custom view in a transparent, full-width
 * window and returns it.
 */
package com.hyphenate.easeui.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jd.jalvadex.R;

public class DialogUtil {

    public static void showDialog(Context mContext, String title, String msg, String sure,
                                  DialogInterface.OnClickListener positiveListener) {
        // No cancel text is passed, so the dialog gets only the positive button.
        showDialog(mContext, true, title, msg, sure, null, positiveListener, null, null);
    }

    public static void showDialog(Context mContext, String title, String msg, String sure, String cancel,
                                  DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        showDialog(mContext, true, title, msg, sure, cancel, positiveListener, negativeListener, null);
    }

    public static void showDialog(Context mContext, @StringRes int title, @StringRes int msg, @StringRes int sure,
                                  DialogInterface.OnClickListener positiveListener) {
        // Passing 0 for cancel leaves out the negative button, because the resource-id version
        // adds it only for ids above 0.
        showDialog(mContext, true, title, msg, sure, 0, positiveListener, null, null);
    }

    public static void showDialog(Context mContext, @StringRes int title, @StringRes int msg, @StringRes int sure, @StringRes int cancel,
                                  DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        showDialog(mContext, true, title, msg, sure, cancel, positiveListener, negativeListener, null);
    }

    public static void showDialog(Context mContext, String title, String msg, String sure, DialogInterface.OnClickListener positiveListener,
                                  DialogInterface.OnCancelListener onCancelListener) {
        // Same as the one-button overload, but onCancelListener runs when the user dismisses the
        // dialog with back or by touching outside.
        showDialog(mContext, true, title, msg, sure, null, positiveListener, null, onCancelListener);
    }

    public static void showDialog(Context mContext, boolean cancelable, @StringRes int title, @StringRes int msg,
                                  @StringRes int sure, @StringRes int cancel, DialogInterface.OnClickListener positiveListener,
                                  DialogInterface.OnClickListener negativeListener, DialogInterface.OnCancelListener onCancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(title)
                .setPositiveButton(sure, positiveListener)
                .setCancelable(cancelable)
                .setOnCancelListener(onCancelListener);
        // Resource ids are positive, so 0 or a negative value means no message.
        if (msg > 0) {
            builder.setMessage(msg);
        }
        if (cancel > 0) {
            builder.setNegativeButton(cancel, negativeListener);
        }
        builder.create().show();
    }

    public static void showDialog(Context mContext, boolean cancelable, String title, String msg,
                                  String sure, String cancel, DialogInterface.OnClickListener positiveListener,
                                  DialogInterface.OnClickListener negativeListener, DialogInterface.OnCancelListener onCancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(title)
                .setPositiveButton(sure, positiveListener)
                .setCancelable(cancelable)
                .setOnCancelListener(onCancelListener);
        // The message and negative button are added only when CheckTool.isEmpty does not reject
        // the text.
        if (!CheckTool.isEmpty(msg)) {
            builder.setMessage(msg);
        }
        if (!CheckTool.isEmpty(cancel)) {
            builder.setNegativeButton(cancel, negativeListener);
        }
        builder.create().show();
    }

    public static void showListDialog(Context mContext, @StringRes int title, @NonNull String[] items,
                                       @NonNull DialogInterface.OnClickListener listener) {
        // The listener's which argument is the index of the tapped entry in items, and tapping an
        // entry closes the dialog.
        new AlertDialog.Builder(mContext)
                .setTitle(title)
                .setItems(items, listener)
                .create().show();
    }

    public static void showListDialog(Context mContext, String title, @NonNull String[] items,
                                       @NonNull DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(mContext)
                .setTitle(title)
                .setItems(items, listener)
                .create().show();
    }


    /**
     * Gravity below 0 keeps the window default and an animation id of 0 or less keeps the default
     * animation; returns null if any step throws.
     */
    public static Dialog buildDialog(Activity act, View view, int dialogViewGravity,int dialogWindowAnimationId, boolean canCanceledOnTouch) {
        android.app.AlertDialog alertDialog = null;

        try {

            alertDialog = new android.app.AlertDialog.Builder(act).create();

            Window window = alertDialog.getWindow();
            window.setBackgroundDrawableResource(R.color.transparent);

            if (dialogViewGravity >= 0) {
                window.setGravity(dialogViewGravity);
            }
            if (dialogWindowAnimationId > 0) {
                window.setWindowAnimations(dialogWindowAnimationId);
            }

            // If the activity is finishing the dialog is not shown, yet it is still configured and
            // returned.
            if (!act.isFinishing())
                alertDialog.show();

            // The content view is set after show(), so it replaces the layout AlertDialog installs
            // when it is shown.
            window.setContentView(view);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Width is forced to the full screen width returned by ScreenUtil, whatever the
            // gravity is.
            lp.width = ScreenUtil.getScreenWidth(act);
            window.setAttributes(lp);

            alertDialog.setCanceledOnTouchOutside(canCanceledOnTouch);
        } catch (Throwable e) {
            // Any failure while building or showing yields no dialog
            alertDialog = null;
        }
        return alertDialog;
    }

}
