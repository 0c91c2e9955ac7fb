// Stand-in for SwipeRefreshPlus's IRefreshViewController: the pull-down spinner.
package me.guhy.swiperefresh;

public interface IRefreshViewController {
}
