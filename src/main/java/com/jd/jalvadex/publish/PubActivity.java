/*
 * Entry sheet for selling. One icon opens the idle-item publish flow, and another opens the list
 * of bought orders that can be resold. Both send a logged-out user to the portal screen instead.
 * Tapping the background or the cancel icon closes the sheet. finish is overridden so that every
 * way of closing, including after choosing resale, posts a StubModel on the EventBus when the
 * launching intent carries send_event as true.
 */
package com.jd.jalvadex.publish;

import android.os.Bundle;
import android.view.View;

import com.jd.jalvadex.R;
import com.jd.jalvadex.activity.PortalActivity;
import com.jd.jalvadex.base.NoActionBarActivity;
import com.jd.jalvadex.event.StubModel;
import com.jd.jalvadex.recycle.RecycleActivity;
import com.jd.jalvadex.utils.LoginState;

import org.greenrobot.eventbus.EventBus;

/**
 * 卖东西入口：发布闲置或转卖已购商品；send_event 为 true 时关闭后通知首页收回卖按钮
 */
public class PubActivity extends NoActionBarActivity implements View.OnClickListener {

    @Override
    public int getContentView() {
        return R.layout.activity_pub;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.pub_layout).setOnClickListener(this);
        findViewById(R.id.pub_icon).setOnClickListener(this);
        findViewById(R.id.jd_sell_icon).setOnClickListener(this);
        findViewById(R.id.cancel_icon).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pub_icon:
                if (!LoginState.isLoggedIn()) {
                    PortalActivity.start(this);
                } else {
                    // The sheet stays open after starting the publish flow, unlike the resale
                    // branch, which finishes it.
                    RecycleActivity.openPublish(this);
                }
                break;
            case R.id.jd_sell_icon:
                if (!LoginState.isLoggedIn()) {
                    PortalActivity.start(this);
                } else {
                    // An empty promotion id opens the list without a promotionId query parameter.
                    ResellListActivity.start(this, "");
                    finish();
                }
                break;
            case R.id.pub_layout:
            case R.id.cancel_icon:
                finish();
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Checked after super.finish, so the event is posted on every finish call, including
        // repeated ones.
        if (getIntent().getBooleanExtra("send_event", false)) {
            EventBus.getDefault().post(new StubModel());
        }
    }
}
