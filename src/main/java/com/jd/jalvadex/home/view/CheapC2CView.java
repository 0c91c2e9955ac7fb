/*
 * Shows a category header (logo and description) above a horizontally scrolling list of the
 * category's children. init inflates the layout and configures a C2CAdapter inside the
 * HorizontalRecyclerView, with an 11 dp lead-in before the first item. It also stops the home
 * ViewPager from taking over touches on the list. setData fills the header and replaces the list
 * items.
 */
package com.jd.jalvadex.home.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jd.jalvadex.MainActivity;
import com.jd.jalvadex.R;
import com.jd.jalvadex.home.adapter.C2CAdapter;
import com.jd.jalvadex.home.fragment.HomeFragment;
import com.jd.jalvadex.utils.ImageUrlUtils;
import com.jalvadex.home.CateGory;

import config.ImageLoader;

import util.DensityUtil;

import widget.banner.HorizontalRecyclerView;

public class CheapC2CView extends FrameLayout {
    @BindView(R.id.logo)
    ImageView logView;
    @BindView(R.id.title)
    TextView titleView;
    @BindView(R.id.head)
    RelativeLayout headView;

    @BindView(R.id.horizontal_recycleview)
    HorizontalRecyclerView horizontalRecyclerView;

    /**
     * Set in init to the runtime simple class name, for example "CheapC2CView" for this class
     * itself.
     */
    public String tagName;
    private C2CAdapter adapter;

    public CheapC2CView(@NonNull Context context) {
        super(context);
        init();
    }

    public CheapC2CView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CheapC2CView(@NonNull Context context, @Nullable AttributeSet attrs,
            @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        tagName = this.getClass().getSimpleName();
        View.inflate(getContext(), R.layout.layout_c2c_cheap, this);
        ButterKnife.bind(this, this);
        adapter = new C2CAdapter(getContext());
        adapter.setLoadMoreEnabled(false);
        adapter.setType(1);
        DensityUtil.dip2px(getContext(), 11);
        horizontalRecyclerView.setAdapter(adapter);
        // Fixes the list height at 186 dp through HorizontalRecyclerView.
        horizontalRecyclerView.setHeight(DensityUtil.dip2px(getContext(), 186));
        // 首项左侧留白
        horizontalRecyclerView.getRecyclerView().addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                    RecyclerView.State state) {
                // Only adapter position 0 gets an 11 dp left inset. Every other item keeps the
                // empty rect RecyclerView passes in.
                int pos = parent.getChildViewHolder(view).getAdapterPosition();
                if (pos == 0) {
                    outRect.set(DensityUtil.dip2px(getContext(), 11), 0, 0, 0);
                }
            }
        });
        // The context must be a MainActivity, or this cast throws. The fragment is looked up only
        // once here, so a fragment created later is never seen.
        final HomeFragment homeFragment = ((MainActivity) getContext()).getHomeFragment();
        horizontalRecyclerView.getRecyclerView()
                .addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
                    @Override
                    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                        // Without a fragment or its ViewPager, the touch passes on unchanged.
                        if (homeFragment == null || homeFragment.getViewPager() == null) {
                            return false;
                        }
                        homeFragment.getViewPager().requestDisallowInterceptTouchEvent(true);
                        return false;
                    }

                    @Override
                    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                    }

                    @Override
                    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
                    }
                });
    }

    public void setData(CateGory data) {
        // Null data changes nothing. Here the logo is loaded from img, not titleImg.
        if (data != null) {
            ImageLoader.with(getContext()).load(ImageUrlUtils.toImageUrl(data.img)).fitCenter()
                    .placeholder(R.mipmap.default_banner).into(logView);
            // An empty desc keeps the current title.
            if (!TextUtils.isEmpty(data.desc)) {
                titleView.setText(data.desc);
            }
            // Null or empty children keep the list as it is. Otherwise the items are replaced and
            // the adapter is refreshed.
            if (data.children != null && !data.children.isEmpty()) {
                adapter.clearItems();
                adapter.addAllItems(data.children);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
