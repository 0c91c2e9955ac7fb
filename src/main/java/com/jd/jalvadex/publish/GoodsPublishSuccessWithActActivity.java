/*
 * Success screen shown after publishing an item that takes part in a promotion. It loads the
 * lottery picture from the launching intent and offers a button that opens the item's detail page.
 * start packs the commodity id, promotion id and picture url into the intent. onCreate reads the
 * id and url back, and any click closes the screen.
 */
package com.jd.jalvadex.publish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.jalvadex.R;
import com.jd.jalvadex.account.ImageLoader;
import com.jd.jalvadex.base.CommonActivity;
import com.jd.jalvadex.detail.ProductDetailActivity;

/**
 * 参加活动的商品发布成功页：展示活动抽奖图，可查看商品详情。
 */
public class GoodsPublishSuccessWithActActivity extends CommonActivity implements View.OnClickListener {

    /**
     * Read once in onCreate, with 0 as the default when the extra is missing.
     */
    private long commodityId;

    public static void start(Activity activity, Long commodityId, String promotionId, String lotteryPicUrl) {
        Intent intent = new Intent(activity, GoodsPublishSuccessWithActActivity.class);
        intent.putExtra("commodity_id", commodityId);
        intent.putExtra("promotion_id", promotionId);
        intent.putExtra("lottery_pic_url", lotteryPicUrl);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_publish_success_with_act);
        commodityId = getIntent().getLongExtra("commodity_id", 0L);
        ((TextView) findViewById(R.id.bar_title)).setText("发布");
        ImageView lotteryPic = (ImageView) findViewById(R.id.lottery_pic);
        // The picture url comes straight from the extra; a missing extra passes null to the
        // loader.
        ImageLoader.getInstance().load(this, lotteryPic, getIntent().getStringExtra("lottery_pic_url"));
        findViewById(R.id.back_view).setOnClickListener(this);
        findViewById(R.id.scan_detail_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.scan_detail_btn) {
            ProductDetailActivity.launch(this, commodityId);
        }
        // Both the back arrow and the detail button close this screen; the detail button opens the
        // detail page first.
        finish();
    }
}
