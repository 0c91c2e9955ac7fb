/*
 * Hosts the search screen: static start methods build an Intent carrying the keyword, a
 * full-search flag and an optional shop id, and onCreate reads those extras back to build a
 * SearchFragment in the container. dispatchTouchEvent hides the soft keyboard when a press lands
 * outside the EditText that has focus.
 */
package com.jd.jalvadex.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.jd.jalvadex.R;
import com.jd.jalvadex.base.CommonActivity;

import util.track.TrackUtils;

/**
 * 搜索Activity.
 */
public class SearchActivity extends CommonActivity {

    private SearchFragment fragment;

    /**
     * 启动搜索页面 入口方法
     * @param activity 启动页面
     */
    public static void startSearch(Activity activity){
        // Starts with an empty keyword, a flag of -1 and no shop id.
        startSearchWithKeyword(activity, "", -1);
    }

    /**
     * 启动搜索页面 入口方法
     * @param activity 启动页面
     * @param keyword    搜索关键字
     * @param isFullSearch           是否全文搜索
     */
    public static void startSearchWithKeyword(Activity activity, String keyword, int isFullSearch) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra("keyword", keyword);
        // The flag is stored under the same key that onCreate reads with getIntExtra; the two must
        // stay equal or onCreate falls back to its default.
        intent.putExtra("", isFullSearch);
        activity.startActivity(intent);
    }

    /**
     * 启动搜索页面 入口方法
     * @param activity 启动页面
     * @param keyword    搜索关键字
     * @param isFullSearch           是否全文搜索
     * @param shopId     搜索shop
     */
    public static void startSearchWithShop(Activity activity, String keyword, String shopId, int isFullSearch) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra("keyword", keyword);
        intent.putExtra("", isFullSearch);
        // Only this entry point sets "shop"; the others leave it absent, so onCreate reads null.
        intent.putExtra("shop", shopId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);//设置搜索页layout

        TrackUtils.track("", "");

        String keyword = getIntent().getStringExtra("keyword");
        // 12 is returned only when the Intent has no int under this key, for example an Intent
        // built outside these start methods.
        int isFullSearch = getIntent().getIntExtra("", 12);
        String shop = getIntent().getStringExtra("shop");

        FragmentManager fragmentManager = getSupportFragmentManager();
        fragment = SearchFragment.newInstance(keyword, isFullSearch, shop);
        // replace runs on every onCreate, including re-creation, so each time a fresh fragment
        // built from the Intent takes the container.
        fragmentManager.beginTransaction().replace(R.id.fl_container, fragment).commit();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked only on ACTION_DOWN; the event is always passed on to super, so hiding the
        // keyboard never consumes the touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (shouldHideKeyboard(view, ev)) {
                hideKeyboard(view.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    // Return whether the touch is outside the focused EditText.
    private boolean shouldHideKeyboard(View v, MotionEvent event) {
        // Example: an EditText at window position (100, 200), 300 wide and 50 high, keeps the
        // keyboard for x in (100, 400) and y in (200, 250); a touch at (50, 220) returns true.
        // Points exactly on an edge count as outside, and a focused view that is not an EditText
        // never hides the keyboard.
        if ((v != null) && (v instanceof EditText)) {
            int[] l = {
                    0, 0
            };
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event
                    .getY() < bottom);
        }
        return false;
    }

    private void hideKeyboard(IBinder token) {
        // A null token, as from a view that is not attached to a window, skips the call.
        if (token != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
