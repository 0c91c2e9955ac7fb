/*
 * Opens a screen that shows one shop category in a single fragment. The fragment is built from a
 * shop id, a category id and an optional search keyword, passed as intent extras. launch packs the
 * extras. onCreate sets the layout and reads the extras back, and only then adds the fragment,
 * because the fragment is built from those fields.
 */
package com.jalvadex.shop_detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jd.jalvadex.R;
import com.jd.jalvadex.base.CommonActivity;
import com.jalvadex.shop_detail.fragment.ShopCategoryFragment;
import util.track.TrackUtils;

public class ShopCategoryActivity extends CommonActivity {

    private static final String AGR1 = "shopId";
    private static final String AGR2 = "cateId";
    private static final String AGR3 = "keyword";

    private String shopId = "";
    private String cateId = "";
    private String keyWord = "";

    public static void launch(Context context, String shopId, String cateId, String keyword) {
        Intent intent = new Intent(context, ShopCategoryActivity.class);
        intent.putExtra(AGR1, shopId);
        intent.putExtra(AGR2, cateId);
        intent.putExtra(AGR3, keyword);
        context.startActivity(intent);
    }

    /**
     * Leaves out the keyword extra. initData then keeps keyWord as the empty string instead of the
     * null that getStringExtra would return.
     */
    public static void launch(Context context, String shopId, String cateId) {
        Intent intent = new Intent(context, ShopCategoryActivity.class);
        intent.putExtra(AGR1, shopId);
        intent.putExtra(AGR2, cateId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_category);
        initData();
        initFrameLayout();
    }

    private void initData() {
        shopId = getIntent().getStringExtra(AGR1);
        cateId = getIntent().getStringExtra(AGR2);
        if (getIntent().hasExtra(AGR3))
            keyWord = getIntent().getStringExtra(AGR3);
        TrackUtils.track("", "", new String[]{});
    }

    /**
     * replace puts the fragment into frame_layout, so calling this again swaps the fragment rather
     * than stacking a second one.
     */
    private void initFrameLayout() {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.frame_layout, ShopCategoryFragment.newInstance(shopId, cateId, keyWord, true,false))
                .commit();
    }
}
