/*
 * A lifecycle base for screens that use an MvpPresenter. onCreate builds the presenter through the
 * subclass's createPresenter and attaches this activity. onDestroy detaches it before the activity
 * is torn down.
 */
package com.jd.jalvadex.abs;

import android.os.Bundle;

import com.jd.jalvadex.base.CommonActivity;

/**
 * 带 Presenter 的页面：onCreate 中创建 Presenter 并绑定本页，onDestroy 时解绑。
 */
public abstract class BasePresenterActivity extends CommonActivity {

    protected MvpPresenter presenter;

    protected abstract MvpPresenter createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // createPresenter must not return null, because both attach and detach call the presenter
        // directly.
        presenter = createPresenter();
        presenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }
}
