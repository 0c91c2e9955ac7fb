// Stand-in for SwipeRefreshPlus's RefreshViewController: the pull-down spinner and the distance a pull must
// reach to refresh.
package me.guhy.swiperefresh;

public class RefreshViewController implements IRefreshViewController {

    private final SwipeRefreshPlus layout;
    private int refreshDistance;

    RefreshViewController(SwipeRefreshPlus layout) {
        this.layout = layout;
        refreshDistance = (int) (64 * layout.getResources().getDisplayMetrics().density);
        layout.setDistanceToTriggerSync(refreshDistance);
    }

    public int getRefreshDistance() {
        return refreshDistance;
    }

    public void setRefreshDistance(int refreshDistance) {
        this.refreshDistance = refreshDistance;
        layout.setDistanceToTriggerSync(refreshDistance);
    }
}
