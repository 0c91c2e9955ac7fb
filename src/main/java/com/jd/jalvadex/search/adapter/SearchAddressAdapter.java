/*
 * Shows a list of province entries as single-select text rows in a RecyclerView. Callers supply
 * the list, an optional click listener and the selected index. onBindViewHolder colours the row at
 * selectedPosition differently from all others. A tap moves selectedPosition to the tapped row,
 * asks the RecyclerView to redraw, and reports that row's position, id and name to the listener.
 */
package com.jd.jalvadex.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jd.jalvadex.R;
import com.jalvadex.search.ProvinceInfo;

import java.util.List;

public class SearchAddressAdapter extends RecyclerView.Adapter<SearchAddressAdapter.AddressViewHolder> {

    /**
     * Index of the highlighted row. It starts at 0, so the first row is highlighted until a tap or
     * setSelectedPosition changes it.
     */
    private int selectedPosition = 0;
    private OnAddressClickListener listener;
    private List<ProvinceInfo.DataEntity> addresses;

    /**
     * Only swaps the list reference and sends no change notification, so the caller must refresh
     * the RecyclerView afterwards.
     */
    public void setAddresses(List<ProvinceInfo.DataEntity> addresses) {
        this.addresses = addresses;
    }

    public void setListener(OnAddressClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address, null, false);
        AddressViewHolder addressViewHolder = new AddressViewHolder(view);
        return addressViewHolder;
    }

    @Override
    public void onBindViewHolder(AddressViewHolder holder, final int position) {

        final String address = addresses.get(position).getName();
        final int id = addresses.get(position).getId();

        holder.tvAddressName.setText(address);
        // The bound position goes into the view tag, and the click handler reads the selected
        // index back from the tag rather than from the captured parameter.
        holder.tvAddressName.setTag(position);
        if (selectedPosition == position) {
            holder.tvAddressName.setBackgroundColor(holder.tvAddressName.getResources().getColor(R.color.default_bg_color));
            holder.tvAddressName.setTextColor(holder.tvAddressName.getResources().getColor(R.color.cursor_color));
        } else {
            holder.tvAddressName.setBackgroundColor(holder.tvAddressName.getResources().getColor(R.color.white));
            holder.tvAddressName.setTextColor(holder.tvAddressName.getResources().getColor(R.color.txt_filter_normal));
        }
        holder.tvAddressName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The previously selected row is redrawn first, then the new one. Example: with
                // row 2 selected, a tap on row 5 rebinds row 2 in the normal colours and row 5
                // highlighted, and selectedPosition becomes 5.
                SearchAddressAdapter.this.notifyItemChanged(selectedPosition);
                selectedPosition = (Integer) v.getTag();
                SearchAddressAdapter.this.notifyItemChanged(selectedPosition);
                SearchAddressAdapter.this.notifyDataSetChanged();
                // The listener is optional, but the highlight still moves when none is set.
                if (listener != null) {
                    listener.onAddressClick(v, selectedPosition, id, address);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setAddresses is
        // called.
        return addresses == null ? 0 : addresses.size();
    }

    public interface OnAddressClickListener {
        void onAddressClick(View view, int position, int id, String address);
    }

    static
    class AddressViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_address_name)
        TextView tvAddressName;

        AddressViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
