/*
 * A LinearLayoutManager that differs only in onLayoutChildren; the constructor arguments pass
 * straight to the parent.
 */
package com.jd.jalvadex.market.detail;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

/**
 * 列表数据在布局过程中被清空时 RecyclerView 会抛出越界异常，这里吞掉该异常，等下一次布局。
 */
public class CatchLinearLayoutManager extends LinearLayoutManager {

    public CatchLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // An IndexOutOfBoundsException here is logged under the tag "market" and not rethrown,
        // leaving this pass incomplete until RecyclerView lays out again.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("market", "onLayoutChildren", e);
        }
    }
}
