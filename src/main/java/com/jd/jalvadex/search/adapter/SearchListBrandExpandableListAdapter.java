/*
 * Groups search brands by their pinyin value into an expandable list. There is one header per
 * distinct pinyin value, with headers sorted, and each header's children are the matching brands
 * in input order. setBrands rebuilds groupKeys and brandsByKey. Every count, lookup and view
 * method then reaches a brand through groupKeys by index and brandsByKey by key. Child rows are
 * check boxes whose state is loaded from SearchBrand.isSelected and stored back into the brand on
 * click.
 */
package com.jd.jalvadex.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import util.DensityUtil;
import com.jd.jalvadex.R;
import com.jalvadex.search.result.SearchBrand;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class SearchListBrandExpandableListAdapter extends BaseExpandableListAdapter {


    private int  itemWidthPx = 30;
    private Context context;

    public SearchListBrandExpandableListAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list most recently passed to setBrands, kept by reference. Its order decides the order
     * of children inside each group.
     */
    private List<SearchBrand> brands;

    /**
     * 分组key
     */
    private List<String> groupKeys = new ArrayList<>();

    /**
     * 按拼音分组的品牌列表
     */
    private HashMap<String, List<SearchBrand>> brandsByKey = new HashMap<>();

    /**
     * Groups are rebuilt at once, but no notifyDataSetChanged call is made, so the caller must
     * refresh the list view.
     */
    public void setBrands(List<SearchBrand> brands) {
        this.brands = brands;

        itemWidthPx = DensityUtil.dip2px(context, 15.0F);
        buildGroups();
    }



    private void buildGroups(){

        // Both structures are cleared first, so a later setBrands never mixes in old groups. A
        // null or empty list leaves zero groups.
        groupKeys.clear();
        brandsByKey.clear();

        if (brands==null||brands.size()==0){
            return;
        }

        for (SearchBrand brand:brands) {

            // The first brand seen with a given pinyin value creates that value's list and records
            // the key, and later brands with the same value only append. Example: brands A(b),
            // B(a), C(b) give keys [b, a] and lists a→[B], b→[A, C].
            if (!brandsByKey.keySet().contains(brand.getPinyin())){
                brandsByKey.put(brand.getPinyin(), new ArrayList<SearchBrand>());

                groupKeys.add(brand.getPinyin());
            }

            //每个拼音的列表
            brandsByKey.get(brand.getPinyin()).add(brand);
        }

        // Sorting uses natural String order, turning [b, a] into [a, b]. All group positions index
        // into this sorted list, not into input order.
        Collections.sort(groupKeys);//排序
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildName(groupPosition, childPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupKey(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // This matches groupKeys.size(), because buildGroups adds each key to both structures
        // exactly once.
        return brandsByKey.keySet().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return brandsByKey.get(groupKeys.get(groupPosition)).size();
    }

    public String getGroupKey(int groupPosition) {
        return groupKeys.get(groupPosition);
    }

    public String getChildName(int groupPosition, int childPosition) {
        return brandsByKey.get(groupKeys.get(groupPosition)).get(childPosition).getName();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds returns false, so ids carry no identity across
        // rebuilds.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        SearchBrandGroupViewHolder viewHolder = null;

        // A new view gets a holder stored in its tag, and a recycled view reuses the holder found
        // in its tag.
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_brand_group, null, false);
            viewHolder = new SearchBrandGroupViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SearchBrandGroupViewHolder) convertView.getTag();
        }

        viewHolder.tvSearchBrandGroupName.setText(getGroupKey(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        final SearchBrandChildViewHolder childViewHolder;

        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_brand_child, null, false);
            childViewHolder = new SearchBrandChildViewHolder(convertView);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (SearchBrandChildViewHolder) convertView.getTag();
        }

        SearchBrand currentBrand = getBrand(groupPosition, childPosition);
        // The check state comes from the model before the new listener is attached for this row.
        if (currentBrand!=null) {
            childViewHolder.cbSearchBrandChildName.setChecked(currentBrand.isSelected());
        }

        childViewHolder.cbSearchBrandChildName.setText(getChildName(groupPosition, childPosition));

        childViewHolder.cbSearchBrandChildName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    childViewHolder.cbSearchBrandChildName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_ok, 0);
                } else {
                    childViewHolder.cbSearchBrandChildName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }

            }
        });

        // The right-side tick is set straight from the current check state. A freshly inflated row
        // had no change listener when setChecked ran, and this still gives it the correct
        // drawable.
        childViewHolder.cbSearchBrandChildName.setCompoundDrawablesWithIntrinsicBounds(0, 0, childViewHolder.cbSearchBrandChildName.isChecked() ? R.drawable.ic_check_ok : 0, 0);

        childViewHolder.cbSearchBrandChildName.setOnClickListener(new View.OnClickListener() {
            //            checkbox要要在外设置的监听器方法
            @Override
            public void onClick(View v) {
                // onClick runs after the check box has toggled itself, so isChecked already
                // returns the new state, and that state is stored in the brand.
                getBrand(groupPosition, childPosition).setSelected(childViewHolder.cbSearchBrandChildName.isChecked());
            }
        });

        return convertView;
    }

    private SearchBrand getBrand(int groupPosition, int childPosition) {
        // Follows the same group-key-then-index path as getChildName. An out-of-range position
        // fails in the list lookup.
        return brandsByKey == null ? null : brandsByKey.get(groupKeys.get(groupPosition)).get(childPosition);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    static
    class SearchBrandGroupViewHolder {
        @BindView(R.id.tv_search_brand_group_name)
        TextView tvSearchBrandGroupName;
        SearchBrandGroupViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static
    class SearchBrandChildViewHolder {
        @BindView(R.id.cb_search_brand_child_name)
        CheckBox cbSearchBrandChildName;

        SearchBrandChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Returns the internal sorted key list itself, so a caller that changes it alters group order
     * and every positional lookup.
     */
    public List<String> getGroupKeys() {
        return groupKeys;
    }
}
