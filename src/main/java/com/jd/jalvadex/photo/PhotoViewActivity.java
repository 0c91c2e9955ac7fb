/*
 * Full-screen viewer for a list of image URLs. start passes the list and a starting index.
 * onCreate builds a pager whose pages are ImageViews loaded by ImageLoader, and any tap on an
 * image closes the activity. A position label such as "3/5" follows the selected page.
 */
package com.jd.jalvadex.photo;

import android.app.Activity;
import android.content.Context;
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

import java.util.ArrayList;

/**
 * 查看大图，左右滑动切换，点击关闭。
 */
public class PhotoViewActivity extends Activity {

    public static void start(Context context, ArrayList<String> urls, int index) {
        Intent intent = new Intent(context, PhotoViewActivity.class);
        intent.putStringArrayListExtra("urls", urls);
        intent.putExtra("index", index);
        // Unlike the other start helpers, this one adds no new-task flag, so the context is
        // expected to be an Activity.
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        // A missing list becomes empty, which gives zero pages.
        final ArrayList<String> urls = getIntent().getStringArrayListExtra("urls") == null
                ? new ArrayList<String>() : getIntent().getStringArrayListExtra("urls");
        final TextView indexText = (TextView) findViewById(R.id.photo_index);
        ViewPager pager = (ViewPager) findViewById(R.id.photo_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so the match is by
                // identity.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                ImageLoader.getInstance().load(PhotoViewActivity.this, imageView, urls.get(position));
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages that leave the pager's kept range are removed and later rebuilt, which
                // reloads their images.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indexText.setText((position + 1) + "/" + urls.size());
            }
        });
        int index = getIntent().getIntExtra("index", 0);
        // If the index differs from the current page this fires onPageSelected; the next line
        // covers index 0, where no change event comes.
        pager.setCurrentItem(index);
        // Index 2 with five URLs shows "3/5".
        indexText.setText((index + 1) + "/" + urls.size());
    }
}
