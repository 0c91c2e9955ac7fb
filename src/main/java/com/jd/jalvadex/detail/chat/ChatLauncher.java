/*
 * Opens a chat about a commodity by first asking DataRepository for the item's chat group. A
 * response whose group has type 1 opens that group's web URL in a WebActivity, and any other type
 * starts MyChatActivity with the given ids. A failed request, missing data or a type 1 group
 * without a URL shows a toast instead. Nothing happens if the activity is already finishing, and
 * exceptions thrown while issuing the request are printed rather than propagated.
 */
package com.jd.jalvadex.detail.chat;

import response.ApiResponse;

import android.app.Activity;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jd.jalvadex.account.DataRepository;
import com.jd.jalvadex.account.RequestCallback;
import com.jd.jalvadex.chat.MyChatActivity;
import com.jd.jalvadex.model.SkuMessage;
import com.jd.jalvadex.utils.UrlUtils;
import com.jd.web.WebActivity;

import util.ToastUtil;

public class ChatLauncher {
    /**
     * Both ids are sent to the repository as decimal strings, for example 1001 becomes "1001".
     */
    public static void openChat(final Activity activity, final long commodityId, final long commodityUin) {
        if (activity.isFinishing()) {
            return;
        }
        try {
            DataRepository.getInstance().getItemIm(activity, true, commodityId + "", commodityUin + "", new RequestCallback() {
                @Override
                public void requestCallBack(boolean success, Object data, String errorMessage) {
                    // The untyped result is cast unchecked to the expected response type before
                    // handling.
                    handleResponse(success, (ApiResponse<SkuMessage>) data, errorMessage);
                }

                public void handleResponse(boolean success, ApiResponse<SkuMessage> data, String errorMessage) {
                    // Any of a failed call, a null response, null data or a null group falls
                    // through to the toast.
                    if (success && data != null && data.data != null && data.data.imGroup != null) {
                        // group type 1 is served as a web page, anything else opens the native chat
                        if (data.data.imGroup.groupType != null && data.data.imGroup.groupType == 1) {
                            if (!TextUtils.isEmpty(data.data.imGroup.ddUrl)) {
                                // The URL is normalized first and opened with an empty title.
                                WebActivity.startWithTitle(activity, UrlUtils.normalizeUrl(data.data.imGroup.ddUrl), "", false);
                            } else {
                                ToastUtil.showToast(activity, "暂无无法操作");
                            }

                        } else {
                            // The native chat is started with the caller's ids, not with values
                            // from the response.
                            MyChatActivity.start(activity, commodityId, commodityUin);
                        }
                    } else {
                        ToastUtil.showToast(activity, "暂无无法操作");
                    }
                }
            });

        } catch (Exception e) {
            // Only exceptions raised while starting the request are caught here; the callback runs
            // later, outside this try.
            ThrowableExtension.printStackTrace(e);
        }
    }

}
