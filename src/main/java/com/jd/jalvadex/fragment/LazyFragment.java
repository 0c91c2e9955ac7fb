/*
 * Defers initLazyData until the view exists and the fragment is user-visible. Both conditions are
 * checked whenever either changes, and dataLoaded latches so the call happens at most once per
 * instance.
 */
package com.jd.jalvadex.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * 懒加载页面：视图建好且对用户可见时，initLazyData 只调用一次。
 */
public abstract class LazyFragment extends Fragment {

    private boolean viewCreated;
    private boolean dataLoaded;

    protected abstract void initLazyData();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad();
    }

    private void lazyLoad() {
        if (viewCreated && getUserVisibleHint() && !dataLoaded) {
            // Set before the call, so a lazyLoad reached again from inside initLazyData cannot run
            // it twice.
            dataLoaded = true;
            initLazyData();
        }
    }
}
