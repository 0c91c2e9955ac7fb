/*
 * Shows one flash-sale session on the home screen as a horizontally scrolling strip of products,
 * with an hour label and a countdown. init inflates the layout and binds its views through
 * ButterKnife. It then sets up the adapter and item spacing, a pull gesture that opens
 * SeckillActivity, and a touch listener that stops the home ViewPager from taking horizontal
 * swipes. setData stores the container and its session list, and showSeckills picks the first
 * started session that has products. showSeckills fills the adapter from that session and counts
 * down toward the time parsed from the following session's id.
 */
package com.jd.jalvadex.home.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jd.jalvadex.MainActivity;
import com.jd.jalvadex.R;
import com.jd.jalvadex.event.ReservedModel;
import com.jd.jalvadex.home.adapter.SeckillAdapter;
import com.jd.jalvadex.home.fragment.HomeFragment;
import com.jd.jalvadex.seckill.SeckillActivity;
import com.jd.jalvadex.view.CountDownTimerView;
import com.jalvadex.home.Seckill;
import com.jalvadex.home.SeckillContainer;
import com.jalvadex.home.Sku;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pulltorefresh.EasyPullLayoutJ;

import util.DateUtil;
import util.DensityUtil;
import util.LayoutParamsUtil;
import util.ViewUtil;

import widget.banner.HorizontalRecyclerView;

/**
 * 秒杀
 */
public class SeckillView extends FrameLayout {
    /**
     * Simple name of the runtime class, assigned in init, so a subclass records its own name.
     */
    public String className;

    @BindView(R.id.horizontal_recycleview) HorizontalRecyclerView horizontalRecyclerView;
    @BindView(R.id.more) TextView more;
    @BindView(R.id.countdown) CountDownTimerView countDownTimerView;
    @BindView(R.id.secKillId) TextView secKillIdView;
    @BindView(R.id.epl) EasyPullLayoutJ epl;


    private SeckillAdapter adapter;

    private SeckillContainer container;

    /**
     * Starts empty and is replaced by setData with the container's list; showSeckills walks the
     * same list by index that getSecKillIdAt reads.
     */
    private ArrayList<Seckill> seckillList=new ArrayList<>();

    /**
     * Every constructor ends in init, so the layout is inflated whether the view is built from
     * code or from XML.
     */
    public SeckillView(@NonNull Context context) {
        super(context);
        init();
    }

    public SeckillView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SeckillView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Bound to the more view by ButterKnife; it returns without opening SeckillActivity when
     * ViewUtil.isFastClick reports true.
     */
    @OnClick(R.id.more)
    void moreSeckill() {
        if (ViewUtil.isFastClick()) {
            return;
        }
        SeckillActivity.start(getContext());
    }

    private void init() {
        className = getClass().getSimpleName();
        // Inflates into this FrameLayout itself, so the layout's children become its children;
        // this must come before ButterKnife.bind, which looks the ids up among them.
        View.inflate(getContext(), R.layout.layout_seckill, this);
        ButterKnife.bind(this, this);

        adapter=new SeckillAdapter(getContext());
        adapter.setLoadMoreEnabled(false);
        horizontalRecyclerView.setAdapter(adapter);

        // Sizes the pull layout to the full screen width and 245 dp high, the same height the
        // strip gets on the next line.
        LayoutParamsUtil.setSize(epl, DensityUtil.getScreenWidth(getContext()), DensityUtil.dp2px(getContext(), 245));
        horizontalRecyclerView.setHeight(DensityUtil.dp2px(getContext(),245));
        int rightMargin = DensityUtil.dp2px(getContext(), 11);
        horizontalRecyclerView.getRecyclerView().addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Only the item at adapter position 0 gets a 9 dp left inset; every other item
                // gets no extra offset.
                if (parent.getChildViewHolder(view).getAdapterPosition() == 0) {
                    outRect.set(DensityUtil.dp2px(getContext(), 9), 0, 0, 0);
                } else {
                    outRect.set(0, 0, 0, 0);
                }
            }
        });
        epl.setOnPullListener(new EasyPullLayoutJ.OnPullListener() {
            @Override
            public void onPull(int state, float fraction, boolean bottom) {

            }

            @Override
            public void onTriggered(int position) {
                // Resets the pull state first, then opens the same screen the more view opens.
                epl.stop();
                SeckillActivity.start(getContext());
            }


        });

        // The cast requires the view's context to be a MainActivity; the HomeFragment is read once
        // here and captured below, and the listener checks it for null.
        MainActivity mainActivity= (MainActivity) getContext();
        HomeFragment fragment = mainActivity.getHomeFragment();
        horizontalRecyclerView.getRecyclerView().addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // requestDisallowInterceptTouchEvent(true) stops the ViewPager and its ancestors
                // from intercepting, so horizontal swipes scroll products instead of switching
                // pages. Returning false leaves the RecyclerView's own touch handling in place.
                if (fragment != null && fragment.getViewPager() !=null) {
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
    }

    /**
     * Hides the countdown before anything else, so it is visible only if showSeckills starts one.
     * A null container returns after that and keeps the previous list and adapter contents.
     */
    public void setData(SeckillContainer container) {
        countDownTimerView.setVisibility(GONE);
        if (container == null)
            return;
        this.container = container;
        // The field and the argument passed on are the same list, which keeps the loop index in
        // showSeckills valid for getSecKillIdAt.
        seckillList = container.secKillList;
        showSeckills(container.secKillList);

    }

    /**
     * Displays only the first session in list order that is non-null, started and has at least one
     * product, then returns. If the loop finds none, the whole view is hidden, but a null or empty
     * list returns early and leaves visibility unchanged.
     */
    public void showSeckills(ArrayList<Seckill> seckillList) {
        if (seckillList == null || seckillList.isEmpty())
            return;
        for (int i = 0; i < seckillList.size(); i++) {
            Seckill seckill = seckillList.get(i);
            if (seckill != null && seckill.start) {
                if (seckill.items != null
                        && !seckill.items.isEmpty()) {
                    String secKill = seckill.secKillId;
                    // The session id is parsed with the pattern yyyyMMddHH and its hour of day
                    // becomes the label; an id whose last two digits are 10 shows "10点场", and a
                    // negative hour hides the label.
                    long time = DateUtil.parseTime(secKill, "yyyyMMddHH");
                    int hour = DateUtil.getHourOfDay(time);
                    if (hour >= 0) {
                        secKillIdView.setVisibility(VISIBLE);
                        secKillIdView.setText(hour + "点场");
                    } else {
                        secKillIdView.setVisibility(GONE);
                    }
                    // 计算时间差
                    long nowTime=DateUtil.parseTime(getSecKillIdAt(i), "yyyyMMddHH");
                    // Milliseconds until that time; when it is zero or already past, no countdown
                    // is started and it stays hidden from setData.
                    long downTime =nowTime - System.currentTimeMillis();
                    if (downTime > 0) {
                        countDownTimerView.setVisibility(VISIBLE);
                        // Whole seconds, truncated and then incremented: 90500 ms gives 90 + 1 =
                        // 91, and exactly 90000 ms also gives 91.
                        countDownTimerView.setDownTime((int) (downTime / 1000) + 1);
                        countDownTimerView.start();
                        countDownTimerView.setDownTimerListener(new CountDownTimerView.DownTimerListener() {
                            @Override
                            public void onFinish() {
                                // When the countdown ends, a ReservedModel event is posted to the
                                // default EventBus for its subscribers.
                                EventBus.getDefault().post(new ReservedModel());
                            }
                        });
                    }
                    // Scrolls back to the first position so a new session is not shown at the old
                    // scroll offset.
                    horizontalRecyclerView.getRecyclerView().smoothScrollToPosition(0);

                    adapter.clearItems();
                    // Filters seckill.items in place, so the products removed here are also gone
                    // from the container's model.
                    removeInvalidSkus(seckill.items);
                    adapter.addAllItems(seckill.items);
                    // The container can be null when showSeckills is called without setData, and
                    // then the adapter keeps its previous URL path.
                    if (container != null) {
                        adapter.setUrlPath(container.secKillUrl);
                    }
                    adapter.notifyDataSetChanged();
                    setVisibility(VISIBLE);

                    // Returning here limits the display to the first matching session and skips
                    // the hide below.
                    return;

                }
            }
        }
        setVisibility(GONE);
    }

    /**
     * Collects entries whose bizType is -1 and removes them in one call after the loop, because
     * removing during an index-based loop would skip the element after each removal. removeAll
     * also drops every other element equal to a collected one.
     */
    public void removeInvalidSkus(List<Sku> skuList) {
        List<Sku> invalidSkus = new ArrayList<>();
        for (int i = 0; i < skuList.size(); i++) {
            Sku sku = skuList.get(i);
            if (sku.bizType == -1) {
                invalidSkus.add(sku);
            }
        }
        skuList.removeAll(invalidSkus);
    }


    /**
     * Returns the id of the entry after index, or the entry's own id when index is the last one;
     * with three sessions, index 0 gives the second session's id and index 2 its own.
     */
    private String getSecKillIdAt(int index){
        Seckill seckill = seckillList.get(index);
        if(index+1<seckillList.size()){
            return seckillList.get(index+1).secKillId;
        }
        return seckill.secKillId;
    }
}
