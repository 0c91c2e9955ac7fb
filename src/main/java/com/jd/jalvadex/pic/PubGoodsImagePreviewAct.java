/*
 * Previews the pictures of a listing being published and reports one action back to the caller
 * through setResult. onCreate reads the picture list and flags from the intent and shows the
 * delete and set-main buttons according to them. It then pages through the pictures with a
 * position label. Back closes without a result. Delete and set-main both go through finishWith,
 * which records the page the pager is on at that moment.
 */
package com.jd.jalvadex.pic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.jalvadex.R;
import com.jd.jalvadex.account.ImageLoader;
import com.jd.jalvadex.utils.ImageUrlUtils;
import com.jalvadex.goodspub.UpPicModel;

import java.util.ArrayList;

/**
 * 发布图片预览。返回 option_type：1 删除（option_url 为空），2 设为主图；option_position 为当前图片。
 */
public class PubGoodsImagePreviewAct extends Activity implements View.OnClickListener {

    public static final String EXTRA_PICS = "pics";
    public static final String EXTRA_IS_MAIN_PIC = "is_main_pic";
    public static final String EXTRA_POSITION = "position";
    public static final String EXTRA_CAN_DELETE = "can_delete";
    public static final String EXTRA_EDITABLE = "editable";

    private ArrayList<UpPicModel> pics;
    private ViewPager pager;
    private TextView indexText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pub_goods_image_preview);
        // UpPicModel must be Parcelable for this extra; a missing list becomes empty.
        pics = getIntent().getParcelableArrayListExtra(EXTRA_PICS);
        if (pics == null) {
            pics = new ArrayList<>();
        }
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        boolean isMainPic = getIntent().getBooleanExtra(EXTRA_IS_MAIN_PIC, false);
        // Defaults: delete is shown, set-main is hidden, and the entry picture is not the main
        // one.
        boolean canDelete = getIntent().getBooleanExtra(EXTRA_CAN_DELETE, true);
        boolean editable = getIntent().getBooleanExtra(EXTRA_EDITABLE, false);

        indexText = (TextView) findViewById(R.id.preview_index);
        findViewById(R.id.preview_back).setOnClickListener(this);
        View deleteView = findViewById(R.id.preview_delete);
        deleteView.setOnClickListener(this);
        deleteView.setVisibility(canDelete ? View.VISIBLE : View.GONE);
        View mainView = findViewById(R.id.preview_set_main);
        mainView.setOnClickListener(this);
        // Shown only when editing and when the opening picture is not already the main one. This
        // is decided once and is not updated while paging.
        mainView.setVisibility(editable && !isMainPic ? View.VISIBLE : View.GONE);

        pager = (ViewPager) findViewById(R.id.preview_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pics.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Each picture URL goes through toDefaultImageUrl before loading.
                ImageLoader.getInstance().load(PubGoodsImagePreviewAct.this, imageView,
                        ImageUrlUtils.toDefaultImageUrl(pics.get(position).picUrl));
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // setCurrentItem fires onPageSelected only for a non-zero start, so showIndex is also
        // called directly.
        pager.setCurrentItem(position);
        showIndex(position);
    }

    private void showIndex(int position) {
        indexText.setText((position + 1) + "/" + pics.size());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.preview_back) {
            // No setResult is made here, so the caller receives RESULT_CANCELED.
            finish();
        } else if (id == R.id.preview_delete) {
            finishWith(1, "");
        } else if (id == R.id.preview_set_main) {
            finishWith(2, pics.get(pager.getCurrentItem()).picUrl);
        }
    }

    private void finishWith(int type, String url) {
        Intent data = new Intent();
        data.putExtra("option_type", type);
        // The position is the page shown now, not the opening one: opened at 1 of 4 and swiped
        // twice, it reports 3.
        data.putExtra("option_position", pager.getCurrentItem());
        data.putExtra("option_url", url);
        setResult(RESULT_OK, data);
        finish();
    }
}
