/*
 * Opens the detail screen with the market id and an optional inviter uin as extras, and on first
 * creation adds a MarketDetailFragment built from them into fl_container. Both start overloads and
 * launch end in the three-argument start.
 */
package com.jd.jalvadex.market.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.jd.jalvadex.R;

/**
 * 集市详情页：承载 MarketDetailFragment。extra "id" 为集市 id，"uin" 为邀请人 uin（可空）。
 */
public class MarketDetailActivity extends AppCompatActivity {

    public static void start(Context context, String marketId) {
        start(context, marketId, null);
    }

    public static void start(Context context, String marketId, String uin) {
        Intent intent = new Intent(context, MarketDetailActivity.class);
        intent.putExtra("id", marketId);
        intent.putExtra("uin", uin);
        // Starting an activity from a non-Activity context, such as the application context,
        // requires the new-task flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launch(Context context, String marketId) {
        start(context, marketId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_detail);
        // After recreation the fragment manager restores the existing fragment, so adding one
        // again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container, MarketDetailFragment.newInstance(
                            getIntent().getStringExtra("id"), getIntent().getStringExtra("uin")))
                    .commit();
        }
    }
}
