/*
 * Tracks a single current SwipeLayout app-wide through a lazily built singleton: a layout may
 * swipe only when it is the current one or none is set, and closeCurrent closes and forgets it.
 */
package com.jd.jalvadex.view;

/**
 * 管理SwipeLayout状态
 */

public class SwipeLayoutManager {
    private SwipeLayout currentSwipe;

    private SwipeLayoutManager() {
    }

    public static SwipeLayoutManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static final SwipeLayoutManager INSTANCE = new SwipeLayoutManager();
    }

    public void setCurrentSwipe(SwipeLayout currentSwipe) {
        this.currentSwipe = currentSwipe;
    }

    public boolean canSwipe(SwipeLayout swipeLayout) {
        // A null current lets any layout claim the swipe.
        return isCurrent(swipeLayout) || currentSwipe == null;
    }

    public boolean isCurrent(SwipeLayout swipeLayout) {
        return swipeLayout == currentSwipe;
    }

    public void closeCurrent() {
        if (currentSwipe != null) {
            currentSwipe.close();
            currentSwipe = null;
        }
    }
}
