/*
 * Shows a three-page intro ViewPager whose pages are built on demand by an inner adapter. Touching
 * the third page's image clears the first-run flag in PrefUtils, finishes with a fade and posts
 * WelcomeFinishedEvent. The finishOnLastPage flag is set by that touch and cleared whenever a page
 * is selected. A scroll callback that sees the flag at a resting offset of 0 also clears the
 * first-run flag and finishes.
 */
package com.jd.jalvadex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.jd.jalvadex.R;
import com.jd.jalvadex.event.WelcomeFinishedEvent;
import com.jd.jalvadex.base.NoActionBarActivity;
import com.jd.jalvadex.utils.PrefUtils;

import org.greenrobot.eventbus.EventBus;

public class WelcomeActivity extends NoActionBarActivity implements ViewPager.OnPageChangeListener{
	@BindView(R.id.viewpager) ViewPager vp;

	@Override public int getContentView() {
		return R.layout.activity_welcome;
	}

	public static void start(Activity activity) {
		activity.startActivity(new Intent(activity, WelcomeActivity.class));
		activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupViewPager();
	}

    /**
     * Set only by the last page's touch listener and reset to false by onPageSelected.
     */
    boolean finishOnLastPage;

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// An offset of 0 means the pager is resting on a page, so the close happens only after
		// scrolling settles.
		if (finishOnLastPage && positionOffset == 0) {
			PrefUtils.setFirst(mContext, false);
			finish();
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		}
	}

	private void setupViewPager() {
		WelcomeActivity.WelcomePagerAdapter adapter = new WelcomeActivity.WelcomePagerAdapter();
		vp.setAdapter(adapter);
		vp.addOnPageChangeListener(this);
	}

	@Override
	public void onPageSelected(int position) {
		finishOnLastPage = false;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * instantiateItem returns the inflated page itself, so isViewFromObject compares by identity
	 * and destroyItem removes that same view.
	 */
	class WelcomePagerAdapter extends PagerAdapter {

		@Override public int getCount() {
			// A fixed three pages; positions 0 to 2 each get their own image in instantiateItem.
			return 3;
		}

		@Override public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override public Object instantiateItem(ViewGroup container, int position) {
			View view = View.inflate(mContext, R.layout.layout_welcome_item, null);
			container.addView(view);
			ImageView imageView = (ImageView) view.findViewById(R.id.image);
			if (position == 0) {
				imageView.setImageResource(R.mipmap.ic_welcome_1);
			} else if (position == 1) {
				imageView.setImageResource(R.mipmap.ic_welcome_2);
			} else if (position == 2) {
				imageView.setImageResource(R.mipmap.ic_welcome_3);
				// The listener does not check the action, so the first touch event on the last
				// image, a finger going down, already ends the intro.
				imageView.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						PrefUtils.setFirst(mContext, false);
                        finishOnLastPage = true;
						finish();
						overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
						EventBus.getDefault().post(new WelcomeFinishedEvent());
						// Returning false leaves the touch unconsumed.
						return false;
					}
				});
			}
			return view;
		}

		@Override public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
