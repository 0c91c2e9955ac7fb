/*
 * Horizontal tab bar built from TabItem entries: setTabs inflates one equally weighted child per
 * item, and each child's click asks the TabSelectListener whether to switch before setCurrentTab
 * restyles titles and icons. The child index doubles as the tab position, so showTabPoint,
 * hideTabPoint and setCurrentTab need setTabs to have run first. currentTab starts at 0 and
 * changes only through setCurrentTab.
 */
package com.jd.jalvadex.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.jalvadex.R;

import java.util.ArrayList;

public class TabLinearLayout extends LinearLayout {

    /**
     * canSelectTab is asked first; onTabSelected follows only after the bar has already switched
     * to the new tab.
     */
    public interface TabSelectListener {
        void onTabSelected(int pos);

        void onTabReselected(int pos);

        boolean canSelectTab(int pos);
    }

    private int tabCount;
    private int currentTab;
    /**
     * -1 hides no tab, since no child index is negative.
     */
    private int hiddenTab = -1;

    private Context context;
    private ArrayList<TabItem> tabItems = new ArrayList<>();
    private TabSelectListener tabSelectListener;

    public TabLinearLayout(Context context) {
        super(context);
        this.context = context;
    }

    public TabLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public TabLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void setOnTabSelectListener(TabSelectListener listener) {
        this.tabSelectListener = listener;
    }

    /**
     * hiddenTab is stored before views are built so bindTab can hide that slot.
     */
    public void setTabs(ArrayList<TabItem> tabItems, int hiddenTab) {
        this.tabItems = tabItems;
        this.tabCount = tabItems.size();
        this.hiddenTab = hiddenTab;
        addTabViews();
    }

    private void addTabViews() {
        for (int i = 0; i < tabCount; i++) {
            View tabView = View.inflate(context, R.layout.tab_layout_item, null);
            // The tag carries the position into the shared click handler below.
            tabView.setTag(i);
            bindTab(i, tabView);
        }
    }

    private void bindTab(int pos, View view) {
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_tab_title);
        ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_tab_icon);
        ImageView ivPoint = (ImageView) view.findViewById(R.id.iv_point);

        tvTitle.setText(tabItems.get(pos).getTitle());
        ivIcon.setImageResource(tabItems.get(pos).getIconRes());
        // INVISIBLE rather than GONE keeps the hidden tab's weighted space, so the other tabs keep
        // their positions.
        if (pos == hiddenTab) {
            view.setVisibility(INVISIBLE);
        } else {
            view.setVisibility(VISIBLE);
        }
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                // A different tab switches only with a listener that allows it; tapping the
                // current tab reports a reselect and changes nothing.
                if (currentTab != pos) {
                    if (tabSelectListener != null && tabSelectListener.canSelectTab(pos)) {
                        setCurrentTab(pos);
                        tabSelectListener.onTabSelected(pos);
                    }
                } else {
                    if (tabSelectListener != null) {
                        tabSelectListener.onTabReselected(pos);
                    }
                }
            }
        });
        // Zero width with weight 1 splits the bar evenly, e.g. four tabs each get a quarter.
        addView(view, pos, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
    }

    /**
     * Does not notify the listener, so it can be called directly to set the starting tab.
     */
    public void setCurrentTab(int pos) {
        currentTab = pos;
        for (int i = 0; i < tabCount; i++) {
            // The test is on the chosen tab, not on i: choosing the hidden tab restyles no child
            // at all.
            if (currentTab != hiddenTab) {
                View tabView = getChildAt(i);
                boolean selected = (i == pos);
                TextView tvTitle = (TextView) tabView.findViewById(R.id.tv_tab_title);
                tvTitle.setTextColor(selected ? Color.parseColor("#e82c2c") : Color.parseColor("#999999"));
                ImageView ivIcon = (ImageView) tabView.findViewById(R.id.iv_tab_icon);
                if (selected) {
                    playScaleAnimation(ivIcon);
                }
                TabItem tab = tabItems.get(i);
                ivIcon.setImageResource(selected ? tab.getSelectedIconRes() : tab.getIconRes());
            }
        }
        this.invalidate();
    }

    private void playScaleAnimation(ImageView ivIcon) {
        AnimationSet animationSet = new AnimationSet(true);
        // The icon grows from 70% to 110% around its centre in 100 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.7f, 1.1f, 0.7f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(100);
        animationSet.addAnimation(scaleAnimation);
        ivIcon.startAnimation(animationSet);
    }

    public void showTabPoint(int pos) {
        // pos must be the index of an existing child.
        ImageView ivPoint = (ImageView) getChildAt(pos).findViewById(R.id.iv_point);
        ivPoint.setVisibility(VISIBLE);
    }

    public void hideTabPoint(int pos) {
        ImageView ivPoint = (ImageView) getChildAt(pos).findViewById(R.id.iv_point);
        ivPoint.setVisibility(INVISIBLE);
    }

    public int getTabCount() {
        return tabCount;
    }
}
