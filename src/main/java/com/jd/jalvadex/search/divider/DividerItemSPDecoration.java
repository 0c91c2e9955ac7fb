/*
 * Draws a colored horizontal divider of dividerHeight below items of a vertical
 * LinearLayoutManager list, optionally inset at the left and right with white strips filling the
 * insets. getItemOffsets reserves the gap below each item except excluded positions and the last
 * adapter item, and onDraw paints into those gaps. Offsets follow the layout manager's
 * orientation, but drawing happens only after setOrientation has been given
 * LinearLayoutManager.VERTICAL. Callers add adapter positions to the exclusion list and can clear
 * it.
 */
package com.jd.jalvadex.search.divider;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class DividerItemSPDecoration extends RecyclerView.ItemDecoration {

    /**
     * Adapter positions that get neither gap nor divider; only contains is used, so adding a
     * position twice changes nothing.
     */
    private List<Integer> excludedPositions;

    private int invalidPosition = -1;

    private int defaultPosition = -2;

    private int orientation;

    private Drawable dividerDrawable;

    /**
     * Painted white over the first leftOffset pixels of each divider row.
     */
    private Drawable leftDrawable;

    private Drawable rightDrawable;

    private int leftOffset;

    private int rightOffset;

    private int dividerHeight;

    /**
     * With this constructor rightOffset stays 0 and rightDrawable null; drawVertical touches
     * rightDrawable only when rightOffset > 0.
     */
    public DividerItemSPDecoration(int leftOffset, int dividerHeight, int dividerColor) {
        this.leftOffset = leftOffset;
        this.dividerHeight = dividerHeight;
        dividerDrawable = new ColorDrawable(dividerColor);
        leftDrawable = new ColorDrawable(Color.WHITE);
        excludedPositions = new ArrayList<>();
    }

    public DividerItemSPDecoration(int leftOffset, int rightOffset, int dividerHeight, int dividerColor) {
        this(leftOffset, dividerHeight, dividerColor);
        this.rightOffset = rightOffset;
        rightDrawable = new ColorDrawable(Color.WHITE);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Skips drawing when no children are attached. The layout manager must be set, because
        // getChildCount is called on it directly.
        if(dividerDrawable != null && layoutManager.getChildCount() != 0) {
            if (layoutManager instanceof LinearLayoutManager) {

                // orientation defaults to 0, which equals LinearLayoutManager.HORIZONTAL, so
                // nothing is drawn until setOrientation(LinearLayoutManager.VERTICAL) is called.
                if (orientation == LinearLayoutManager.VERTICAL) {
                    drawVertical(c, parent);
                }
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        if(layoutManager instanceof LinearLayoutManager) {
            if(((LinearLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.VERTICAL) {
                int itemPosition = parent.getChildAdapterPosition(view);
                // Excluded positions and the last adapter item get no gap. drawVertical draws
                // below every attached child except the last and the excluded ones.
                if (excludedPositions.contains(itemPosition) || itemPosition == layoutManager.getItemCount() - 1) {
                    outRect.set(0, 0, 0, 0);
                } else {
                    int bottomOffset = dividerHeight;
                    outRect.set(0, 0, 0, bottomOffset);
                }
            }
        } else if (layoutManager instanceof GridLayoutManager) {

        }
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void addExcludedPosition(int position) {
        excludedPositions.add(position);
    }

    public void clearExcludedPositions() {
        excludedPositions.clear();
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        final LinearLayoutManager lm = (LinearLayoutManager) parent.getLayoutManager();
        // The white strip starts at x 0, while the divider starts after the parent's left padding.
        // With padding 16 and leftOffset 20, the strip covers 0 to 20 and the divider starts at
        // 36.
        final int left = 0 ;
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int parentLeft = parent.getPaddingLeft();

        final int childCount = parent.getChildCount();
        if(lm.getOrientation() == LinearLayoutManager.VERTICAL) {
            // Stops before the last attached child, which is the last visible row rather than
            // necessarily the last adapter item. Excluded rows are skipped by their adapter
            // position.
            for (int i = 0; i < childCount - 1; i++) {

                final View child = parent.getChildAt(i);
                if (excludedPositions.contains(parent.getChildAdapterPosition(child))) {
                    continue;
                }
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                        .getLayoutParams();
                // The divider sits right under the child's bottom margin: bottom 200, margin 8 and
                // dividerHeight 2 give a band from 208 to 210.
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + dividerHeight;


                // One drawable is reused for every row, so its bounds are reset before each draw.
                dividerDrawable.setBounds(parentLeft + leftOffset, top, right - rightOffset, bottom);
                if (leftOffset > 0) {
                    leftDrawable.setBounds(left, top, left + leftOffset, bottom);
                    leftDrawable.draw(c);
                }
                if (rightOffset > 0) {
                    rightDrawable.setBounds(right - rightOffset, top, right, bottom);
                    rightDrawable.draw(c);
                }

                dividerDrawable.draw(c);
            }
        }
    }

}
