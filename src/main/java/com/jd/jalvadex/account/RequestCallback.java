/*
 * Callback base that takes a success flag, a typed result and a message in one call.
 */
package com.jd.jalvadex.account;

public abstract class RequestCallback<T> {
    public abstract void requestCallBack(boolean isSuccess, T t, String msg);
}
