/*
 * Gives fragments a toast helper that uses the activity the fragment is attached to.
 */
package com.jd.jalvadex.base;

import android.support.v4.app.Fragment;

import util.ToastUtil;

/**
 * 普通页面片段的基类。
 */
public class BaseFragment extends Fragment {

    public void showToast(String msg) {
        ToastUtil.showToast(getActivity(), msg);
    }
}
