/*
 * A time-slot tile that shows a start time and a status label taken from a Seckill, and passes its
 * selected state down to its panel, time and status views. The constructor that takes initSelected
 * sets the field before calling initView, so that state is applied once the child views are bound.
 */
package com.jd.jalvadex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jd.jalvadex.R;
import com.jalvadex.home.Seckill;

public class SeckillTime extends FrameLayout {

    @BindView(R.id.time_panel)
    LinearLayout timePanel;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.time_status)
    TextView timeStatus;

    /**
     * Read by initView. The other constructors leave it false.
     */
    private boolean initSelected = false;

    public SeckillTime(Context context) {
        super(context);
        initView();
    }

    public SeckillTime(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SeckillTime(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public SeckillTime(Context context, boolean initSelected) {
        super(context);
        this.initSelected = initSelected;
        initView();

    }

    private void initView() {
        inflate(getContext(), R.layout.layout_seckill_time_new, this);
        ButterKnife.bind(this, this);
        setSelected(initSelected);
    }

    public void setData(Seckill data) {
        if (data != null) {
            time.setText(data.startTime);
            // The status text depends only on data.start. A null data leaves the earlier text
            // unchanged.
            if (data.start) {
                timeStatus.setText("抢购中");
            } else {
                timeStatus.setText("预约中");
            }
        }
    }

    @Override
    public void setSelected(boolean selected) {
        // Does nothing while the child views are unbound. super.setSelected is never called, so
        // the frame's own selected flag does not change.
        if (timePanel != null) {
            timePanel.setSelected(selected);
            time.setSelected(selected);
            timeStatus.setSelected(selected);
        }
    }
}
