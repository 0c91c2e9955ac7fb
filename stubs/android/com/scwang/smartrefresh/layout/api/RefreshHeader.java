// Stand-in for SmartRefreshLayout 1.x's RefreshHeader: the pull-down header. The stand-in layout draws its
// own spinner and hands its listeners no header (null).
package com.scwang.smartrefresh.layout.api;

/**
 * Declares nothing here, unlike the library's RefreshHeader, which declares the header view and
 * its state callbacks.
 */
public interface RefreshHeader {
}
