/*
 * A SearchListActivity launched with biz type 13 that registers itself with BaseApplication when
 * created and is removed by its class simple name when destroyed.
 */
package com.jd.jalvadex.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jd.jalvadex.base.BaseApplication;

public class SearchListBySpareActivity extends SearchListActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registers only after the parent's setup has finished.
        super.onCreate(savedInstanceState);
        ((BaseApplication) getApplication()).addActivity(this);
    }

    public static void start(Activity activity, String keyword) {
        Intent intent = new Intent(activity, SearchListBySpareActivity.class);
        intent.putExtra("keyword", keyword);
        // Stored under the key SearchListActivity.onCreate reads for the biz type.
        intent.putExtra("", 13);
        intent.putExtra("fromPage", 1);
        activity.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((BaseApplication) getApplication()).removeActivity(SearchListBySpareActivity.class.getSimpleName());
    }
}
