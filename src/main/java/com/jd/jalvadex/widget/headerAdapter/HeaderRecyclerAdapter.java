/*
 * Wraps RecyclerAdapter's item list with a header row at position 0 and, when load-more is enabled
 * and the footer is not removed, a footer row at the end. The count, item and view-type methods
 * share this position layout. The final create and bind methods send each view type to the header
 * holder, the inherited footer hooks or the subclass item hooks.
 */
package com.jd.jalvadex.widget.headerAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import refreshfragment.CustomViewHolder;
import refreshfragment.RecyclerAdapter;

public abstract class HeaderRecyclerAdapter<T, VH extends CustomViewHolder> extends RecyclerAdapter<T, VH> {
    private static final int HEADER_VIEW_TYPE = 200;
    private View           headerView;
	private boolean        footerEnabled      = true;

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public HeaderRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        // The header always takes one slot, and the footer takes one more when shown. For example,
        // 3 items with the footer give 5 positions: 0 header, 1 to 3 items, 4 footer.
        return isLoadMoreEnabled() && !isFooterRemoved() ? getItems().size() + 2 : getItems().size() + 1;
    }

    @Override
    public T getItem(int position) {
        // Items are shifted by the header, so position 1 reads getItems().get(0); header and
        // footer positions give null.
        return position == 0 || (isLoadMoreEnabled() && !isFooterRemoved() && position == (getItemCount() - 1)) ? null
                : getItems().get(position - 1);
    }
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return HEADER_VIEW_TYPE;
        } else if (isLoadMoreEnabled() && !isFooterRemoved() && position == (getItemCount() - 1)) {
            // 底部加载更多
            return 100;
        }
        return super.getItemViewType(position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HEADER_VIEW_TYPE) {
            // A missing header still gets an empty View, so position 0 always has a holder.
            return new HeaderViewHolder(getHeaderView()==null ? new View(context) : getHeaderView());
        } else if (viewType == 100) {
            return createFooterViewHolder(parent);
        } else {
            return this.createItemViewHolder(parent, viewType);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
        // Exceptions thrown while binding are handed to ThrowableExtension.printStackTrace and not rethrown.
        if (getItemViewType(position) == HEADER_VIEW_TYPE)
            return;
            else if (getItemViewType(position) == 100) {
                bindFooterViewHolder((RecyclerAdapter.FooterViewHolder) holder);
            } else {
                VH vh = (VH)holder;
                // Passes the adapter position, which still counts the header, so the first item
                // arrives as 1.
                bindItemViewHolder(vh, position);
            }
        }catch(Exception e){
        	ThrowableExtension.printStackTrace(e);
        }
    }




    public View getHeaderView() {
        return headerView;
    }

    public void setHeaderView(View headView) {
        // Only stores the view; nothing here asks the adapter to rebuild a header holder it has
        // already created.
        this.headerView = headView;
    }

}
