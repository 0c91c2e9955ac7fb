/*
 * A menu for a joined market that labels its action row by the "action" extra (default 1) and
 * answers through the activity result. Sharing hands shareBean to ShareActivity and closes. The
 * action row returns a result code that the caller maps to quitting, entering or leaving
 * management. Any other click just closes.
 */
package com.jd.jalvadex.market.detail;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.jd.jalvadex.R;
import com.jd.jalvadex.share.ShareActivity;
import com.jd.jalvadex.share.ShareBean;

/**
 * 已加入集市的分享/成员菜单。extra "shareBean" 为分享内容，"action" 为角色：1 市民，2 集市主，3 集市主（管理中）。
 * 结果码：1 退出集市，2 进入管理，3 退出管理。
 */
public class MarketShareActivity extends AppCompatActivity implements View.OnClickListener {

    private ShareBean shareBean;
    private int action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_share);
        shareBean = getIntent().getParcelableExtra("shareBean");
        action = getIntent().getIntExtra("action", 1);
        TextView actionText = (TextView) findViewById(R.id.tv_mkt_action);
        if (action == 2) {
            actionText.setText(R.string.market_manage_enter);
        } else if (action == 3) {
            actionText.setText(R.string.market_manage_leave);
        } else {
            actionText.setText(R.string.market_quit);
        }
        actionText.setOnClickListener(this);
        findViewById(R.id.tv_mkt_share).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_mkt_share:
                ShareActivity.startWithBean(this, shareBean);
                finish();
                break;
            case R.id.tv_mkt_action:
                // The result code equals the role for 1 and 2; every other role value returns 3.
                setResult(action == 1 ? 1 : action == 2 ? 2 : 3);
                finish();
                break;
            // Cancel, or any other view, closes with no result set.
            default:
                finish();
                break;
        }
    }
}
