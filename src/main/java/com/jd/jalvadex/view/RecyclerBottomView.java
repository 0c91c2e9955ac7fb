/*
 * A list footer that shows one of four load states using a text label and a progress bar. setState
 * stores the state, which getState returns, and then sets the label's text, visibility and side
 * icons to match. The constructor inflates the layout and looks up the views that setState relies
 * on.
 */
package com.jd.jalvadex.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import util.DensityUtil;
import com.jd.jalvadex.R;

public class RecyclerBottomView extends ConstraintLayout {
    protected TextView loadingText;
    protected ProgressBar progressBar;
    protected LinearLayout loadMoreLayout;
    /**
     * Stays null until the first setState call, so getState can return null.
     */
    protected LoadState state;

    public RecyclerBottomView(Context context) {
        super(context);
        View root = LayoutInflater.from(getContext()).inflate(R.layout.item_recyclerview_bottom, this);
        loadingText = root.findViewById(R.id.tv_loading);
        progressBar = root.findViewById(R.id.progress);
        loadMoreLayout = root.findViewById(R.id.layout_loadmore);
    }

    public LoadState getState() {
        return state;
    }

    public void setState(LoadState newState) {
        state = newState;
        // Clears the side icons that STATE_LOAD_ALL adds, so they do not stay visible in other
        // states.
        loadingText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        // A null newState throws a NullPointerException here, after it has already been stored in
        // state.
        switch (newState) {
            case STATE_LOADING:  //正在加载
                loadingText.setText("加载中...");
                loadingText.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                break;
            case STATE_LOAD_ALL:  //没有更多数据
                // INVISIBLE keeps the bar's space in the layout while hiding it.
                progressBar.setVisibility(View.INVISIBLE);
                // Converts 9 dp to pixels for the gap between the label and its side icons.
                int paddingV = DensityUtil.dip2px(getContext(), 9);
                loadingText.setVisibility(View.VISIBLE);
                loadingText.setText("已经到底啦");
                loadingText.setCompoundDrawablePadding(paddingV);
                loadingText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sear_bottom_dot_r, 0, R.drawable.ic_sear_bottom_dot_l, 0);
                break;
            case STATE_LOAD_MORE: //加载更多
                loadingText.setText("加载更多");
                loadingText.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                break;
            // STATE_DEFAULT ends up here, and both views are hidden.
            default:
                loadingText.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                break;
        }
    }

    public enum LoadState {
        STATE_DEFAULT,
        STATE_LOAD_MORE,
        STATE_LOADING,
        STATE_LOAD_ALL
    }
}
