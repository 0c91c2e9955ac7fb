/*
 * Receives the motion state string on each sensor reading after the first.
 */
package com.jd.idcard.media;

/**
 * 手机静止（"static"）或移动（"move"）时回调
 */
public interface MotionCallback {
	void onMotionChanged(String returnInfo);
}
