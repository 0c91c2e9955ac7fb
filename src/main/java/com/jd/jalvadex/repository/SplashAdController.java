/*
 * Drives the splash ad: whether to show one, which one, and when to leave. initAds resolves the
 * activity from the view and loads the cached ad list. requestAd then starts a 5-second fallback
 * countdown and asks the CMS endpoint whether ads are switched on. If they are, the ad list is
 * fetched, the ad whose date range contains the start time is shown, the list is cached, and the
 * next upcoming ad is preloaded. Refusals, missing data and errors mostly end in cancelCountdown
 * followed by adView.exitAd, while failures of the list fetch fall back to the cached list.
 * onImageReady restarts the countdown at 3 seconds, and skipAd stops it.
 */
package com.jd.jalvadex.repository;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ihongqiqu.http.ErrorCallback;
import com.ihongqiqu.http.HttpRequest;
import com.ihongqiqu.http.SuccessCallback;
import com.jd.jalvadex.R;
import com.jd.jalvadex.abs.MvpPresenter;
import com.jd.jalvadex.abs.PresenterContract;
import com.jd.jalvadex.activity.WebWrapperActivity;
import com.jd.jalvadex.config.UrlConfig;
import com.jd.jalvadex.utils.CacheUtils;
import com.jd.jalvadex.utils.Countdown;
import com.jd.jalvadex.utils.UrlUtils;
import com.jalvadex.init.AdInfo;
import com.jalvadex.init.AdStatus;

import response.ApiResponse;
import util.ChannelUtil;

import java.io.Serializable;
import java.text.ParseException;
import java.util.HashMap;
import java.util.List;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class SplashAdController extends MvpPresenter<PresenterContract.View2> {
    private final String tag = SplashAdController.class.getSimpleName();
    private PresenterContract.View2 adView;
    private CacheUtils cache;
    /**
     * Loaded from the cache in initAds and replaced by the network list on success; it is saved
     * back under tag plus "sDateAd".
     */
    private List<AdInfo.AdFakeInfo> adList;
    private Countdown countdownTimer;
    /**
     * Seconds since the epoch, because it is compared directly with each ad's startDate and
     * endDate.
     */
    private long startTime;
    /**
     * Set as a side effect of findCurrentAd and read by onAdClicked to decide where a tap leads.
     */
    private AdInfo.AdFakeInfo linkAd;
    private Activity activity;
    /**
     * Until an image is ready, countdown ticks are not forwarded to the view.
     */
    private boolean imageReady;
    /**
     * Once true, startCountdown does nothing, and nothing here sets it back to false.
     */
    private boolean skipped;

    public void initAds() {
        adView = getView();
        // The view must be an Activity or a Fragment attached to one, because activity feeds
        // CacheUtils, ChannelUtil and later navigation.
        if (adView instanceof Activity) {
            activity = (Activity) adView;
        } else if (adView instanceof Fragment) {
            activity = ((Fragment) adView).getActivity();
        }
        cache = CacheUtils.get(activity);
        //初始化数据
        adList = ((List<AdInfo.AdFakeInfo>) cache.getObject(tag + "sDateAd"));

        requestAd();
    }

    public void onImageReady(Bitmap bitmap) {
        // Replaces the running fallback timer with a fresh 3-second one. Example: an image
        // arriving 2 s into the 5-second timer stays up another 3 s, not the remaining 3 of the
        // old timer.
        cancelCountdown();
        imageReady = true;
        startCountdown(3);
    }

    public void onAdClicked() {
        if (linkAd != null) {
            // Only an ad with isLink equal to "yes" and a non-empty linkUrl reacts to taps. skipAd
            // runs first, so the timer cannot call exitAd after the web page opens.
            if (linkAd.isLink.equals("yes") && !TextUtils.isEmpty(linkAd.linkUrl)) {
                Log.d("SplashActivity", ">>>进入广告");
                skipAd();
                WebWrapperActivity.start(activity, UrlUtils.normalizeUrl(linkAd.linkUrl));
                activity.overridePendingTransition(R.anim.ad_fade_in, R.anim.ad_fade_out);
            }
        }
    }

    private void requestAd() {
        // The countdown starts before any request, so a slow or silent server still ends the
        // splash after 5 s through onFinish.
        startCountdown(5);
        startTime = System.currentTimeMillis() / 1000;
        checkAdSwitch();
    }

    private void checkAdSwitch() {
        Log.d("SplashActivity", tag + ">>>reqHaveAD");
        final HashMap<String, String> params = new HashMap<>();
        final String channel = ChannelUtil.getChannel(activity);
        // The channel picks the ids sent here and also which AdStatus field is read from the
        // response, so the two must stay paired.
        if ("MI".equals(channel)) {
            params.put("ids", "app_mi_if_open");
        } else {
            params.put("ids", "startAdgifOnoff");
        }
        new HttpRequest().params(params)
                .url(UrlConfig.cmsPath)
                .success(new SuccessCallback() {
                    @Override public void onSuccess(String response) {
                        try {
                            if (response != null) {
                                ApiResponse<AdStatus> json = new Gson().fromJson(
                                        response,
                                        new TypeToken<ApiResponse<AdStatus>>() {
                                        }.getType());
                                if (json.code == 0) {
                                    AdStatus adStatus = json.data;
                                    if ("MI".equals(channel)) {
                                        if (adStatus.app_mi_if_open != null && adStatus.app_mi_if_open.size() > 0) {
                                            // Only the first entry of the switch list is checked,
                                            // and it must equal "open" exactly.
                                            if (adStatus.app_mi_if_open.get(0).onoff.equals("open")) {
                                                requestAdList();
                                            } else {
                                                cancelCountdown();
                                                adView.exitAd();
                                            }
                                        } else {
                                            cancelCountdown();
                                            adView.exitAd();
                                        }
                                    } else {
                                        if (adStatus.startAdgifOnoff != null && adStatus.startAdgifOnoff.size() > 0) {
                                            if (adStatus.startAdgifOnoff.get(0).onoff.equals("open")) {
                                                requestAdList();
                                            } else {
                                                cancelCountdown();
                                                adView.exitAd();
                                            }
                                        } else {
                                            cancelCountdown();
                                            adView.exitAd();
                                        }
                                    }
                                } else {
                                    cancelCountdown();
                                    adView.exitAd();
                                }
                            } else {
                                cancelCountdown();
                                adView.exitAd();
                            }
                        } catch (Exception e) {
                            cancelCountdown();
                            adView.exitAd();
                            ThrowableExtension.printStackTrace(e);
                        }
                    }
                }).error(new ErrorCallback() {
                    @Override public void onError(
                            int errorId,
                            String errorMsg,
                            Throwable err) {
                        Log.d("SplashActivity", tag + ">>>reqHaveAD fail");
                        cancelCountdown();
                        adView.exitAd();
                    }
                }).method("post")
                .request();
    }

    private void requestAdList() {
        Log.d("SplashActivity", tag + ">>>reqAD");
        final HashMap<String, String> params = new HashMap<>();
        final String channel = ChannelUtil.getChannel(activity);
        if ("MI".equals(channel)) {
            params.put("ids", "app_mi_open_info");
        } else {
            params.put("ids", "startAdgifList");
        }
        new HttpRequest().params(params)
                .url(UrlConfig.cmsPath)
                .success(new SuccessCallback() {
                    @Override public void onSuccess(String response) {
                        if (response != null) {
                            final ApiResponse<AdInfo> json;
                            try {
                                json = new Gson().fromJson(response,
                                        new TypeToken<ApiResponse<AdInfo>>() {
                                        }.getType());
                            } catch (Exception e) {
                                showCachedAd();
                                return;
                            }
                            // A null parse result, or a success code with no data, falls back to
                            // the cached list just as a parse failure does.
                            if (json == null || (json.code == 0 && json.data == null)) {
                                showCachedAd();
                                return;
                            }
                            if (json.code == 0) {
                                if ("MI".equals(channel)) {
                                    // The network list overwrites the cached one before an ad is
                                    // chosen; a null field here makes findCurrentAd return null,
                                    // which exits the ad.
                                    adList = json.data.app_mi_open_info;
                                } else {
                                    adList = json.data.startAdgifList;
                                }
                                try {
                                    AdInfo.AdFakeInfo currentAd = findCurrentAd();
                                    if (currentAd != null) {
                                        adView.showAd(UrlConfig.imageUrl + currentAd.imgAndroid);
                                        Log.d("SplashActivity",
                                                ">>>走缓存或者网络");
                                        // The list is cached only after an ad matching the current
                                        // time has been found.
                                        cache.putObject(tag + "sDateAd", (Serializable) adList);
                                        // Returns the first ad in list order that starts later,
                                        // not necessarily the earliest one.
                                        AdInfo.AdFakeInfo nextAd = findNextAd();
                                        if (nextAd != null) {
                                            PreLoadADService.startPreload(nextAd);
                                        }
                                    } else {
                                        cancelCountdown();
                                        adView.exitAd();
                                    }
                                } catch (Exception e) {
                                    cancelCountdown();
                                    adView.exitAd();
                                }
                            }
                        } else {
                            cancelCountdown();
                            adView.exitAd();
                        }
                    }
                }).error(new ErrorCallback() {
                    @Override
                    public void onError(int errorId, String errorMsg, Throwable err) {
                        // On a network error, the list loaded from the cache in initAds is used.
                        showCachedAd();
                    }
                })
                .method("post")
                .request();
    }

    private void showCachedAd() {
        try {
            AdInfo.AdFakeInfo currentAd = findCurrentAd();
            if (currentAd != null) {
                adView.showAd(
                        UrlConfig.imageUrl + currentAd.imgAndroid);
            } else {
                cancelCountdown();
                adView.exitAd();
            }
        } catch (ParseException e) {
            cancelCountdown();
            adView.exitAd();
        }
    }

    private void startCountdown(int duration) {
        // After skipAd, no new timer is created, so a late onImageReady cannot restart the
        // countdown.
        if (!skipped) {
            countdownTimer = new Countdown(duration) {
                @Override
                public void onTick(int i) {
                    Log.d("SplashActivity", ">>>剩余" + i);
                    // Each tick passes the remaining count on to the view only once the image is
                    // ready; onFinish exits the ad in either case.
                    if (imageReady) {
                        adView.updateProgress(i);
                    }
                }

                @Override
                public void onFinish() {
                    Log.d("SplashActivity", ">>>自动结束");
                    adView.exitAd();
                }
            }.start();
        }
    }

    /**
     * Picks the first ad in list order whose inclusive range contains startTime. Example: with
     * startTime 1000 and entries (900,999) and (950,1100), the second entry is returned and stored
     * as linkAd.
     */
    AdInfo.AdFakeInfo findCurrentAd() throws ParseException {
        if (adList != null) {
            for (AdInfo.AdFakeInfo fakeInfo : adList) {
                long startDate = fakeInfo.startDate;
                long endDate = fakeInfo.endDate;

                if (startTime >= startDate && startTime <= endDate) {
                    linkAd = fakeInfo;
                    return fakeInfo;
                }
            }
        }
        return null;
    }

    /**
     * Example: with startTime 1000 and entries starting at 1200 and then 1100, the entry starting
     * at 1200 is returned because it comes first.
     */
    AdInfo.AdFakeInfo findNextAd() throws ParseException {
        if (adList != null) {
            for (AdInfo.AdFakeInfo fakeInfo : adList) {
                long startDate = fakeInfo.startDate;
                if (startDate > startTime) {
                    return fakeInfo;
                }
            }
        }
        return null;
    }

    @Override
    public void detachView() {
        super.detachView();
        // Stopping the timer on detach keeps a later onFinish from calling exitAd on a detached
        // view.
        cancelCountdown();
    }

    public void cancelCountdown() {
        if (countdownTimer != null) {
            Log.d("SplashActivity", ">>>清除计时");
            countdownTimer.stop();
            // Nulling the timer turns repeated calls into no-ops.
            countdownTimer = null;
        }
    }

    public void skipAd() {
        cancelCountdown();
        // This is set after the timer has stopped, and it blocks any later startCountdown call,
        // such as one from onImageReady.
        skipped = true;
    }
}
