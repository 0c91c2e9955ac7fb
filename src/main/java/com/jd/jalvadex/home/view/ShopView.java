/*
 * Shows a row of shops on the home screen as a horizontal strip under a header with a logo and a
 * title. init inflates and binds the layout, then sets up the adapter and item spacing. It also
 * adds a touch listener that keeps the home ViewPager from intercepting swipes, and a
 * PagerSnapHelper so the strip settles on one item per fling. setHeadData fills the header from a
 * category, and setData replaces the shops shown in the adapter.
 */
package com.jd.jalvadex.home.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jd.jalvadex.MainActivity;
import com.jd.jalvadex.R;
import com.jd.jalvadex.home.adapter.ShopAdapter;
import com.jd.jalvadex.home.fragment.HomeFragment;
import com.jd.jalvadex.utils.ImageUrlUtils;
import com.jalvadex.home.CateGory;
import com.jalvadex.home.ShopContainer;

import config.ImageLoader;

import util.DensityUtil;

import widget.banner.HorizontalRecyclerView;

public class ShopView extends FrameLayout {
    public String className;

    @BindView(R.id.horizontal_recycleview) HorizontalRecyclerView horizontalRecyclerView;
    @BindView(R.id.logo)
    ImageView logView;
    @BindView(R.id.title)
    TextView titleView;

    private ShopAdapter adapter;

    public ShopView(@NonNull Context context) {
        super(context);
        init();
    }

    public ShopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShopView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        className = getClass().getSimpleName();
        View.inflate(getContext(), R.layout.layout_shop, this);
        ButterKnife.bind(this, this);

        adapter=new ShopAdapter(getContext());
        adapter.setLoadMoreEnabled(false);
        horizontalRecyclerView.setAdapter(adapter);
        // Strip height is 205 dp.
        horizontalRecyclerView.setHeight(DensityUtil.dp2px(getContext(),205));
        final int rightMargin=DensityUtil.dp2px(getContext(),12);
        horizontalRecyclerView.getRecyclerView().addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // The first item gets a 15 dp left inset, and every item, the first included, gets
                // a 12 dp gap on its right.
                if (parent.getChildViewHolder(view).getAdapterPosition() == 0) {
                    outRect.set(DensityUtil.dp2px(getContext(), 15), 0, rightMargin, 0);
                } else {
                    outRect.set(0, 0, rightMargin, 0);
                }
            }
        });
        // The cast requires a MainActivity context; the fragment captured here may be null, which
        // the listener checks.
        MainActivity mainActivity= (MainActivity) getContext();
        HomeFragment fragment = mainActivity.getHomeFragment();
        horizontalRecyclerView.getRecyclerView().addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Stops the ViewPager and its ancestors from intercepting on every touch check, so
                // swipes scroll shops rather than pages; returning false keeps normal RecyclerView
                // handling.
                if (fragment != null && fragment.getViewPager() != null) {
                    fragment.getViewPager().requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
        // Snaps the strip so that one item settles into view after each fling or drag.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(horizontalRecyclerView.getRecyclerView());
    }

    /**
     * category must be non-null. The logo always loads, with shop_logo as the placeholder, while
     * an empty desc keeps the previous title text.
     */
    public void setHeadData(CateGory category){
        ImageLoader.with(getContext()).load(ImageUrlUtils.toDefaultImageUrl(category.titleImg)).centerCrop().placeholder(R.mipmap.shop_logo).into(logView);
        if (!TextUtils.isEmpty(category.desc)) {
            titleView.setText(category.desc);
        }
    }

    /**
     * A null container, or a null or empty shop list, returns without touching the adapter, so the
     * previously shown shops stay on screen.
     */
    public void setData(ShopContainer container) {
        if (container == null || container.shop == null || container.shop.isEmpty())
            return;
        adapter.clearItems();
        adapter.addAllItems(container.shop);
        adapter.notifyDataSetChanged();
    }



}
