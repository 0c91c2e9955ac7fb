/*
 * Starts IDCameraActivity with the side to capture in the idtype extra. It uses startActivity, so
 * no result comes back to the caller.
 */
package com.jd.idcard.media;

import android.app.Activity;
import android.content.Intent;

/**
 * 打开身份证拍摄页面，idtype："0" 正面，"1" 背面
 */
public class CameraLauncher {

	public static void launch(Activity activity, String idType) {
		Intent intent = new Intent(activity, IDCameraActivity.class);
		intent.putExtra("idtype", idType);
		activity.startActivity(intent);
	}
}
