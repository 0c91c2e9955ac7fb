/*
 * Keeps one view for a presenter; attachView replaces any earlier view and detachView sets it back
 * to null.
 */
package com.jd.jalvadex.abs;

/**
 * 持有视图引用的 Presenter：attachView 之后到 detachView 之前 getView 返回该视图。
 */
public class MvpPresenter<V> {

    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }

    public void detachView() {
        view = null;
    }
}
