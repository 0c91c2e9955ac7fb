/*
 * Base adapter that holds a list of items and may append one footer row after them, showing a
 * RecyclerBottomView whose state follows loading. Subclasses supply createItemViewHolder and
 * bindItemViewHolder for item rows. The footer row is told apart by the view type BOTTOM_POSITION,
 * which getItemViewType returns only for the last position while showFooter is set. showLoading
 * and showLoadAll change the footer state and refresh that last row, and removeLoadingItem drops
 * it.
 */
package com.jd.jalvadex.market.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jd.jalvadex.view.RecyclerBottomView;

import java.util.ArrayList;
import java.util.List;

import me.guhy.swiperefresh.util.LogUtils;

public abstract class MoreAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * View type of the footer row; -1 cannot clash with the default type 0 that item rows get from
     * super.getItemViewType.
     */
    final static int BOTTOM_POSITION = -1;

    boolean showFooter;

    private RecyclerBottomView.LoadState bottomState;


    public List<T> items;

    public MoreAdapter(){
        items = new ArrayList<T>();
        showFooter = true;
        bottomState = RecyclerBottomView.LoadState.STATE_DEFAULT;
    }

    /**
     * Refreshes the whole list; a null list throws from addAll.
     */
    public void appendItems(List<T> sames){
        items.addAll(sames);
        notifyDataSetChanged();
    }
    /**
     * Neither the list nor the footer is refreshed here; the caller must notify or append
     * afterwards.
     */
    public void clear(){
        items.clear();
        bottomState = RecyclerBottomView.LoadState.STATE_DEFAULT;
    }

    public void showLoading() {
        bottomState = RecyclerBottomView.LoadState.STATE_LOADING;
        showFooter = true;
        // Refreshes the last position, which is the footer now that showFooter is true.
        notifyItemChanged(getItemCount() - 1, 1);

    }

    public void showLoadAll() {
        bottomState = RecyclerBottomView.LoadState.STATE_LOAD_ALL;
        LogUtils.print("market", "ozil>>>setLoadAll " + showFooter );
        showFooter = true;
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * Hides the footer and notifies removal of its row; items stay as they are.
     */
    public void removeLoadingItem(){
        if (showFooter) {
            showFooter = false;
            // Before hiding, the footer sat at index items.size(), so that is the row reported as
            // removed.
            notifyItemRemoved(items.size());
        }
    }

    /**
     * 设置是否显示底部加载视图
     */
    public void setShowFooter(boolean showFooter) {
        // Changes the row count without any notify call.
        this.showFooter = showFooter;
    }



    public abstract VH createItemViewHolder(ViewGroup vg, int viewType);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;
        if (viewType != BOTTOM_POSITION) {
            holder = createItemViewHolder(parent, viewType);
        } else {
            RecyclerBottomView bottomView = new RecyclerBottomView(parent.getContext());
            holder = new BottomViewHolder(bottomView);
        }

        return holder;
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (getItemViewType(position) != BOTTOM_POSITION) {
            // Unchecked cast: item rows are created by createItemViewHolder, so they are VH.
            bindItemViewHolder((VH)holder, position);
        } else {
            BottomViewHolder bottomViewHolder = (BottomViewHolder) holder;
            bottomViewHolder.bottomView.setState(bottomState);
        }
    }

    public abstract void bindItemViewHolder(VH vh, int position);


    @Override
    public int getItemCount() {
        // With 3 items and the footer on, the count is 4 and position 3 is the footer.
        return showFooter ? items.size() + 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return showFooter && getItemCount() - 1 == position ? BOTTOM_POSITION : super.getItemViewType(position);
    }

    static class BottomViewHolder extends RecyclerView.ViewHolder{

        RecyclerBottomView bottomView;

        public BottomViewHolder(View itemView) {
            super(itemView);

            bottomView = (RecyclerBottomView) itemView;
        }
    }
}
