// Stand-in for SwipeRefreshPlus's ILoadViewController: the footer shown when the content is pulled up past its
// end, which decides when the pull is far enough to load more.
package me.guhy.swiperefresh;

import android.view.View;

public interface ILoadViewController {

    /** Forgets the pull. */
    void reset();

    /** Makes the footer view. */
    View create();

    /** The pull has ended; returns how far the layout must still scroll (to snap the footer). */
    int finishPullRefresh(float distance);

    /** How far the footer is pulled out. */
    int getCurrentHeight();

    /** Pulls the footer by a distance; returns the part the layout must scroll. */
    int move(int distance);

    void setRefreshListener(SwipeRefreshPlus.OnRefreshListener listener);

    /** No more to load: while shown, pulling up starts no load. */
    void showNoMore(boolean show);

    View getDefaultView();

    /** Shows or hides the footer while more is loading. */
    void setLoadMore(boolean loading);
}
