/*
 * Hosts the invited-user list for one market. It reads the market id sent under
 * InviteCodeActivity's key, sets the status bar color, title, header line and action bar styling,
 * and supplies an InviteUserListFragment built from that id as its content.
 */
package com.jd.jalvadex.market.mactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.jd.jalvadex.R;
import com.jd.jalvadex.base.ActionBarActivity;
import com.jd.jalvadex.market.mfragment.InviteUserListFragment;

import util.ToastUtil;
import util.track.TrackUtils;

public class InviteUserListActivity extends ActionBarActivity {
    private String marketId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so marketId is already set if the base class asks for the
        // content fragment during its own onCreate.
        marketId = getIntent().getStringExtra(InviteCodeActivity.EXTRA_MARKET_ID);
        // Without an id it still runs the base onCreate, then shows a toast and closes.
        if (TextUtils.isEmpty(marketId)) {
            super.onCreate(savedInstanceState);
            ToastUtil.showToast(mContext, "暂无数据");
            finish();
            return;
        }
        super.onCreate(savedInstanceState);

        setStatusBarColor(R.color.color_bar);
        setTitle("已邀请用户");
        showHeaderLine();
        actionBar.setBackgroundColor(mContext.getResources().getColor(R.color.person_setting_anothor));
        back_view.setImageResource(R.mipmap.ic_back);
        titleView.setTextColor(mContext.getResources().getColor(R.color.text_color));
        TrackUtils.trackPage("326", "已邀请用户页");
    }

    @Override
    public Fragment getContentFragment() {
        return InviteUserListFragment.newInstance(marketId);
    }

    public static void start(@NonNull Context context, String marketId) {
        Intent intent = new Intent(context, InviteUserListActivity.class);
        intent.putExtra(InviteCodeActivity.EXTRA_MARKET_ID, marketId);
        // NEW_TASK lets this start from a non-Activity context, such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
