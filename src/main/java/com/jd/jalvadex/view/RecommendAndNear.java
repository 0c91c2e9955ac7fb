/*
 * A two-tab switch between a recommend and a near TextView, kept in step with the rest of the app
 * through the default EventBus. Clicking the unselected tab selects it and posts a PositionItem
 * with position 1 or 2. While the view is attached, any PositionItem it receives sets the
 * selection to match. After every change exactly one tab is selected, and recommend starts
 * selected.
 */
package com.jd.jalvadex.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jd.jalvadex.R;
import com.jd.jalvadex.event.PositionItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RecommendAndNear extends LinearLayout {

    @BindView(R.id.recommend)
    TextView recommend;
    @BindView(R.id.near)
    TextView near;

    public RecommendAndNear(Context context) {
        super(context);
        initView();
    }

    public RecommendAndNear(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RecommendAndNear(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Subscribe
    public void onEvent(PositionItem item) {
        if (item != null) {
            if (item.position == 1) {
                recommend.setSelected(true);
                near.setSelected(false);
            } else {
                recommend.setSelected(false);
                near.setSelected(true);
            }
        }
    }

    private void initView() {
        inflate(getContext(), R.layout.layout_recommend_near, this);
        // Binding must come after inflation, because the fields are looked up among the inflated
        // children.
        ButterKnife.bind(this, this);
        recommend.setSelected(true);
        near.setSelected(false);
    }

    @OnClick(R.id.recommend)
    void clickRecommend() {
        // Clicking the tab that is already selected does nothing and posts no event.
        if (!recommend.isSelected()) {
            recommend.setSelected(true);
            near.setSelected(false);
            EventBus.getDefault().post(new PositionItem(1));
        }
    }

    @OnClick(R.id.near)
    void clickNear() {
        if (!near.isSelected()) {
            near.setSelected(true);
            recommend.setSelected(false);
            EventBus.getDefault().post(new PositionItem(2));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is tied to window attachment, so events posted while the view is detached
        // are never received.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }
}
