/*
 * setState records the state, inflates the footer content on first use, then shows or hides the
 * row and sets its text and spinner. STATE_DEFAULT and setShowFooter(false) both hide the row. The
 * other three states each pick a string, and only STATE_LOADING shows the spinner.
 */
package refreshfragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jd.jalvadex.R;

/**
 * 列表底部的加载更多行：加载中、上拉加载、已全部加载。
 * The content is inflated on the first state change, unless a subclass has bound its own views.
 */
public class LoadMoreLayout extends LinearLayout {

    protected TextView loadingText;
    protected ProgressBar progressBar;
    protected LinearLayout loadMoreContainer;
    protected LoadState state = LoadState.STATE_DEFAULT;
    private boolean showFooter = true;

    public LoadMoreLayout(Context context) {
        super(context);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public int getContentView() {
        return R.layout.item_recyclerview_bottom;
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    public void setState(LoadState state) {
        this.state = state;
        // loadingText also marks whether the content exists; a subclass that fills it in itself
        // skips inflation and must provide all three views.
        if (loadingText == null) {
            View root = LayoutInflater.from(getContext()).inflate(getContentView(), this);
            loadingText = (TextView) root.findViewById(R.id.tv_loading);
            progressBar = (ProgressBar) root.findViewById(R.id.progress);
            loadMoreContainer = (LinearLayout) root.findViewById(R.id.layout_loadmore);
        }
        // Example: after setShowFooter(false), STATE_LOADING keeps the row GONE, though its text
        // is still updated below.
        setVisibility(!showFooter || state == LoadState.STATE_DEFAULT ? View.GONE : View.VISIBLE);
        switch (state) {
            case STATE_LOAD_MORE:
                loadingText.setText(R.string.list_load_more);
                progressBar.setVisibility(View.GONE);
                break;
            case STATE_LOADING:
                loadingText.setText(R.string.list_loading);
                progressBar.setVisibility(View.VISIBLE);
                break;
            case STATE_LOAD_ALL:
                loadingText.setText(R.string.list_load_all);
                progressBar.setVisibility(View.GONE);
                break;
            default:
                // STATE_DEFAULT changes no text, since the row is hidden anyway.
                break;
        }
    }

    public enum LoadState {
        STATE_DEFAULT,
        STATE_LOAD_MORE,
        STATE_LOADING,
        STATE_LOAD_ALL
    }
}
