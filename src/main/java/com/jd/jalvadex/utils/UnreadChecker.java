/*
 * Finds out whether the message badge should show. If the user is logged in, it first asks for the
 * logistics message count. Only when that request fails or reports no messages does it ask for the
 * leave-message count. The caller's callback gets exactly one answer per checkUnread call.
 */
package com.jd.jalvadex.utils;

import android.app.Activity;

import com.jd.jalvadex.account.DataRepository;
import com.jd.jalvadex.account.RequestCallback;
import com.jalvadex.logistics.LogisticsAllInfo;
import com.jalvadex.message.AllComment;

import response.ApiResponse;

/**
 * 消息角标：登录后有未读的物流消息或留言时为 true。
 */
public class UnreadChecker {

    public interface UnreadCallback {
        void onResult(boolean showMarker);
    }

    public static void checkUnread(final Activity activity, final UnreadCallback callback) {
        // When logged out, the answer is given at once on the calling thread, and no request is
        // sent.
        if (!LoginState.isLoggedIn()) {
            callback.onResult(false);
            return;
        }
        DataRepository.getInstance().getMsgCountAndLastMsg(activity, false, new RequestCallback() {
            @Override
            public void requestCallBack(boolean success, Object data, String msg) {
                // data is cast without a check. A failed call can still pass null, and the null
                // checks below treat that as "no unread".
                ApiResponse<LogisticsAllInfo> response = (ApiResponse<LogisticsAllInfo>) data;
                if (success && response != null && response.data != null
                        && response.data.count != null && response.data.count > 0) {
                    callback.onResult(true);
                } else {
                    // Falling through to the second request covers both a failed logistics request
                    // and a count of zero.
                    checkLeaveMessages(activity, callback);
                }
            }
        });
    }

    private static void checkLeaveMessages(Activity activity, final UnreadCallback callback) {
        DataRepository.getInstance().getLeaveMsgCount(activity, false, new RequestCallback() {
            @Override
            public void requestCallBack(boolean success, Object data, String msg) {
                ApiResponse<AllComment> response = (ApiResponse<AllComment>) data;
                // true only when the request worked and the total is above zero.
                callback.onResult(success && response != null && response.data != null && response.data.total > 0);
            }
        });
    }
}
