// Stand-in for arjinmc's RecyclerViewItemDecoration: dividers of one colour and thickness between the items of
// a RecyclerView. In a list each item gets a line below it (the last one only when lastLineVisible) and the
// first a line above when firstLineVisible; in a grid each cell gets a gap right and below, the outer edges
// only when their grid…Visible flag is set. A colour that is not "#..." leaves the gaps clear.
package com.arjinmc.recyclerviewdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerViewItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int thickness;
    private final boolean firstLineVisible;
    private final boolean lastLineVisible;
    private final boolean gridLeftVisible;
    private final boolean gridRightVisible;
    private final boolean gridTopVisible;
    private final boolean gridBottomVisible;

    private RecyclerViewItemDecoration(Builder builder) {
        paint.setColor(builder.color);
        thickness = builder.thickness;
        firstLineVisible = builder.firstLineVisible;
        lastLineVisible = builder.lastLineVisible;
        gridLeftVisible = builder.gridLeftVisible;
        gridRightVisible = builder.gridRightVisible;
        gridTopVisible = builder.gridTopVisible;
        gridBottomVisible = builder.gridBottomVisible;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        if (position < 0) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            int spans = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            int column = position % spans;
            int rows = (count + spans - 1) / spans;
            int row = position / spans;
            outRect.set(column == 0 && gridLeftVisible ? thickness : 0,
                    row == 0 && gridTopVisible ? thickness : 0,
                    column < spans - 1 || gridRightVisible ? thickness : 0,
                    row < rows - 1 || gridBottomVisible ? thickness : 0);
        } else {
            outRect.set(0, position == 0 && firstLineVisible ? thickness : 0, 0,
                    position < count - 1 || lastLineVisible ? thickness : 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (paint.getColor() == Color.TRANSPARENT) {
            return;
        }
        Rect offsets = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            getItemOffsets(offsets, child, parent, state);
            int left = child.getLeft() - offsets.left;
            int right = child.getRight() + offsets.right;
            canvas.drawRect(left, child.getTop() - offsets.top, right, child.getTop(), paint);
            canvas.drawRect(left, child.getBottom(), right, child.getBottom() + offsets.bottom, paint);
            canvas.drawRect(left, child.getTop(), child.getLeft(), child.getBottom(), paint);
            canvas.drawRect(child.getRight(), child.getTop(), right, child.getBottom(), paint);
        }
    }

    public static class Builder {

        private int color = Color.TRANSPARENT;
        private int thickness;
        private boolean firstLineVisible;
        private boolean lastLineVisible;
        private boolean gridLeftVisible;
        private boolean gridRightVisible;
        private boolean gridTopVisible;
        private boolean gridBottomVisible;

        public Builder(Context context) {
        }

        public Builder color(String color) {
            if (color != null && color.startsWith("#")) {
                this.color = Color.parseColor(color);
            }
            return this;
        }

        public Builder thickness(int thickness) {
            this.thickness = thickness;
            return this;
        }

        public Builder firstLineVisible(boolean visible) {
            firstLineVisible = visible;
            return this;
        }

        public Builder lastLineVisible(boolean visible) {
            lastLineVisible = visible;
            return this;
        }

        public Builder gridLeftVisible(boolean visible) {
            gridLeftVisible = visible;
            return this;
        }

        public Builder gridRightVisible(boolean visible) {
            gridRightVisible = visible;
            return this;
        }

        public Builder gridTopVisible(boolean visible) {
            gridTopVisible = visible;
            return this;
        }

        public Builder gridBottomVisible(boolean visible) {
            gridBottomVisible = visible;
            return this;
        }

        public RecyclerViewItemDecoration create() {
            return new RecyclerViewItemDecoration(this);
        }
    }
}
