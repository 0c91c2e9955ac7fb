/*
 * Shows a URL in the WebActivity screen with a token requested and the progress bar off. On
 * creation it closes the splash activity through BaseApplication. The close button and a back
 * press that has no web history left both run finishWithAnimation, which fades out and posts
 * CertifyListener(1).
 */
package com.jd.jalvadex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.jd.jalvadex.R;
import com.jd.jalvadex.base.BaseApplication;
import com.jd.web.WebActivity;

import face.bean.CertifyListener;

import org.greenrobot.eventbus.EventBus;

public class WebWrapperActivity extends WebActivity {

	/**
	 * FLAG_ACTIVITY_NEW_TASK allows starting from a non-Activity context such as the application
	 * context.
	 */
	public static void start(@NonNull Context context, @NonNull String url) {
		Intent intent;
		intent = new Intent(context, WebWrapperActivity.class);
		intent.putExtra("title", "");
		intent.putExtra("url", url);
		intent.putExtra("isAddToken", true);
		intent.putExtra("isShowProgress", false);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


		context.startActivity(intent);

    }

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		((BaseApplication)getApplication()).finishActivity(SplashActivity.class.getSimpleName());
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithAnimation();
            }
        });
    }

	@Override
	public void onBackPressed() {
		// Back goes through the web fragment's history first and only closes when there is nothing
		// left to go back to.
		if (!fragment.goBackIfPossible()) {
			finishWithAnimation();
		}
	}

	private void finishWithAnimation() {
		finish();
		overridePendingTransition(R.anim.ad_fade_in, R.anim.ad_fade_out);
		// Posts the same CertifyListener(1) as the splash screen does when it finishes.
		EventBus.getDefault().post(new CertifyListener(1));
	}
}
