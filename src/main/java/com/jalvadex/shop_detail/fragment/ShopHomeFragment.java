/*
 * Shows a shop's home page: a list of floor data above two tab strips and a container holding five
 * product-list child fragments. A pinned copy of the strip (tabsTop) appears once the in-scroll
 * strip (mTabLayout) scrolls above it. A selection on either strip is mirrored to the other at the
 * same position. Only mTabLayout's listener switches the visible child fragment through checkTab,
 * and the fourth tab picks the ascending or descending price list from isUp. Scrolling to the very
 * bottom asks the matching child fragment to load more. All init methods need the views bound
 * first in onCreateView.
 */
package com.jalvadex.shop_detail.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.arjinmc.recyclerviewdecoration.RecyclerViewItemDecoration;
import util.DensityUtil;
import com.jd.jalvadex.R;
import com.jalvadex.shop_detail.adpater.OneRecycleAdapter;
import com.jalvadex.shop_detail.beans.FloorInfo;
import com.jalvadex.shop_detail.beans.ShopInfo;
import com.jalvadex.shop_detail.utils.ConstantUtil;
import com.jalvadex.shop_detail.views.FlingableNestedScrollView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import util.track.TrackUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class ShopHomeFragment extends Fragment {

    private static final String ARG1 = "content";
    private static final String ARG2 = "shopId";
    /**
     * Filled from the arguments or by updateUI, and null when the no-argument factory was used.
     */
    private ArrayList<FloorInfo> datas;  //店铺楼层数据

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tabs_top)
    TabLayout tabsTop;
    @BindView(R.id.tabs)
    TabLayout mTabLayout;
    @BindView(R.id.frame_detail)
    FrameLayout frameLayout;
    @BindView(R.id.nestedScroll)
    FlingableNestedScrollView nestedScroll;
    Unbinder unbinder;
    /**
     * Pending delayed scroll from scrollAfterTime, unsubscribed in onDestroyView so its callback
     * cannot scroll after the views are unbound.
     */
    private Subscription scrollSubscription;

    private String shopId;
    private FragmentManager fragmentManager;
    /**
     * Window coordinates of the two strips, refreshed on every scroll change and reused later by
     * checkTab to size its adjustment scroll; index 1 holds y.
     */
    private int[] locationTabScroll = new int[2];
    private int[] locationTabTop = new int[2];
    /**
     * Its length fixes the tab count at four, and index 3 is the price tab that carries the sort
     * arrow.
     */
    String[] mTitles = {"", "", "", ""};
    /**
     * Price sort direction for tab 3: true selects priceUpFragment and the up arrow, false selects
     * priceDownFragment and the down arrow.
     */
    private boolean isUp = true;

    /**
     * Sets no arguments, so datas and shopId stay null until updateUI supplies them.
     */
    public static ShopHomeFragment newInstance() {
        return new ShopHomeFragment();
    }

    //店铺楼层内容和shopId传递方式
    public static ShopHomeFragment newInstance(ArrayList<FloorInfo> param1, String param2) {
        ShopHomeFragment fragment = new ShopHomeFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG1, param1);
        args.putString(ARG2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent after the no-argument factory, leaving both fields null.
        if (getArguments() != null) {
            datas = getArguments().getParcelableArrayList(ARG1);
            shopId = getArguments().getString(ARG2);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_home2, container, false);
        // Must run before the init calls below, which all dereference the bound views.
        unbinder = ButterKnife.bind(this, view);
        // initRecyclerView creates the adapter and initFrameLayout the child fragments that
        // checkTab and loadMore use; the scroll listener is attached last, once those exist.
        initRecyclerView();
        initTabLayout();
        initFrameLayout();
        initScrollLayout();
        return view;
    }

    //初始化滑动View
    private void initScrollLayout() {
        nestedScroll.setOnScrollChangeListener(new FlingableNestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(FlingableNestedScrollView vOuter, int x, int y, int oldx, int oldy) {
                //解决tabs悬停问题
                mTabLayout.getLocationInWindow(locationTabScroll);
                tabsTop.getLocationInWindow(locationTabTop);
                // A smaller window y means mTabLayout has scrolled above the pinned strip's spot,
                // so the pinned copy is shown; e.g. mTabLayout at y=120 and tabsTop at y=200 shows
                // tabsTop.
                if (locationTabScroll[1] < locationTabTop[1]) {
                    tabsTop.setVisibility(View.VISIBLE);
                } else {
                    tabsTop.setVisibility(View.GONE);
                }

                //上滑加载更多
                int scrollViewMeasuredHeight = vOuter.getHeight();
                // Bottom edge of the visible area in content coordinates; equality with the
                // content height means the end is reached, e.g. y=1400 plus height 800 against
                // content 2200 calls loadMore.
                int scrollViewHeight = y + scrollViewMeasuredHeight;
                int childAtMeasuredHeight = nestedScroll.getChildAt(0).getMeasuredHeight();
                if (scrollViewHeight == childAtMeasuredHeight) {
                    loadMore();
                }
            }
        });
    }

    //初始化展示商品类别的RecyclerView
    private void initRecyclerView() {
        // Empty or missing data only hides the list; the adapter is still created below so
        // updateUI can fill it later.
        if(datas != null && datas.size() > 0){
            recyclerView.setVisibility(View.VISIBLE);
        }else{
            recyclerView.setVisibility(View.GONE);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // With nested scrolling off and auto-measure on, the list lays out at full height and the
        // outer scroll view does all the scrolling.
        recyclerView.setNestedScrollingEnabled(false);
        // Divider 10dp thick, converted to pixels, also drawn before the first and after the last
        // item.
        recyclerView.addItemDecoration(new RecyclerViewItemDecoration.Builder(getContext())
                .color("")
                .thickness(DensityUtil.dip2px(getContext(), 10.0F))
                .lastLineVisible(true)
                .firstLineVisible(true)
                .create());
        // Kept in a field so updateUI can swap in new data.
        adapter = new OneRecycleAdapter(getContext(), datas);
        recyclerView.setAdapter(adapter);
    }


    //初始化店铺分类的TabLayout
    private void initTabLayout() {
        // Each index gets a separate TextView in both strips, so positions match one to one and
        // selections can be mirrored by position.
        for (int i = 0; i < mTitles.length; i++) {
            mTabLayout.addTab(mTabLayout.newTab().setCustomView(createTab(i)));
            tabsTop.addTab(tabsTop.newTab().setCustomView(createTab(i)));
        }
        // Listeners are attached only after the tabs exist, because the first tab added to an
        // empty TabLayout is selected automatically and would otherwise reach checkTab before
        // initFrameLayout has created the child fragments.
        mTabLayout.addOnTabSelectedListener(new MyTabLayoutLinstener(1));
        tabsTop.addOnTabSelectedListener(new MyTabLayoutLinstener(2));
    }

    //设置Tab样式
    private TextView createTab(int index) {
        TextView textView = new TextView(getContext());
        textView.setText(mTitles[index]);
        // Screens with ConstantUtil.screenWidth at most 720 get a 12sp label, wider ones 13sp.
        if (ConstantUtil.screenWidth <= 720) {
            textView.setTextSize(12);  //分辨率比较低，缩小字体
        } else {
            textView.setTextSize(13);
        }
        textView.setGravity(Gravity.CENTER);
        if (index == 0) {
            textView.setTextColor(Color.parseColor(""));
        } else {
            textView.setTextColor(Color.parseColor(""));
        }
        // Only the price tab gets a trailing arrow, starting at the neutral select_common icon
        // that setTabImageState later swaps.
        if (index == 3) {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.select_common, 0);  //设置Drawable
            textView.setCompoundDrawablePadding(10);
            textView.setPadding(30, 0, 30, 0);
        }
        return textView;
    }

    //更新数据
    public void updateUI(ArrayList<FloorInfo> floorInfos, ShopInfo shopInfo) {
        // Must be called after onCreateView, since it uses the adapter and child fragments created
        // there; the list is shown even when the new data is empty.
        datas = floorInfos;
        shopId = shopInfo.shopId;
        recyclerView.setVisibility(View.VISIBLE);
            //更新RecyclerView
            adapter.setDatas(datas);
            adapter.notifyDataSetChanged();

        //更新Tab fragment
        commandFragment.updateUI(shopId, 0);
        saleVFragment.updateUI(shopId, 1);
        newWareFragment.updateUI(shopId, 2);
        priceUpFragment.updateUI(shopId, 3);
        priceDownFragment.updateUI(shopId, 4);
    }

    /**
     * Created in initFrameLayout with sort indexes 0 to 4; tabs 0 to 2 map to the first three, and
     * tab 3 maps to priceUp or priceDown by isUp.
     */
    private CommodityFragment commandFragment;
    private CommodityFragment saleVFragment;
    private CommodityFragment newWareFragment;
    private CommodityFragment priceUpFragment;
    private CommodityFragment priceDownFragment;
    private OneRecycleAdapter adapter;

    //初始化商品FrameLayout
    private void initFrameLayout() {
        //展示商品的Fragment布局
        frameLayout.setVisibility(View.VISIBLE);
        // The child manager ties these fragments to this fragment's lifecycle.
        fragmentManager = getChildFragmentManager();
        // All five are added in one transaction and later switched only by hide and show, so each
        // keeps its own loaded list; shopId may still be null here until updateUI runs.
        commandFragment = CommodityFragment.newInstance(shopId, 0);
        saleVFragment = CommodityFragment.newInstance(shopId, 1);
        newWareFragment = CommodityFragment.newInstance(shopId, 2);
        priceUpFragment = CommodityFragment.newInstance(shopId, 3);
        priceDownFragment = CommodityFragment.newInstance(shopId, 4);
        //replace 先移除视图重建前留下的商品Fragment
        fragmentManager.beginTransaction()
                .replace(R.id.frame_detail, commandFragment)
                .add(R.id.frame_detail, saleVFragment)
                .add(R.id.frame_detail, newWareFragment)
                .add(R.id.frame_detail, priceUpFragment)
                .add(R.id.frame_detail, priceDownFragment)
                .hide(saleVFragment)
                .hide(newWareFragment)
                .hide(priceUpFragment)
                .hide(priceDownFragment)
                .hide(commandFragment)
                .show(commandFragment)
                .commitAllowingStateLoss();
    }

    //切换商品演示界面
    private void checkTab(int position) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Every case hides all five and then shows one, so exactly one stays visible whatever was
        // shown before; positions outside 0 to 3 commit nothing but still reach the scroll
        // adjustment.
        switch (position) {
            case 0:
                TrackUtils.sendEvent("", "", "", new String[]{});
                transaction.hide(saleVFragment).hide(newWareFragment).hide(priceUpFragment).hide(priceDownFragment)
                        .hide(commandFragment).show(commandFragment).commitAllowingStateLoss();
                break;
            case 1:
                TrackUtils.sendEvent("", "", "", new String[]{});
                transaction.hide(saleVFragment).hide(newWareFragment).hide(priceUpFragment).hide(priceDownFragment)
                        .hide(commandFragment).show(saleVFragment).commitAllowingStateLoss();
                break;
            case 2:
                TrackUtils.sendEvent("", "", "", new String[]{});
                transaction.hide(saleVFragment).hide(newWareFragment).hide(priceUpFragment).hide(priceDownFragment)
                        .hide(commandFragment).show(newWareFragment).commitAllowingStateLoss();
                break;
            case 3:
                TrackUtils.sendEvent("", "", "", new String[]{});
                if (isUp) {
                    transaction.hide(saleVFragment).hide(newWareFragment).hide(priceUpFragment).hide(priceDownFragment)
                            .hide(commandFragment).show(priceUpFragment).commitAllowingStateLoss();
                } else {
                    transaction.hide(saleVFragment).hide(newWareFragment).hide(priceUpFragment).hide(priceDownFragment)
                            .hide(commandFragment).show(priceDownFragment).commitAllowingStateLoss();
                }
                break;
            default:
                break;
        }
        //以显示的TabLayout位置与FrameLayout位置之间的相对差值大小进行Scroll最值调整
        if (tabsTop.getVisibility() == View.VISIBLE) {
            // With the pinned strip showing, the adjustment runs after a delay instead of at once.
            scrollAfterTime();
        } else {
            // Scrolls by the gap last recorded by the scroll listener; e.g. mTabLayout at y=500
            // and tabsTop at y=200 scrolls down 300 px, bringing mTabLayout up to the pinned spot.
            nestedScroll.scrollBy(0, locationTabScroll[1] - locationTabTop[1]);
        }
    }

    //延时后滑动
    private void scrollAfterTime() {
        try {
            // One tick after 300 ms on the main thread; the scroll runs in onCompleted and the
            // emitted value is ignored, and the gap is read when the timer fires, so a scroll
            // event in between changes the amount.
            scrollSubscription = Observable.interval(300L, 100L, TimeUnit.MILLISECONDS)
                    .take(1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Long>() {
                        @Override
                        public void onCompleted() {
                            nestedScroll.scrollBy(0, locationTabScroll[1] - locationTabTop[1]);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Long aLong) {

                        }
                    });
        } catch (Exception e) {
            // A failure to start the timer is only logged, and no adjustment scroll happens.
            ThrowableExtension.printStackTrace(e);
        }
    }

    //点击商品tab 键名的监听事件
    class MyTabLayoutLinstener implements TabLayout.OnTabSelectedListener {
        /**
         * 1 marks the listener on mTabLayout and 2 the one on tabsTop; this decides which strip
         * mirrors the other and which one calls checkTab.
         */
        private int type = 1;

        public MyTabLayoutLinstener(int type) {
            this.type = type;
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if (tab.getCustomView() instanceof TextView) {
                ((TextView) tab.getCustomView()).setTextColor(Color.parseColor(""));
                // 当前选中的Tab
                int pos = tab.getPosition();
                // Mirroring happens only when the strip that fired is visible, selecting the same
                // position on the other strip.
                if (type == 1 && mTabLayout.getVisibility() == View.VISIBLE) {
                    // 如果 type == 1 就需要联动顶部Tab布局
                    tabsTop.getTabAt(pos).select();
                } else if (type == 2 && tabsTop.getVisibility() == View.VISIBLE) {
                    // 如果 type == 2 就需要联动头部Tab布局
                    mTabLayout.getTabAt(pos).select();
                }
                // Entering the price tab restarts at ascending order and shows the up arrow on
                // both strips.
                if (pos == 3) {
                    isUp = true;
                    setTabImageState((TextView) mTabLayout.getTabAt(3).getCustomView(), true);
                    setTabImageState((TextView) tabsTop.getTabAt(3).getCustomView(), true);
                }
                //底部滑动的TabLayout需要触发对应的事件
                if (type == 1) {
                    // A selection made on tabsTop reaches checkTab through the mirrored selection
                    // on mTabLayout above.
                    checkTab(pos);
                }
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            Log.d(TAG, "onTabUnselected: " + tab.getPosition());
            if (tab.getCustomView() instanceof TextView) {
                ((TextView) tab.getCustomView()).setTextColor(Color.parseColor(""));
            }
            // Whichever tab loses selection, the price arrows on both strips reset to neutral;
            // onTabSelected restores them when the new tab is 3.
            setTabImageState((TextView) mTabLayout.getTabAt(3).getCustomView(), false);
            setTabImageState((TextView) tabsTop.getTabAt(3).getCustomView(), false);
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            Log.d(TAG, "onTabReselected: " + tab.getPosition() + "   type = " + type);
            if (tab.getPosition() == 3) {
                // Tapping the already selected price tab flips the direction, switches to the
                // other price list and redraws both arrows.
                isUp = !isUp;
                //当前可见的TabLayout需要触发对应的事件
                if ((type == 1 && mTabLayout.getVisibility() == View.VISIBLE) || (type == 2 && tabsTop.getVisibility() == View.VISIBLE)) {
                    checkTab(3);
                }
                setTabImageState((TextView) mTabLayout.getTabAt(3).getCustomView(), true);
                setTabImageState((TextView) tabsTop.getTabAt(3).getCustomView(), true);
            }
        }

        /**
         * true draws the up or down arrow chosen by isUp, false the neutral icon.
         */
        private void setTabImageState(TextView textView, boolean state) {
            if (state) {
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, isUp ? R.mipmap.select_up : R.mipmap.select_down, 0);
            } else {
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.select_common, 0);
            }
        }
    }

    private void loadMore() {
        // Follows mTabLayout's selection and uses isUp for tab 3; with no selection the position
        // is -1 and nothing loads.
        switch (mTabLayout.getSelectedTabPosition()) {
            case 0:
                commandFragment.loadMore();
                break;
            case 1:
                saleVFragment.loadMore();
                break;
            case 2:
                newWareFragment.loadMore();
                break;
            case 3:
                if (isUp) {
                    priceUpFragment.loadMore();
                } else {
                    priceDownFragment.loadMore();
                }
                break;
            default:
                break;
        }
    }

    private static final String TAG = "ShopHomeFragment";

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a pending delayed scroll so it cannot touch the destroyed view.
        if (scrollSubscription != null) {
            scrollSubscription.unsubscribe();
        }
        // Clears the bound view fields, after which the listeners above must no longer run.
        unbinder.unbind();
    }
}
