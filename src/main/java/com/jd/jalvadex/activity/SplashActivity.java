/*
 * Splash screen whose ad flow is run by a SplashAdController presenter. onCreate registers the
 * activity with the application, measures the screen and calls initAds. The overridden View2
 * methods showAd, updateProgress and exitAd are this screen's entry points. showAd loads the image
 * at screen size: a loaded bitmap is displayed with the skip button and handed back through
 * onImageReady, while a failed load goes straight to MainActivity. The ad layout is inflated
 * lazily by setupAdViews. goToMain forwards the launch intent's data to MainActivity and finishes
 * this screen.
 */
package com.jd.jalvadex.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ihongqiqu.http.AppLogger;
import util.DensityUtil;
import com.jd.jalvadex.MainActivity;
import com.jd.jalvadex.R;
import com.jd.jalvadex.abs.BasePresenterActivity;
import com.jd.jalvadex.abs.MvpPresenter;
import com.jd.jalvadex.abs.PresenterContract;
import com.jd.jalvadex.base.BaseApplication;
import com.jd.jalvadex.repository.SplashAdController;
import com.jd.jalvadex.utils.ResourceUtils;

import config.ImageLoader;
import util.track.TrackUtils;

public class SplashActivity extends BasePresenterActivity implements View.OnClickListener, PresenterContract.View2 {

    private FrameLayout rootLayout;
    private ImageView adImage;
    private TextView skipButton;

    private int screenWidth;
    private int screenHeight;

    @Override
    protected MvpPresenter createPresenter() {
        return createRepository();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((BaseApplication)getApplication()).addActivity(this);
        // Pixel sizes used as the target size for the ad image load in showAd; they are set before
        // initAds runs.
        screenWidth = DensityUtil.getScreenWidth(this);
        screenHeight = DensityUtil.getScreenHeight(this);
        AppLogger.log("screen", screenWidth + "" + screenHeight);
        ((SplashAdController)presenter).initAds();

        TrackUtils.track("", "");
    }

    protected SplashAdController createRepository() {
        return new SplashAdController();
    }

    /**
     * setupAdViews runs first so adImage and skipButton exist before they are touched; the
     * presenter is told afterwards that the image is on screen.
     */
    public void showAdBitmap(Bitmap bitmap) {
        Log.d("SplashActivity", "");
        setupAdViews();
        skipButton.setVisibility(View.VISIBLE);
        adImage.setImageBitmap(bitmap);
        ((SplashAdController)presenter).onImageReady(bitmap);
    }

    @Override
    public void exitAd() {
        goToMain();
    }

    @Override
    public void updateProgress(int second) {
        // Formats the skip_label string with the remaining seconds, for example a countdown value
        // of 3.
        skipButton.setText(ResourceUtils.getString2(R.string.skip_label, second));
    }

    @Override
    public void showAd(String url) {
        setupAdViews();
        // The bitmap is requested at screen width by height, and DiskCacheStrategy.RESOURCE keeps
        // the decoded result on disk for later launches.
        ImageLoader.with(this)
                .asBitmap()
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(new SimpleTarget(screenWidth, screenHeight) {
                    @Override
                    public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                        onBitmapReady( (Bitmap)resource, transition);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        Log.d("SplashActivity", "");
                        goToMain();
                    }

                    // Not an override of the target's callbacks; it narrows the raw resource to a
                    // Bitmap and hands it to the activity.
                    public void onBitmapReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        SplashActivity.this.showAdBitmap(resource);
                        Log.d("SplashActivity", "");
                    }
                });
    }

    private void setupAdViews() {
        // adImage doubles as the "already set up" flag: the first call inflates the layout and
        // builds the skip button, and later calls do nothing, so showAd followed by showAdBitmap
        // inflates only once.
        if (adImage == null) {
            setContentView(R.layout.activity_app_splash);
            rootLayout = (FrameLayout) findViewById(R.id.lay_root);
            adImage = (ImageView) findViewById(R.id.iv_ad);
            adImage.setOnClickListener(this);

            // The skip button is built in code at the top right, with 30 dp and 10 dp margins
            // converted to pixels; setPadding takes raw pixels.
            skipButton = new TextView(SplashActivity.this);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
            layoutParams.topMargin = DensityUtil.dip2px(this, 30);
            layoutParams.rightMargin = DensityUtil.dip2px(this, 10);
            skipButton.setLayoutParams(layoutParams);
            skipButton.setTextColor(Color.WHITE);
            skipButton.setBackgroundResource(R.drawable.bg_skip);
            // This id is what routes taps on the button to the skip case in onClick.
            skipButton.setId(R.id.skip_btn);
            skipButton.setPadding(25, 10, 25, 10);
            skipButton.setClickable(true);
            skipButton.setOnClickListener(this);
            // Stays hidden until showAdBitmap has an image to show.
            skipButton.setVisibility(View.GONE);
            skipButton.setGravity(Gravity.CENTER);

            rootLayout.addView(skipButton);
        }
    }

    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        super.overridePendingTransition(R.anim.ad_fade_in, R.anim.ad_fade_out);
    }

    void goToMain() {
        // Handler() binds to the looper of the calling thread, and the start of MainActivity runs
        // 10 ms later on that thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Log.d("SplashActivity", " handler");
                Intent intent = new Intent();
                // Copying the launch intent's data URI lets a link that opened the splash screen
                // reach MainActivity.
                intent.setData(getIntent().getData());
                intent.setClass(SplashActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                SplashActivity.this.finish();
                overridePendingTransition(R.anim.ad_fade_in, R.anim.ad_fade_out);
                Log.d("SplashActivity", " handler end");
            }
        }, 10);
    }

    @Override
    public void onBackPressed() {
        // The base call and finish both close the splash screen without opening MainActivity.
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        // The skip button leads to MainActivity at once, while a tap on the ad only records
        // tracking events and passes the click to the presenter's onAdClicked.
        switch (v.getId()) {
            case R.id.skip_btn:
                Log.d("SplashActivity", ">>>skip");
                goToMain();
                TrackUtils.trackWithParams("", "",
                        "", new String[0]);
                break;
            case R.id.iv_ad:
                TrackUtils.trackWithParams("", "",
                        "", new String[0]);
                ((SplashAdController)presenter).onAdClicked();
                TrackUtils.track("", "");
                break;
        }
    }
}
