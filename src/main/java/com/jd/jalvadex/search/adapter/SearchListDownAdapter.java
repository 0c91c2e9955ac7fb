/*
 * Shows a flat list of checkable filter options. They come from the brand list when one is set,
 * and otherwise from the values of an extended attribute. Each row's CheckBox is checked from its
 * model's selected flag. When clicked, the row writes its new state back into that same model
 * object, so the lists passed to the setters end up holding the user's choices.
 */
package com.jd.jalvadex.search.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import util.DensityUtil;
import com.jd.jalvadex.R;
import com.jalvadex.search.result.SearchBrand;
import com.jalvadex.search.result.SearchExtAttr;

import java.util.List;

public class SearchListDownAdapter extends RecyclerView.Adapter {

    private List<SearchBrand> brands;

    private SearchExtAttr extAttr;

    /**
     * Starts at 30 but is overwritten with 15 dp in pixels each time a row is inflated, which
     * happens before any bind uses it.
     */
    private int iconSize = 30;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((SearchFilterDownViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public void setExtAttr(SearchExtAttr extAttr) {
        this.extAttr = extAttr;
    }

    public void setBrands(List<SearchBrand> brands) {
        this.brands = brands;
    }

    public SearchFilterDownViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_filter_down, null, false);
        iconSize = DensityUtil.dpToPx(view.getContext(), 15.0F);
        return new SearchFilterDownViewHolder(view);
    }

    public void bindItem(SearchFilterDownViewHolder holder, int position) {

        String categoryName = null;
        boolean isSelect = false;
        // Brands win whenever the brand list is non-null, even if an extended attribute was also
        // set.
        if (hasBrands()) {
            categoryName = brands.get(position).getName();
            isSelect = brands.get(position).isSelected();

        } else {
            categoryName = extAttr.getAttrs().get(position).getName();
            isSelect = extAttr.getAttrs().get(position).isSelected();
        }

        holder.cbFilterItem.setChecked(isSelect);
        holder.cbFilterItem.setText(categoryName);

        Drawable drawable = holder.cbFilterItem.getResources().getDrawable(R.drawable.ic_filter);
        // Makes the icon a square of iconSize pixels offset by one pixel. setCompoundDrawables
        // uses these bounds as given, unlike the intrinsic-bounds variant.
        drawable.setBounds(1, 1, iconSize, iconSize);
        holder.cbFilterItem.setCompoundDrawables(null, null, drawable, null);

        holder.cbFilterItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasBrands()) {
                    brands.get(position).setSelected(holder.cbFilterItem.isChecked());
                } else {
                    extAttr.getAttrs().get(position).setSelected(holder.cbFilterItem.isChecked());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        int itemCount = 20;

        // Brand lists are shown in full, while attribute lists are capped at 20: 7 attributes give
        // 7 rows, 35 give 20, and no attribute data gives 0.
        if (hasBrands()) {
            itemCount = brands.size();
        } else if (null == extAttr || null == extAttr.getAttrs()) {
            itemCount = 0;
        } else if (extAttr.getAttrs().size() <= 20) {
            itemCount = extAttr.getAttrs().size();
        }
        return itemCount;
    }


    /**
     * True only when brands is non-null; both other branches return false, so extAttr has no
     * effect on the result.
     */
    private boolean hasBrands() {
        if (null != brands)
            return true;
        else if (null != extAttr)
            return false;
        else
            return false;
    }

    static class SearchFilterDownViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cb_filter_item)
        CheckBox cbFilterItem;

        SearchFilterDownViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
