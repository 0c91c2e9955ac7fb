/*
 * Renders one row per spec group, with its values as tappable chips, followed by a fixed last row
 * for the purchase quantity. Selection state lives in the SpecChangeListener. The adapter asks it
 * for each group's current label, reports taps through onSpecSelected and then rebinds every row.
 * It also asks the listener to build a product key to decide which values still lead to a product.
 * The quantity is kept here and changed by the minus and plus buttons.
 */
package com.jd.jalvadex.detail_b2c.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.jd.jalvadex.R;
import com.jalvadex.detail_b2c.B2CGoodsSpec;
import com.jalvadex.detail_b2c.SpecDetail;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import refreshfragment.CustomViewHolder;
import refreshfragment.RecyclerAdapter;

/**
 * 规格选择：每组规格一行，可选值里能对应到商品的才可点；最后一行是购买数量。
 */
public class GoodsSpecAdapter extends RecyclerAdapter<B2CGoodsSpec, CustomViewHolder> {

    private static final int TYPE_QUANTITY = 1;

    private SpecChangeListener listener;
    /**
     * Starts at 1, and the minus button never takes it below 1. The plus button has no upper bound
     * here.
     */
    private int quantity = 1;
    private List<Map<String, String>> colorSizes;

    public GoodsSpecAdapter(Context context) {
        super(context);
        setLoadMoreEnabled(false);
    }

    public void setListener(SpecChangeListener listener) {
        this.listener = listener;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /**
     * 商品的 sku 列表；只有一个 sku（列表为空）时所有值都可选
     */
    public void setColorSizes(List<Map<String, String>> colorSizes) {
        this.colorSizes = colorSizes;
    }

    public void setSpecs(List<B2CGoodsSpec> specs) {
        clearItems();
        addAllItems(specs);
    }

    @Override
    public int getItemCount() {
        // Adds one position for the quantity row. With 2 spec groups the count is 3, and position
        // 2 is the quantity row.
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == getItemCount() - 1 ? TYPE_QUANTITY : 0;
    }

    @Override
    public CustomViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_QUANTITY) {
            return new QuantityViewHolder(LayoutInflater.from(context).inflate(R.layout.item_goods_spec_quantity, parent, false));
        }
        return new SpecViewHolder(LayoutInflater.from(context).inflate(R.layout.item_goods_spec, parent, false));
    }

    @Override
    public void bindItemViewHolder(CustomViewHolder holder, int position) {
        if (holder instanceof QuantityViewHolder) {
            final EditText input = ((QuantityViewHolder) holder).quantity;
            // Binding writes the adapter's quantity into the field. Typed values the listener
            // doesn't pass back through setQuantity are overwritten on the next rebind, for
            // example after a spec tap.
            input.setText("" + quantity);
            if (listener != null) {
                listener.bindQuantityInput(input);
            }
            ((QuantityViewHolder) holder).minus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (quantity > 1) {
                        quantity--;
                        input.setText("" + quantity);
                    }
                }
            });
            ((QuantityViewHolder) holder).plus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    quantity++;
                    input.setText("" + quantity);
                }
            });
            return;
        }
        final B2CGoodsSpec spec = getItem(position);
        SpecViewHolder specHolder = (SpecViewHolder) holder;
        specHolder.name.setText(spec.specName);
        // Recycled rows still hold the previous group's chips, so those are removed before this
        // group's values are added.
        specHolder.values.removeAllViews();
        if (spec.specList == null) {
            return;
        }
        String selected = listener == null ? "" : listener.getSpecLabel(spec.specNo);
        for (final SpecDetail detail : spec.specList) {
            TextView value = (TextView) LayoutInflater.from(context).inflate(R.layout.item_goods_spec_value, specHolder.values, false);
            value.setText(detail.name);
            // A chip is selected when its name equals the label the listener reports for this
            // group.
            value.setSelected(detail.name.equals(selected));
            // A value must be enabled in the data and must also form a product together with the
            // other current picks.
            value.setEnabled(detail.enabled && isAvailable(spec.specNo, detail.name));
            value.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSpecSelected(spec.specNo, detail.name);
                        // Every row is rebound because one pick can change which values in other
                        // groups are available.
                        notifyDataSetChanged();
                    }
                }
            });
            specHolder.values.addView(value);
        }
    }

    /**
     * 把这一值换进当前选择后，能否对应到一个商品
     */
    private boolean isAvailable(String specNo, String value) {
        // An empty sku list means there is a single product, so any value is allowed. A null list
        // is not treated this way and goes on to the listener.
        if (listener == null || (colorSizes != null && colorSizes.size() == 0)) {
            return true;
        }
        // Works on a copy so the trial value never changes the real selection. Example: with picks
        // {color: red, size: M}, testing size L gives {color: red, size: L}. An empty or null key
        // means no product matches.
        Map<String, String> attrs = new HashMap<>(listener.getSelectedSpecs());
        attrs.put(specNo, value);
        String key = listener.buildSpecKey(attrs);
        return key != null && key.length() > 0;
    }

    static class SpecViewHolder extends CustomViewHolder<B2CGoodsSpec> {
        TextView name;
        FlexboxLayout values;

        SpecViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.spec_name);
            values = (FlexboxLayout) itemView.findViewById(R.id.spec_values);
        }
    }

    static class QuantityViewHolder extends CustomViewHolder<B2CGoodsSpec> {
        TextView minus;
        EditText quantity;
        TextView plus;

        QuantityViewHolder(View itemView) {
            super(itemView);
            minus = (TextView) itemView.findViewById(R.id.quantity_minus);
            quantity = (EditText) itemView.findViewById(R.id.quantity_input);
            plus = (TextView) itemView.findViewById(R.id.quantity_plus);
        }
    }

    public interface SpecChangeListener {
        String getSpecLabel(String key);

        void onSpecSelected(String key, String value);

        void bindQuantityInput(EditText input);

        Map<String, String> getSelectedSpecs();

        String buildSpecKey(Map<String, String> attrs);
    }
}
