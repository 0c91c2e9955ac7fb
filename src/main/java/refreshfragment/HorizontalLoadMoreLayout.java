/*
 * Footer for horizontal lists: it fills the list's height and takes only the width its content
 * needs.
 */
package refreshfragment;

import android.content.Context;

/**
 * 横向列表末尾的加载更多：与 LoadMoreLayout 相同的状态，文字在进度条下方。
 */
public class HorizontalLoadMoreLayout extends LoadMoreLayout {

    public HorizontalLoadMoreLayout(Context context) {
        super(context);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setState(LoadState state) {
        // super runs first because it inflates the container on the first call; before that,
        // loadMoreContainer is null.
        super.setState(state);
        loadMoreContainer.setOrientation(VERTICAL);
    }
}
