/*
 * Callback pair that reports an ad load outcome by id and url, with the loaded value passed on
 * success.
 */
package com.jd.jalvadex.repository;

public interface AdLoadCallback<T> {
    void onSuccess(String id, String url, T bitmap);
    void onFailure(String id, String url);
}
