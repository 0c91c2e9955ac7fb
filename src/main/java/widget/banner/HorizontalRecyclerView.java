/*
 * Wraps a RecyclerView in a FrameLayout, giving it a horizontal LinearLayoutManager at
 * construction and letting it fill the frame. Callers reach the list through setAdapter or
 * getRecyclerView, while setHeight sizes the outer frame rather than the list.
 */
package widget.banner;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 横向滚动的列表：内部是一个横向 LinearLayoutManager 的 RecyclerView。
 */
public class HorizontalRecyclerView extends FrameLayout {

    /**
     * Created once in the constructor and never replaced, so getRecyclerView always returns the
     * same instance that setAdapter configures.
     */
    private final RecyclerView recyclerView;

    public HorizontalRecyclerView(Context context) {
        this(context, null);
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    /**
     * Fixes the height of the list in pixels.
     */
    public void setHeight(int height) {
        // When the view has no layout params yet, as before it is added to a parent, a new
        // MATCH_PARENT-width set without margins is made. Otherwise only the height is changed,
        // and setLayoutParams is called again so the change triggers a new layout.
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = height;
            setLayoutParams(params);
        } else {
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
    }

    /**
     * 滑到末尾时加载更多
     */
    public interface LoadMoreListener {
        void onLoadMore();
    }
}
