/*
 * Opens a list screen of the given type for a market. start and startForResult share buildIntent.
 * onCreate picks the title string from the type and adds a MarketManagerFragment built from
 * marketId and type. Callers that expect a chosen value back must use startForResult.
 */
package com.jd.jalvadex.market.mactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.jd.jalvadex.R;
import com.jd.jalvadex.market.mfragment.MarketManagerFragment;

/**
 * 集市列表页：承载 MarketManagerFragment。type 1 生活圈、2 兴趣分类（选中后以 4001 返回 result_content / result_id），
 * 3 集市商品、11 集市市民、12 我的集市主申请。
 */
public class MarketManagerActivity extends AppCompatActivity {

    public static void start(Context context, String marketId, int type) {
        context.startActivity(buildIntent(context, marketId, type));
    }

    public static void startForResult(Activity activity, String marketId, int type, int requestCode) {
        activity.startActivityForResult(buildIntent(activity, marketId, type), requestCode);
    }

    private static Intent buildIntent(Context context, String marketId, int type) {
        Intent intent = new Intent(context, MarketManagerActivity.class);
        intent.putExtra("marketId", marketId);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_list);
        // A missing type defaults to 3, which takes the default title branch; the same value is
        // passed to the fragment.
        int type = getIntent().getIntExtra("type", 3);
        TextView title = (TextView) findViewById(R.id.bar_title);
        switch (type) {
            case 1:
                title.setText(R.string.market_title_life_circle);
                break;
            case 2:
                title.setText(R.string.market_title_interest);
                break;
            case 11:
                title.setText(R.string.market_title_users);
                break;
            case 12:
                title.setText(R.string.market_title_applies);
                break;
            // Type 3 and every type not listed above get the goods title.
            default:
                title.setText(R.string.market_title_goods);
                break;
        }
        findViewById(R.id.back_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // On recreation the fragment manager restores the fragment, so it is added only on first
        // creation.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container, MarketManagerFragment.newInstance(getIntent().getStringExtra("marketId"), type))
                    .commit();
        }
    }
}
