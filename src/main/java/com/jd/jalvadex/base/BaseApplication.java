/*
 * Keeps a list of live activities filled by lifecycle callbacks: each activity is added when
 * created and dropped when destroyed. The public helpers look activities up, finish them, or
 * finish all of them by simple class name. onCreate stores the singleton first, then registers the
 * callbacks, sets up RetrofitClient with the business gateway and starts InitService.
 */
package com.jd.jalvadex.base;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.jd.jalvadex.config.UrlConfig;
import com.jd.web.X5Application;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import api.RetrofitClient;

/**
 * 应用入口：登记所有打开的页面（按类名查找、关闭），启动时初始化网络并启动 InitService。
 */
public class BaseApplication extends X5Application {

    private static BaseApplication instance;

    private final List<Activity> activities = new ArrayList<>();

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        // Set before anything else so getInstance returns this object for all code that runs from
        // here on.
        instance = this;
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityRegistry());
        RetrofitClient.init(this, UrlConfig.bizGatewayUrl);
        startService(new Intent(this, InitService.class));
    }

    /**
     * The same activity is never listed twice, even if it is also added by hand after the
     * callback.
     */
    public void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /**
     * Drops the named activities that are finishing; a live one of the same name stays.
     */
    public void removeActivity(String simpleName) {
        Iterator<Activity> it = activities.iterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            if (activity.getClass().getSimpleName().equals(simpleName) && activity.isFinishing()) {
                it.remove();
            }
        }
    }

    public void finishActivity(String simpleName) {
        // Iterates over a copy because matching entries are removed from the list inside the loop;
        // every match is finished, not just the first.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().getSimpleName().equals(simpleName)) {
                activity.finish();
                activities.remove(activity);
            }
        }
    }

    /**
     * Compares simple names only, so same-named classes in different packages count as one. This
     * returns true from creation until destruction or removal by finishActivity or exitApp.
     */
    public boolean hasActivity(String simpleName) {
        for (Activity activity : activities) {
            if (activity.getClass().getSimpleName().equals(simpleName)) {
                return true;
            }
        }
        return false;
    }

    public boolean isActivityOpened(String simpleName) {
        return hasActivity(simpleName);
    }

    public int getActivityCount() {
        return activities.size();
    }

    /**
     * Finishes every open activity.
     */
    public void exitApp() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        // The list is emptied at once; the later onActivityDestroyed calls then find nothing to
        // remove.
        activities.clear();
    }

    private class ActivityRegistry implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            addActivity(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
