/*
 * Feeds a two-level category list into an expandable list view: a list of SearchCat groups, each
 * holding SearchCat children. Counts and item lookups all index straight into the categories list,
 * so lookups rely on positions matching what the counts report. Row views are inflated once and
 * then recycled, each keeping its holder in the view tag. Every bind resets the check mark, text
 * color and arrow, so a reused row shows only its current item. The first group is drawn as a
 * selectable entry without an arrow, and the rest as expandable headers.
 */
package com.jd.jalvadex.search.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jd.jalvadex.R;
import com.jalvadex.search.result.SearchCat;

import java.util.List;

public class SearchListCategoryExpandableListAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<SearchCat> categories;
    private Resources resources;

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildCategory(groupPosition, childPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupCategory(groupPosition);
    }

    /**
     * Replaces the reference only; rows already on screen keep their old content until the list
     * view asks for them again.
     */
    public void setCategories(List<SearchCat> categories) {
        this.categories = categories;
    }

    public List<SearchCat> getCategories() {
        return categories;
    }

    public SearchListCategoryExpandableListAdapter(Context context) {
        this.context = context;
        resources = context.getResources();
    }

    @Override
    public int getGroupCount() {
        // A null list counts as empty, so the view shows no groups before setCategories runs.
        return categories == null ? 0 : categories.size();
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        // A null group entry or a null children list both yield zero children, so such a group
        // expands to nothing.
        if (null == categories.get(groupPosition) || null == categories.get(groupPosition).getChildren()) {
            return 0;
        }
        return categories.get(groupPosition).getChildren().size();
    }

    public SearchCat getGroupCategory(int groupPosition) {
        return categories.get(groupPosition);
    }

    public SearchCat getChildCategory(int groupPosition, int childPosition) {
        // Throws if the group has no children list, but the list view asks only for positions
        // below getChildrenCount, which returns 0 in that case.
        return categories.get(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, so a child id repeats across groups (child 2 of group 1 and
        // child 2 of group 4 both get 2). hasStableIds returning false tells the view not to rely
        // on them.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        SearchCategoryGroupViewHolder searchCategoryFirstViewHolder = null;
        if (null == convertView) {
            // The new view's holder is stored as its tag, which the else branch casts back; this
            // holds because every group view comes from this one layout.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_category_group, null, false);
            searchCategoryFirstViewHolder = new SearchCategoryGroupViewHolder(convertView);
            convertView.setTag(searchCategoryFirstViewHolder);
        } else {
            searchCategoryFirstViewHolder = (SearchCategoryGroupViewHolder) convertView.getTag();
        }
        // The arrow points up while the group is open and down while it is closed.
        if (isExpanded) {
            searchCategoryFirstViewHolder.ivSearchCategoryGroupIcon.setImageResource(R.mipmap.ic_more_arr_up);
        } else {
            searchCategoryFirstViewHolder.ivSearchCategoryGroupIcon.setImageResource(R.mipmap.ic_more_arr_down);
        }
        SearchCat searchCategory = getGroupCategory(groupPosition);
        searchCategoryFirstViewHolder.tvSearchCategoryGroupName.setText(searchCategory.getName());
        // Group 0 hides the arrow and shows a check mark and red text when selected; a null
        // selected flag counts as false.
        if (groupPosition == 0) {
            searchCategoryFirstViewHolder.ivSearchCategoryGroupIcon.setVisibility(View.GONE);
            Boolean selected = searchCategory.getSelected();
            if (null != selected && selected) {
                searchCategoryFirstViewHolder.tvSearchCategoryGroupName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_ok, 0);
                searchCategoryFirstViewHolder.tvSearchCategoryGroupName.setTextColor(resources.getColor(R.color.red_1));
            } else {
                searchCategoryFirstViewHolder.tvSearchCategoryGroupName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                searchCategoryFirstViewHolder.tvSearchCategoryGroupName.setTextColor(resources.getColor(R.color.color_333));
            }
        } else {
            searchCategoryFirstViewHolder.ivSearchCategoryGroupIcon.setVisibility(View.VISIBLE);
            // Other groups clear the check mark and color here, because a recycled view may last
            // have drawn group 0 in its selected state.
            searchCategoryFirstViewHolder.tvSearchCategoryGroupName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            searchCategoryFirstViewHolder.tvSearchCategoryGroupName.setTextColor(resources.getColor(R.color.color_333));
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        SearchCategoryChildViewHolder searchCategoryChildViewHolder = null;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_category_child, null, false);
            searchCategoryChildViewHolder = new SearchCategoryChildViewHolder(convertView);
            convertView.setTag(searchCategoryChildViewHolder);
        } else {
            searchCategoryChildViewHolder = (SearchCategoryChildViewHolder) convertView.getTag();
        }
        SearchCat searchCategory = getChildCategory(groupPosition, childPosition);
        searchCategoryChildViewHolder.tvSearchCategoryChildName.setText(searchCategory.getName());

        Boolean selected = searchCategory.getSelected();
        // This follows the same null-as-unselected rule as group 0. Both branches set the drawable
        // and the color, so a reused row never keeps the previous item's check.
        if (null != selected && selected) {
            searchCategoryChildViewHolder.tvSearchCategoryChildName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_ok, 0);
            searchCategoryChildViewHolder.tvSearchCategoryChildName.setTextColor(resources.getColor(R.color.red_1));
        } else {
            searchCategoryChildViewHolder.tvSearchCategoryChildName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            searchCategoryChildViewHolder.tvSearchCategoryChildName.setTextColor(resources.getColor(R.color.color_333));
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Holds the views of one group row; ButterKnife fills the annotated fields from the row view
     * in the constructor.
     */
    static class SearchCategoryGroupViewHolder {

        @BindView(R.id.tv_search_category_group_name)
        TextView tvSearchCategoryGroupName;
        @BindView(R.id.iv_search_category_group_icon)
        ImageView ivSearchCategoryGroupIcon;

        SearchCategoryGroupViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    static class SearchCategoryChildViewHolder {
        @BindView(R.id.tv_search_category_child_name)
        TextView tvSearchCategoryChildName;

        SearchCategoryChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
