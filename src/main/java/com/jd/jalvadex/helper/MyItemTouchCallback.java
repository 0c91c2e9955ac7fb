/*
 * ItemTouchHelper callback that lets the picture list be reordered by long-press drag in four
 * directions, with swiping off. Rows whose UpPicModel is the add cell, or is null, get no movement
 * flags and are refused as drop targets, so the add cell keeps its place. Each accepted move is
 * applied to the adapter and then reported to the optional OnChangeListener.
 */
package com.jd.jalvadex.helper;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.jd.jalvadex.publish.adapter.UploadPicAdapter;
import com.jalvadex.goodspub.UpPicModel;

/**
 * 发布页图片拖动排序，添加格不能拖动。
 */
public class MyItemTouchCallback extends ItemTouchHelper.Callback {

    private final UploadPicAdapter adapter;
    private OnChangeListener onChangeListener;

    public MyItemTouchCallback(UploadPicAdapter adapter) {
        this.adapter = adapter;
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return adapter.isDraggable();
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // A null model is handled like the add cell: flags 0 means the row cannot be dragged.
        UpPicModel model = adapter.getItem(viewHolder.getAdapterPosition());
        if (model == null || model.isAdd) {
            return 0;
        }
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        UpPicModel model = adapter.getItem(target.getAdapterPosition());
        if (model == null || model.isAdd) {
            return false;
        }
        // ItemTouchHelper calls onMove at each position swap during one drag, so movePic and
        // onChanged run once per swap, not once per gesture.
        adapter.movePic(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        if (onChangeListener != null) {
            onChangeListener.onChanged();
        }
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    public interface OnChangeListener {
        void onChanged();
    }
}
