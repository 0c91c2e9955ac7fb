/*
 * Callback contract reporting either an error, with command code and message, or a result string.
 */
package com.jd.jalvadex.account;

public interface ResultCallback {
    void onError(int cmd, String msg);
    void onSuccess(String result);
}
