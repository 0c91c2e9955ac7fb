/*
 * Receives a result code, a message and an untyped data payload from a capture.
 */
package com.jd.idcard.media;

/**
 * 拍照结果："0" 成功，"1" 失败
 */
public interface ResponseCallback {
	void onResponse(String code, String message, Object data);
}
