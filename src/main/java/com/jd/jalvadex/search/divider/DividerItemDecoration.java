/*
 * Turns a width, height and color into a solid bitmap drawable and uses that drawable's intrinsic
 * size as the gap between RecyclerView items. For grid and staggered layouts, each item gets a
 * bottom gap of the bitmap height plus half the bitmap width on its left or right side. isEdgeItem
 * picks the side from the span count and an optional divider position. Plain linear layouts get
 * either a full-height bottom gap or a full-width right gap. onDraw adds no painting of its own.
 */
package com.jd.jalvadex.search.divider;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * -2 means no divider item. Any other value is the position that gets only a bottom gap, and
     * it shifts the right-edge test for the items after it.
     */
    private int dividerPosition = -2;

    private static final int[] ATTRS = new int[] { android.R.attr.listDivider };
    private Drawable divider;

    private int orientation;

    public DividerItemDecoration(Context context, int dividerWidth, int dividerHeight, int dividerColor) {
        // Bitmap.createBitmap throws if width or height is 0 or less. This first bitmap only
        // supplies a size, since createColorBitmap writes dividerColor into every pixel.
        Bitmap bitmap = Bitmap.createBitmap(dividerWidth, dividerHeight, Bitmap.Config.ARGB_4444);
        bitmap = createColorBitmap(bitmap, dividerColor);
        divider = new BitmapShaderDrawable(bitmap);
    }

    public void setDividerPosition(int dividerPosition) {
        this.dividerPosition = dividerPosition;
    }

    /**
     * Builds a new bitmap of the same size row by row, with index running y*width+x; a 3x2 bitmap
     * fills pixels 0 to 5. Every pixel ends up equal to color whatever getPixel returned.
     */
    public static final Bitmap createColorBitmap(Bitmap bitmap, int color) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        for (int i = 0, index = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                int curColor = bitmap.getPixel(j, i);
                pixels[index] = curColor != 0 ? color : color;
                index++;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_4444);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    /**
     * Returns the span count for grid and staggered managers and -1 for any other; getItemOffsets
     * only calls it for the first two.
     */
    private int getSpanCount2(RecyclerView parent) {
        // 列数
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {

            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();

        } else if (layoutManager instanceof StaggeredGridLayoutManager) {

            spanCount = ((StaggeredGridLayoutManager) layoutManager)
                    .getSpanCount();
        }
        return spanCount;
    }

    /**
     * True sends the half-width gap to the item's left side in getItemOffsets; false sends it to
     * the right.
     */
    private boolean isEdgeItem(RecyclerView parent, int itemPosition, int spanCount, int childCount) {
        boolean leftEdge = false;
        boolean rightEdge = false;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {

            // An item whose span size equals the span count fills its whole row and returns true
            // at once.
            leftEdge = ((GridLayoutManager) layoutManager).getSpanSizeLookup().getSpanSize(itemPosition) == spanCount;
            if (leftEdge) {
                return leftEdge;
            }

            if (dividerPosition == -2) {
                // With no divider position, every spanCount-th item is last in its row: spanCount
                // 2 gives true for positions 1, 3 and 5.
                if ((itemPosition + 1) % spanCount == 0) {
                    rightEdge = true;
                }
            } else {
                // The divider item itself returns leftEdge, which is false at this point.
                if ( dividerPosition == itemPosition) {
                    return leftEdge;
                }
                if (dividerPosition < itemPosition) {
                    // Items after the divider count one extra slot. With spanCount 2 and the
                    // divider at 4, position 6 gives (6+2)%2==0, so true, and position 5 gives
                    // false.
                    if ((itemPosition + 2) % spanCount == 0) {
                        rightEdge = true;
                    }
                } else {
                    if ((itemPosition + 1) % spanCount == 0) {
                        rightEdge = true;
                    }
                }
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {

            int orientation = ((StaggeredGridLayoutManager) layoutManager)
                    .getOrientation();

            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if ((itemPosition + 1) % spanCount == 0) {
                    rightEdge = true;
                }

            } else {
                // In a horizontal staggered layout, the trailing incomplete group counts as edge.
                // With childCount 7 and spanCount 3 the cutoff is 6, so only position 6 is true.
                if (itemPosition >= childCount - childCount % spanCount) {
                    rightEdge = true;
                }
            }
        }
        return rightEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so this check must come first or grids
        // would get the linear offsets.
        if (layoutManager instanceof GridLayoutManager || layoutManager instanceof StaggeredGridLayoutManager) {
            if (itemPosition == dividerPosition) {
                outRect.set(0, 0, 0, divider.getIntrinsicHeight());
            } else if (isEdgeItem(parent, itemPosition, getSpanCount2(parent), parent.getAdapter().getItemCount())) {
                // Half the bitmap width goes on the left here and on the right below; a 10px-wide
                // bitmap gives 5px.
                outRect.set(divider.getIntrinsicWidth() / 2, 0, 0, divider.getIntrinsicHeight());
            } else {
                outRect.set(0, 0, divider.getIntrinsicWidth()/2, divider.getIntrinsicHeight());
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            // Tests this decoration's own orientation field, not the layout manager's orientation.
            if(orientation == LinearLayoutManager.VERTICAL) {
                outRect.set(0, 0, 0, divider.getIntrinsicHeight());
            } else {
                outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
            }
        }
    }

}
