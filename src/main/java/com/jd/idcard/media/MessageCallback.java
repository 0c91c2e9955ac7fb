/*
 * A single-method callback that carries a message string from the ID card capture flow.
 */
package com.jd.idcard.media;

/**
 * 身份证拍摄完成时回调（"done"）
 */
public interface MessageCallback {
	void onMessage(String message);
}
