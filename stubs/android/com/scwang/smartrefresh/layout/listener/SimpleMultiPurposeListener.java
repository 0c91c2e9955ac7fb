// Stand-in for SmartRefreshLayout 1.x's SimpleMultiPurposeListener: told how far the header is pulled, and
// as it goes back once released.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * Only the two header callbacks are here; the library's listener also has footer and state
 * callbacks.
 */
public class SimpleMultiPurposeListener {

    public void onHeaderPulling(RefreshHeader header, float percent, int offset, int headerHeight, int maxDragHeight) {
    }

    public void onHeaderReleasing(RefreshHeader header, float percent, int offset, int headerHeight, int maxDragHeight) {
    }
}
