/*
 * Base RecyclerView adapter that keeps a list of items. While load-more is enabled and the footer
 * is not removed, it appends one extra footer row with view type 100 after them. Subclasses create
 * and bind normal rows; the adapter dispatches by view type and binds the footer with the current
 * loadMoreState. showLoadMore, showLoading, showLoadAll and markLoadAll change that state and
 * notify the footer position, and showLoadAll drops the footer row until showLoadMore inserts it
 * again. The item list methods send no notifications, so callers must notify after clearItems,
 * addAllItems, removeItem or addFirstItem.
 */
package refreshfragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.LinkedList;
import java.util.List;

public abstract class RecyclerAdapter<T, VH extends CustomViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context context;
    /**
     * Holds only the most recently created vertical footer layout; horizontal footers don't set
     * it.
     */
    public LoadMoreLayout loadMoreLayout;
    private LinkedList<T> items = new LinkedList<>();
    /**
     * Together with footerRemoved decides whether the footer row exists; both must allow it for
     * getItemCount to add one.
     */
    public boolean loadMoreEnabled = true;
    public boolean footerRemoved = false;
    /**
     * Picks the footer view type in createFooterViewHolder and the cast in FooterViewHolder; the
     * two must see the same value.
     */
    private boolean useHorizontalLayout = false;
    //加载更多状态的默认值
    public LoadMoreLayout.LoadState loadMoreState = LoadMoreLayout.LoadState.STATE_DEFAULT;

    /**
     * Passed to each new vertical footer layout through setShowFooter.
     */
    private boolean showFooter = true;

    public RecyclerAdapter(Context context) {
        this.context = context;
    }

    /**
     * E.g. 10 items with the footer shown report 11, and position 10 is the footer; after
     * showLoadAll they report 10.
     */
    @Override
    public int getItemCount() {
        //如果打开了上拉加载更多且加载器还在显示，则认为总数包含了最底下加载器的位置
        return loadMoreEnabled && !footerRemoved ? items.size() + 1 : items.size();
    }

    public T getItem(int position) {
        // Returns null for the footer position, so code walking all positions must handle a null
        // item; other positions index straight into the list.
        return loadMoreEnabled && !footerRemoved && position == getItemCount() - 1 ? null : items.get(position);
    }

    /**
     * Other rows report the base type 0 unless a subclass overrides this. Any row given type 100
     * would be built and bound as a footer.
     */
    @Override
    public int getItemViewType(int position) {
        //打开了上拉加载更多且显示了加载指示器，且position为总数-1，则视为底部item
        return loadMoreEnabled && !footerRemoved && position == getItemCount() - 1 ? 100 : super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == 100 ? createFooterViewHolder(parent) : createItemViewHolder(parent, viewType);
    }

    public abstract VH createItemViewHolder(ViewGroup parent, int viewType);

    public abstract void bindItemViewHolder(VH holder, int position);

    /**
     * The vertical branch also stores the layout in loadMoreLayout and applies showFooter before
     * wrapping it.
     */
    public FooterViewHolder createFooterViewHolder(ViewGroup parent) {
        FooterViewHolder viewHolder;
        if (useHorizontalLayout) {
            viewHolder = new FooterViewHolder(new HorizontalLoadMoreLayout(parent.getContext()));
        } else {
            loadMoreLayout = new LoadMoreLayout(parent.getContext());
            loadMoreLayout.setShowFooter(showFooter);
            viewHolder = new FooterViewHolder(loadMoreLayout);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any exception from binding, including a ClassCastException from the unchecked VH cast,
        // is printed and not rethrown.
        try {
            if (getItemViewType(position) == 100) {
                bindFooterViewHolder((FooterViewHolder) holder);
            } else {
                bindItemViewHolder((VH) holder, position);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Pushes loadMoreState into whichever footer layout the holder carries. The state set by the
     * show methods reaches the screen only through this call after a notify.
     */
    public void bindFooterViewHolder(FooterViewHolder holder) {
        if (useHorizontalLayout)
            holder.horizontalLayout.setState(loadMoreState);
        else
            holder.layout.setState(loadMoreState);
    }

    public List<T> getItems() {
        return items;
    }

    public boolean isEmpty() {
        return items.size() == 0;
    }

    public void clearItems() {
        items.clear();
    }

    /**
     * A null list is ignored; otherwise items are appended after the existing ones, ahead of the
     * footer row.
     */
    public void addAllItems(List<T> list) {
        if (list != null)
            items.addAll(list);
    }

    public T removeItem(int position) {
        return items.remove(position);
    }


    /**
     * Null items are skipped; a non-null item becomes position 0.
     */
    public void addFirstItem(T item) {
        if (item != null)
            items.addFirst(item);
    }


    /**
     * Has no effect while load-more is disabled, like the other state methods.
     */
    public void showLoadMore() {
        if (loadMoreEnabled) {
            loadMoreState = LoadMoreLayout.LoadState.STATE_LOAD_MORE;
            // Clearing footerRemoved puts the footer slot back into the count before its position
            // is taken; a footer that showLoadAll removed comes back as an inserted row.
            if (footerRemoved) {
                footerRemoved = false;
                notifyItemInserted(getItemCount() - 1);
            } else {
                // With the footer present only its content changes, e.g. 10 items notify position
                // 10.
                notifyItemChanged(getItemCount() - 1);
            }
        }
    }

    /**
     * If the footer was removed, getItemCount() - 1 is the last real item, so that row is rebound
     * while the footer stays hidden.
     */
    public void showLoading() {
        if (loadMoreEnabled) {
            loadMoreState = LoadMoreLayout.LoadState.STATE_LOADING;
            notifyItemChanged(getItemCount() - 1);
        }
    }

    /**
     * The removal is announced before footerRemoved is set, because getItemCount must still
     * include the footer when its position is computed. A second call does nothing while the
     * footer is gone.
     */
    public void showLoadAll() {
        if (loadMoreEnabled && !footerRemoved) {
            loadMoreState = LoadMoreLayout.LoadState.STATE_LOAD_ALL;
            notifyItemRemoved(getItemCount() - 1);
            footerRemoved = true;
        }
    }

    /**
     * Unlike showLoadAll, keeps the footer row and only rebinds it with the load-all state.
     */
    public void markLoadAll() {
        if (loadMoreEnabled) {
            loadMoreState = LoadMoreLayout.LoadState.STATE_LOAD_ALL;
            notifyItemChanged(getItemCount() - 1);
        }
    }

    /**
     * Both checks require loadMoreEnabled, so a disabled adapter reports neither loading nor
     * load-all whatever loadMoreState holds.
     */
    public boolean isLoading() {
        return loadMoreEnabled && loadMoreState == LoadMoreLayout.LoadState.STATE_LOADING;
    }

    public boolean isLoadAll() {
        return loadMoreEnabled && loadMoreState == LoadMoreLayout.LoadState.STATE_LOAD_ALL;
    }


    /**
     * Only stores the flag. The count changes by the footer row on the next getItemCount call, and
     * no notify is sent here.
     */
    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    public boolean isFooterRemoved() {
        return footerRemoved;
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public LoadMoreLayout layout;
        public HorizontalLoadMoreLayout horizontalLayout;

        public FooterViewHolder(View itemView) {
            super(itemView);
            // The view passed in must match the adapter's current useHorizontalLayout setting, or
            // the cast fails.
            if (useHorizontalLayout)
                horizontalLayout = (HorizontalLoadMoreLayout) itemView;
            else
                layout = (LoadMoreLayout) itemView;
        }
    }
}
