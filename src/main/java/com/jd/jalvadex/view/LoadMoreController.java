/*
 * Drives the pull-up footer of a SwipeRefreshPlus layout: move damps the finger distance and grows
 * pullDistance, finishPullRefresh decides on release whether to start loading and how far to snap,
 * and setLoadMore and showNoMore update the loading flags. pullDistance is the shared state, kept
 * between 0 and the screen height and read back through getCurrentHeight. setRefreshListener must
 * be called before a release passes the trigger distance.
 */
package com.jd.jalvadex.view;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jd.jalvadex.R;

import me.guhy.swiperefresh.ILoadViewController;
import me.guhy.swiperefresh.SwipeRefreshPlus;

public class LoadMoreController implements ILoadViewController {

    private View parentView;
    private SwipeRefreshPlus.OnRefreshListener refreshListener;
    private boolean refreshing;
    private boolean loadingMore;
    private Context context;
    private View footerView;

    private int footerHeight = 60;
    private int triggerDistance = 60;
    private float pullDistance;

    private int screenHeight;

    public LoadMoreController(Context context, View parentView) {
        this.context = context;
        this.parentView = parentView;
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        screenHeight = displayMetrics.heightPixels;
        // The compound assignment converts dp to pixels and truncates to int, e.g. 60 at density
        // 2.75 gives 165.
        footerHeight *= displayMetrics.density;
        triggerDistance *= displayMetrics.density;
    }

    @Override
    public void reset() {
        pullDistance = 0;
    }

    @Override
    public View create() {
        View footerView = LayoutInflater.from(context).inflate(R.layout.item_load_more, null);
        footerView.setLayoutParams(new ViewGroup.LayoutParams(-1, footerHeight));
        this.footerView = footerView;
        return footerView;
    }

    @Override
    public int finishPullRefresh(float distance) {
        int distanceConsumed = 0;
        // Loading starts only once per pull and never while a refresh or load is running; either
        // way the footer then snaps to its full height.
        if (pullDistance > triggerDistance
                || (pullDistance + distance) > triggerDistance) {
            if (!refreshing && !loadingMore) {
                loadingMore = true;
                refreshListener.onPullUpToRefresh();
            }
            // Can be negative: at footerHeight 165 and pullDistance 200 it returns -35, pulling
            // the footer back.
            distanceConsumed = (int) (footerHeight - pullDistance);
            pullDistance = footerHeight;
        }
        return distanceConsumed;
    }

    @Override
    public int getCurrentHeight() {
        return (int) pullDistance;
    }

    @Override
    public int move(int distance) {
        if (distance > 0) {
            if (pullDistance < screenHeight && pullDistance >= 0) {
                // Damping shrinks from one half at rest toward zero near the screen height; at
                // screenHeight 2000 and pullDistance 1000, a move of 100 becomes 25.
                distance = (int) (distance * (screenHeight - pullDistance) / (screenHeight * 2));
                if ((pullDistance + distance) < screenHeight) {
                    pullDistance += distance;
                } else {
                    distance = (int) (screenHeight - pullDistance);
                    pullDistance = screenHeight;
                }
            } else {
                distance = 0;
            }
        } else {
            pullDistance += distance;
            if (pullDistance < 0) {
                // Upward moves stop at zero and return only the part actually applied, e.g.
                // pullDistance 20 and distance -50 return -20.
                distance -= pullDistance;
                pullDistance = 0;
            }
        }
        return distance;
    }

    @Override
    public void setRefreshListener(SwipeRefreshPlus.OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    @Override
    public void showNoMore(boolean refreshing) {
        this.refreshing = refreshing;
        this.loadingMore = false;
    }

    @Override
    public View getDefaultView() {
        return footerView;
    }

    @Override
    public void setLoadMore(boolean loading) {
        if (loading) {
            parentView.scrollBy(0, footerHeight);
        } else {
            parentView.scrollBy(0, -(int) pullDistance);
            reset();
        }
        loadingMore = loading;
    }

}
