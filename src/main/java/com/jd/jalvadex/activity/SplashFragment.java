/*
 * Shows a splash ad on behalf of a SplashAdController presenter, which this fragment attaches
 * itself to in onCreate before calling initAds. The View2 callbacks drive the screen:
 * showAd(String) loads the URL through Glide as a GIF or a bitmap, updateProgress rewrites the
 * skip label, and exitAd ends the splash. A successful load reaches showAd(Bitmap), which reveals
 * the skip label, reports the image to the presenter and asks MainActivity to show its home stub.
 * Load failure, the skip label and exitAd all end in finishSplash. The callbacks use skipView and
 * adView, which exist only after onCreateView has run initAdViews.
 */
package com.jd.jalvadex.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.ihongqiqu.http.AppLogger;
import util.DensityUtil;
import com.jd.jalvadex.MainActivity;
import com.jd.jalvadex.R;
import com.jd.jalvadex.abs.PresenterContract;
import com.jd.jalvadex.repository.BitmapRequestFactory;
import com.jd.jalvadex.repository.GifRequestFactory;
import com.jd.jalvadex.repository.SplashAdController;
import com.jd.jalvadex.utils.ImageUrlUtils;
import com.jd.jalvadex.utils.ResourceUtils;

import face.bean.CertifyListener;

import org.greenrobot.eventbus.EventBus;

import util.track.TrackUtils;

public class SplashFragment extends Fragment implements View.OnClickListener, PresenterContract.View2 {

    /**
     * Screen size from DensityUtil, used as the target size of the bitmap request so Glide decodes
     * to the screen's dimensions.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Obtained through createPresenter, so a subclass can supply a different controller; it is
     * used from onCreate onward.
     */
    private SplashAdController presenter;
    private Activity activity;
    private TextView skipView;
    private ImageView adView;
    /**
     * Container from the inflated layout that the code-built skip label is added to.
     */
    private FrameLayout rootLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        screenWidth = DensityUtil.getScreenWidth(activity);
        screenHeight = DensityUtil.getScreenHeight(activity);
        // Width and height are joined with no separator, so 1080 and 1920 log as "10801920".
        AppLogger.log("", screenWidth + "" + screenHeight);
        presenter = createPresenter();
        presenter.attachView(this);
        presenter.initAds();
        TrackUtils.trackPage("", "");

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.activity_app_splash, container, false);
        initAdViews(view);
        return view;
    }

    protected SplashAdController createPresenter() {
        return new SplashAdController();
    }

    /**
     * A null bitmap comes from the GIF branch, where Glide has already put the drawable into
     * adView. In that case only the skip label, presenter and home stub are updated, and
     * onImageReady receives null.
     */
    public void showAd(Bitmap bitmap) {
        skipView.setVisibility(View.VISIBLE);
        if (bitmap != null) {
            adView.setImageBitmap(bitmap);
        }
        presenter.onImageReady(bitmap);
        // getActivity is null once the fragment is detached; the cast requires the host to be
        // MainActivity.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).showHomeStub();
        }
    }

    @Override
    public void exitAd() {
        presenter.cancelCountdown();
        finishSplash();
    }

    /**
     * The value i is formatted into the skip_label string resource and also logged.
     */
    @Override
    public void updateProgress(int i) {
        Log.d("", i + "");
        skipView.setText(ResourceUtils.getString2(R.string.skip_label, i));
    }

    @Override
    public void showAd(String adUrl) {
        // The branch is picked by ImageUrlUtils.isGifUrl. GIFs load straight into adView, and
        // other URLs load into a screen-sized custom target.
        if (ImageUrlUtils.isGifUrl(adUrl)) {
            GifRequestFactory factory = new GifRequestFactory();
            factory.createGifRequest(getActivity(), adUrl)
                    .listener(new RequestListener<GifDrawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                            finishSplash();
                            // Returning false lets Glide continue with its own failure handling
                            // after the splash is closed.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                            showAd((Bitmap) null);
                            // Returning false lets Glide still set the GIF drawable into adView,
                            // which is why showAd is given null here.
                            return false;
                        }
                    })
                    .into(adView);
        } else {
            BitmapRequestFactory factory = new BitmapRequestFactory();
            factory.createBitmapRequest(getActivity(), adUrl)
                    .into(new SimpleTarget(screenWidth, screenHeight) {
                        @Override
                        public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                            onBitmapReady((Bitmap) resource, transition);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            finishSplash();
                        }

                        // Narrows the raw resource to Bitmap and forwards it to showAd(Bitmap);
                        // the transition is ignored.
                        public void onBitmapReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> glideAnimation) {
                            showAd(resource);
                        }
                    });
        }
    }

    /**
     * Runs the setup only while adView is unset, so the skip label is added to rootLayout once.
     */
    private void initAdViews(View view) {
        if (adView == null) {
            //广告页面
            rootLayout = (FrameLayout) view.findViewById(R.id.lay_root);
            adView = (ImageView) view.findViewById(R.id.iv_ad);
            // Raises the ad image above its siblings in the root frame so it receives taps.
            adView.bringToFront();
            adView.setClickable(true);
            adView.setOnClickListener(this);

            //倒计时跳过按钮
            skipView = new TextView(activity);
            // The wrap-content label sits in the top-right corner, 30dp below the top and 10dp
            // from the right edge, converted to pixels by dip2px.
            FrameLayout.LayoutParams skipButtonLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            skipButtonLayoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
            skipButtonLayoutParams.topMargin = DensityUtil.dip2px(activity, 30.0F);
            skipButtonLayoutParams.rightMargin = DensityUtil.dip2px(activity, 10.0F);
            skipView.setLayoutParams(skipButtonLayoutParams);
            skipView.setTextColor(Color.WHITE);
            skipView.setBackgroundResource(R.drawable.bg_skip);
            // Gives the label the skip_btn id that onClick switches on.
            skipView.setId(R.id.skip_btn);
            // Padding is in raw pixels, unlike the dp-converted margins.
            skipView.setPadding(25, 10, 25, 10);
            skipView.setClickable(true);
            skipView.setOnClickListener(this);
            // Stays hidden until showAd(Bitmap) makes it visible after an image loads.
            skipView.setVisibility(View.GONE);
            skipView.setGravity(Gravity.CENTER);
            // Shows the label with 3 before the first countdown update arrives.
            updateProgress(3);
            rootLayout.addView(skipView);
        }
    }

    /**
     * Signals the end of the splash by posting CertifyListener(1) on the default EventBus, then
     * stops the presenter's countdown.
     */
    void finishSplash() {
        EventBus.getDefault().post(new CertifyListener(1));
        presenter.cancelCountdown();
    }

    /**
     * Forwards to the presenter like an ad tap, but without the tracking calls in onClick.
     */
    public void clickEvent(View view) {
        presenter.onAdClicked();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id: skip_btn is the code-built label and iv_ad is the ad image from
        // the layout.
        switch (v.getId()) {
            case R.id.skip_btn:
                finishSplash();
                TrackUtils.trackEvent("", "", "", new String[0]);
                break;
            case R.id.iv_ad:
                TrackUtils.trackEvent("", "", "", new String[0]);
                presenter.onAdClicked();
                TrackUtils.trackPage("", "");
                break;
        }
    }

}
