/*
 * Supplies group and child views to an expandable grid. Each NewListInfo is a group headed by its
 * title, and its wareList entries are the child cells, each showing an image, a name and a price
 * and opening the ware detail when tapped. The group list is held by reference, set through the
 * constructor or setDatas; the counts come from it, and the view methods fetch items through
 * getGridGroupData and getGridChildData. Both view methods reuse convertView, keeping the found
 * views in a holder stored as the view's tag.
 */
package com.jalvadex.shop_detail.adpater;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.jalvadex.R;
import com.jalvadex.shop_detail.beans.NewListInfo;
import com.jalvadex.shop_detail.beans.ProductInfo;
import com.jalvadex.shop_detail.utils.CommonUseUtil;
import com.jalvadex.shop_detail.utils.GlideUtil;
import com.jalvadex.shop_detail.utils.SpannableUtil;
import com.jalvadex.shop_detail.views.expandgridview.ExpandableGridAdapter;

import java.util.List;

public class NewGridAdapter extends ExpandableGridAdapter {

    /**
     * Stays null when a null context is passed, and the inflating and image-loading calls then
     * receive that null.
     */
    protected Context mContext;

    private List<NewListInfo> mGroupDataList;

    public NewGridAdapter(Context context) {
        if (context != null) {
            mContext = context;
        }
    }

    public NewGridAdapter(Context context, List<NewListInfo> groupDataList) {
        this(context);

        mGroupDataList = groupDataList;
    }

    /**
     * Only replaces the list reference; nothing here triggers a redraw.
     */
    public void setDatas(List<NewListInfo> groupDataList) {
        mGroupDataList = groupDataList;
    }

    @Override
    public int getGridGroupCount() {
        return mGroupDataList == null ? 0 : mGroupDataList.size();
    }

    @Override
    public int getGridChildCount(int groupPosition) {
        // Unlike getGridGroupData, this indexes the list directly, so it needs a non-null list and
        // a valid groupPosition. A group with a null wareList counts zero children.
        List<ProductInfo> childList = mGroupDataList.get(groupPosition).wareList;
        return childList == null ? 0 : childList.size();
    }

    @Override
    public View getGridGroupView(int groupPosition, boolean isExpanded, View convertView,
                                 ViewGroup parent) {

        GroupViewHolder holder;
        if (convertView == null) {

            holder = new GroupViewHolder();

            convertView = LayoutInflater.from(mContext).
                    inflate(R.layout.shop_new_item_group, parent, false);

            holder.mTitleTv = convertView.findViewById(R.id.text);
            convertView.setTag(holder);

        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        NewListInfo group = getGridGroupData(groupPosition);
        // When the group lookup returns null, the recycled view keeps its previous title.
        if (group != null) {
            holder.mTitleTv.setText(group.title);
        }

        return convertView;
    }

    @Override
    public View getGridChildView(final int groupPosition, int childPosition, View convertView, ViewGroup parent) {

        ChildViewHolder holder;
        if (convertView == null) {
            holder = new ChildViewHolder();

            convertView = LayoutInflater.from(mContext).
                    inflate(R.layout.item_mode_ware, parent, false);

            holder.whole = convertView.findViewById(R.id.whole);
            holder.image = convertView.findViewById(R.id.image);
            holder.content =  convertView.findViewById(R.id.content);
            holder.price =  convertView.findViewById(R.id.price);
            holder.contentType =  convertView.findViewById(R.id.content_type);
            holder.llComment =  convertView.findViewById(R.id.ll_comment);
            holder.selfType =  convertView.findViewById(R.id.self_type);
            holder.appraise =  convertView.findViewById(R.id.appraise);

            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        ProductInfo product = getGridChildData(groupPosition, childPosition);
        // Only the image, name, price and click target are filled. contentType, llComment,
        // selfType and appraise are looked up but left as the layout draws them.
        if (product != null) {
            // 宝贝图片
            GlideUtil.load(mContext, product.imgPath,
                    R.mipmap.default_pic, R.mipmap.default_pic, holder.image,2.0f);

            // 宝贝名称
            if(!TextUtils.isEmpty(product.wareName)) {
                holder.content.setVisibility(View.VISIBLE);
                holder.content.setText(product.wareName);
            } else{
                holder.content.setVisibility(View.GONE);
            }

            //设定价格
            int textSize = (int) holder.price.getTextSize();
            // The price text is the yuan sign plus jdPrice, styled at the price view's current
            // pixel size.
            holder.price.setText(SpannableUtil.setCouponSpannableText("¥"+product.jdPrice,textSize));

            // The id is copied into a final local so the click handler opens the ware bound at
            // this moment, not whatever the recycled view shows later.
            final long wareId = product.wareId;

            //宝贝的点击事件，跳转到宝贝详情
            holder.whole.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUseUtil.gotoWareDetail(mContext, wareId);
                }
            });
        }

        return convertView;
    }

    @Override
    public NewListInfo getGridGroupData(int groupPosition) {

        // A null list or an out-of-range position returns null instead of throwing, which the view
        // and child lookups rely on.
        if (mGroupDataList != null && groupPosition >= 0 && groupPosition < mGroupDataList.size()) {
            return mGroupDataList.get(groupPosition);
        }

        return null;
    }

    @Override
    public ProductInfo getGridChildData(int groupPosition, int childPosition) {
        NewListInfo group = getGridGroupData(groupPosition);

        if (group != null) {
            // Only the group lookup is range-checked; childPosition goes straight to wareList.get.
            return group.wareList != null ? group.wareList.get(childPosition) : null;
        }

        return null;
    }

    /**
     * Holders are stored as the row view's tag, so a recycled row skips the findViewById calls.
     */
    private static class GroupViewHolder {
        TextView mTitleTv;
    }

    private static class ChildViewHolder {
        View whole;
        ImageView image;
        TextView content;
        TextView price;
        TextView contentType;
        LinearLayout llComment;
        TextView selfType;
        TextView appraise;

    }

}
