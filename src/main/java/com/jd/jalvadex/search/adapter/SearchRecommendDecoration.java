/*
 * Reserves a gap of bottomSpacing pixels below every item and draws nothing into it.
 */
package com.jd.jalvadex.search.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SearchRecommendDecoration extends RecyclerView.ItemDecoration{

    private int bottomSpacing;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // super sets outRect to all zeros first, so only the bottom gap is non-zero.
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = bottomSpacing;
    }

}
