/*
 * Footer view for a paged list that switches its label, spinner and end-of-list dots by load
 * state. The constructor inflates the footer layout into this view and fills the inherited
 * loadingText, progressBar and loadMoreContainer fields, which setState then relies on for every
 * state change.
 */
package com.jd.jalvadex.market.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import util.DensityUtil;
import com.jd.jalvadex.R;

import refreshfragment.LoadMoreLayout;

/**
 * Function:
 * <br/>
 * 上拉加载视图
 */
public class MarketLoadMoreView extends LoadMoreLayout {

    View contentView;

    public MarketLoadMoreView(Context context) {
        super(context);

        // Passing this as the parent attaches the inflated layout to this view, so contentView is
        // this view itself and the lookups below search the footer layout.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.item_recyclerview_bottom, this);

        loadingText = (TextView) contentView.findViewById(R.id.tv_loading);
        progressBar = (ProgressBar) contentView.findViewById(R.id.progress);
        loadMoreContainer = (LinearLayout) contentView.findViewById(R.id.layout_loadmore);
    }

    @Override
    public int getContentView() {
        return R.layout.item_recyclerview_bottom;
    }

    @Override
    public void setState(LoadState state) {
        this.state = state;
        // STATE_DEFAULT hides the whole footer with GONE, so it takes no space in the list; every
        // other state shows it.
        setVisibility(state == LoadState.STATE_DEFAULT ? View.GONE : View.VISIBLE);
        // Clears any dots left over from STATE_LOAD_ALL, so they appear only in that state.
        loadingText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        switch (state) {
            case STATE_DEFAULT:
                break;
            case STATE_LOAD_MORE:
                loadingText.setText("上拉加载更多");
                progressBar.setVisibility(View.INVISIBLE);
                break;
            case STATE_LOADING:
                loadingText.setText("");
                progressBar.setVisibility(View.VISIBLE);
                break;
            case STATE_LOAD_ALL:
                progressBar.setVisibility(View.INVISIBLE);

                // 9 dp converted to pixels for the current screen density; it spaces the two dots
                // from the empty text between them.
                int padding = DensityUtil.dip2px(getContext(),9.0f);
                loadingText.setText("");
                loadingText.setCompoundDrawablePadding(padding);
                loadingText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sear_bottom_dot_r,0, R.drawable.ic_sear_bottom_dot_l ,0 );
                break;
        }
    }
}
