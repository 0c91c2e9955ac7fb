/*
 * Shows a category's child items in a two-column grid with even gaps between cells, and the grid
 * never scrolls itself vertically. init sets up the adapter, a GridLayoutManager that refuses
 * vertical scrolling, and an item decoration that spaces the cells. setData swaps the adapter's
 * items for a category's children.
 */
package com.jd.jalvadex.home.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jd.jalvadex.R;
import com.jd.jalvadex.home.adapter.CategoryAdapter;
import com.jalvadex.home.CateGory;

import util.DensityUtil;

/*
 *  更多分类
 */
public class CategoryView extends FrameLayout {

    @BindView(android.R.id.list)
    RecyclerView recyclerView;

    private CategoryAdapter adapter;

    public CategoryView(@NonNull Context context) {
        super(context);
        init();
    }

    public CategoryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CategoryView(@NonNull Context context, @Nullable AttributeSet attrs,
            @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View.inflate(getContext(), R.layout.layout_category, this);
        ButterKnife.bind(this, this);
        adapter = new CategoryAdapter(getContext());
        adapter.setLoadMoreEnabled(false);
        recyclerView.setLayoutFrozen(false);
        // Returning false from canScrollVertically keeps the grid from scrolling vertically on its
        // own.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Each column gets half the gap on its inner side, so neighbouring cells end up one
        // spacing apart and the outer edges get no gap. Integer division rounds down: 6 dp at
        // density 1.5 is 9 px, giving 4 + 4 = 8 px between columns.
        final int spacing = DensityUtil.dip2px(getContext(), 6);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                    RecyclerView.State state) {
                RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
                GridLayoutManager.LayoutParams parms =
                        (GridLayoutManager.LayoutParams) view.getLayoutParams();
                // parms.getSpanIndex() 当前span在水平方向第几列
                if (parms.getSpanIndex() == 0) {
                    // 左列
                    if (holder.getAdapterPosition() == 0) {
                        outRect.set(0, 0, spacing / 2, 0);
                    } else {
                        outRect.set(0, spacing, spacing / 2, 0);
                    }
                } else {
                    // 右列
                    if (holder.getAdapterPosition() == 1) {
                        outRect.set(spacing / 2, 0, 0, 0);
                    } else {
                        outRect.set(spacing / 2, spacing, 0, 0);
                    }
                }
            }
        });
    }

    public void setData(CateGory data) {
        // Null data, null children or an empty list keep the current items. Otherwise the old
        // items are cleared before the new ones are added.
        if (data != null && data.children != null && !data.children.isEmpty()) {
            adapter.clearItems();
            adapter.addAllItems(data.children);
            adapter.notifyDataSetChanged();
        }
    }
}
