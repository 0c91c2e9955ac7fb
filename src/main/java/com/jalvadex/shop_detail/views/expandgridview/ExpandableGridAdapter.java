/*
 * Shows grouped items in an ExpandableListView as a two-column grid. Subclasses supply group
 * counts, item counts and a view per item. This class maps each child row of the list to two
 * consecutive items and builds a horizontal row holding their views. When a row has an odd item
 * out, an empty View fills the missing second cell.
 */
package com.jalvadex.shop_detail.views.expandgridview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;

/**
 * 分组的两列宫格：ExpandableListView 的每个子行放两个格子，由子类给出分组和格子。
 */
public abstract class ExpandableGridAdapter extends BaseExpandableListAdapter {

    /**
     * Every position calculation below depends on this column count, so changing it changes rows,
     * indexes and cell widths together.
     */
    private static final int COLUMNS = 2;

    public abstract int getGridGroupCount();

    public abstract int getGridChildCount(int groupPosition);

    public abstract View getGridGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent);

    public abstract View getGridChildView(int groupPosition, int childPosition, View convertView, ViewGroup parent);

    public abstract Object getGridGroupData(int groupPosition);

    public abstract Object getGridChildData(int groupPosition, int childPosition);

    @Override
    public int getGroupCount() {
        return getGridGroupCount();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Rows are the item count divided by columns, rounded up: 5 items give (5 + 1) / 2 = 3
        // rows, and 0 items give 0.
        return (getGridChildCount(groupPosition) + COLUMNS - 1) / COLUMNS;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGridGroupData(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // A row's data is the item in its first column, so row 2 returns item 4.
        return getGridChildData(groupPosition, childPosition * COLUMNS);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are row positions within their group and repeat across groups; hasStableIds returns
        // false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return getGridGroupView(groupPosition, isExpanded, convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A new row is built on every call and convertView is ignored. Each cell view is also
        // requested with a null convertView.
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        int count = getGridChildCount(groupPosition);
        for (int column = 0; column < COLUMNS; column++) {
            int index = childPosition * COLUMNS + column;
            // index is the flat item position, so row 2, column 1 is item 5. Past the last item,
            // an empty placeholder keeps the real cell at half width.
            View cell = index < count ? getGridChildView(groupPosition, index, null, row) : new View(parent.getContext());
            // Width 0 with weight 1 splits the row evenly between the cells.
            row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        return row;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
