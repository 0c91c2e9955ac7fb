/*
 * Shows markets as a single-choice list with an image, a name and a radio button per row. The
 * selection is held as a position into the inherited items list, with -1 meaning none. A market id
 * given before loading is turned into that position as items are appended. Each row tap toggles
 * the selection, drops the pending id, notifies the SelectionListener and redraws all rows.
 * Callers read the result through getSelectedMarket.
 */
package com.jd.jalvadex.market.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import util.DensityUtil;
import com.jd.jalvadex.R;
import com.jd.jalvadex.market.bean.MarketInfo;
import com.jd.jalvadex.utils.ImageUrlUtils;

import java.util.List;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public class MarketListSelectAdapter extends MoreAdapter<MarketInfo, MarketListSelectAdapter.SelectViewHolder> {


    /**
     * Only a cache written by getSelectedMarket; it is recomputed on every call.
     */
    private MarketInfo selectedMarket;
    int imageSize;
    private int selectedPosition = -1;
    RequestOptions options;
    SelectionListener listener;

    public interface SelectionListener {
        public void onSelectionChanged(boolean changed);
    }

    public MarketListSelectAdapter(Context context, SelectionListener listener) {
        this.listener = listener;
        imageSize = DensityUtil.dip2px(context, 50.0F);
        int radius = DensityUtil.dip2px(context, 5.0F);
        // Market images are center-cropped with 5dp rounded corners and show a default picture
        // while loading.
        options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.default_pic)
                .transforms(new Transformation[]{new CenterCrop(), new RoundedCorners(radius)});
    }

    /**
     * A market id waiting to be preselected. Each append looks for it, and the first row tap
     * clears it so later pages cannot override the user's choice.
     */
    String selectedMarketId;

    public void setSelectedMarketId(String id) {
        this.selectedMarketId = id;
    }

    @Override
    public void appendItems(@Nullable List items) {
        super.appendItems(items);
        if (selectedMarketId != null) {
            // The scan restarts from the first item on every append and keeps the first match. For
            // example, id "b" over markets a, b, c gives position 1. If nothing matches,
            // selectedPosition keeps its previous value. An item with a null marketId throws here
            // while an id is pending.
            int size = this.items.size();
            for (int i = 0; i < size; i++) {
                if (this.items.get(i).marketId.equals(selectedMarketId)) {
                    selectedPosition = i;
                    break;
                }
            }
        }
    }

    @NonNull
    @Override
    public SelectViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new SelectViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_market_select, null, false));
    }

    @Override
    public void bindItemViewHolder(@NonNull SelectViewHolder holder, int position) {
        MarketInfo info = items.get(position);
        holder.nameView.setText(info.marketName);
        String iconUrl = ImageUrlUtils.toSizedImageUrl(info.img, imageSize, imageSize);
        Glide.with(holder.avatar.getContext())
                .load(iconUrl)
                .apply(options)
                .into(holder.avatar);
        // Only the selected row is checked. Because each tap redraws all rows, the previously
        // checked row is unchecked on the same pass.
        holder.checkBox.setChecked(position == selectedPosition);
    }

    class SelectViewHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout container;
        private ImageView avatar;
        private TextView nameView;
        private RadioButton checkBox;

        public SelectViewHolder(View itemView) {
            super(itemView);
            container = (ConstraintLayout) itemView.findViewById(R.id.cl_layout);
            avatar = (ImageView) itemView.findViewById(R.id.iv_mkt_head);
            nameView = (TextView) itemView.findViewById(R.id.tv_mkt_name);
            checkBox = (RadioButton) itemView.findViewById(R.id.cb_select);
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the selected row clears the selection, and tapping any other row
                    // selects it. For example, taps on rows 2, 2 and then 4 leave 2, then none,
                    // then 4.
                    if (getAdapterPosition() == selectedPosition) {
                        selectedPosition = -1;
                    } else {
                        selectedPosition = getAdapterPosition();
                    }
                    selectedMarketId = null;
                    // The listener is always told true, even when the tap only cleared the
                    // selection.
                    listener.onSelectionChanged(true);
                    notifyDataSetChanged();
                }
            });
        }
    }

    public MarketInfo getSelectedMarket() {
        // The market is read from the current items at the stored index, so the index must still
        // point at the same market when this is called.
        if (selectedPosition != -1) {
            selectedMarket = items.get(selectedPosition);
        } else {
            selectedMarket = null;
        }
        return selectedMarket;
    }
}
