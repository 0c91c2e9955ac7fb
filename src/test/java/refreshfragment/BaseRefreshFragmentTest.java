/*
 * Drives MessagePages, a BaseRefreshFragment over msg/getMsgList with one message per page, inside
 * a Robolectric activity against BackendServer. setUp resets the backend, signs in, starts an
 * activity and attaches the fragment, and each test then waits for the first page. The tests move
 * the paging by calling onLoadMore and onRefresh directly and read pagesLoaded, currentPage and
 * the adapter. Their asserts expect exactly two messages for the signed-in user, so page two is
 * the last.
 */
package refreshfragment;

import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ihongqiqu.http.AppLogger;
import com.jd.jalvadex.config.UrlConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

import static com.jd.jalvadex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BaseRefreshFragmentTest {

    /** The logistics message list, one message a page; a reply with a code other than 0 is a failure. */
    public static class MessagePages extends BaseRefreshFragment {
        /**
         * Counts only successful replies, because the failure branch of onDataLoaded returns
         * before the increment; a test waiting on a failed page must watch currentPage instead.
         */
        int pagesLoaded;

        @Override
        public RecyclerAdapter createAdapter() {
            return new RecyclerAdapter<JsonObject, CustomViewHolder>(getContext()) {
                @Override
                public CustomViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                    return new CustomViewHolder(new TextView(parent.getContext()));
                }

                @Override
                public void bindItemViewHolder(CustomViewHolder holder, int position) {
                }
            };
        }

        @Override
        public String getRequestUrl() {
            return "msg/getMsgList";
        }

        @Override
        public Map<String, String> getParams() {
            Map<String, String> params = new HashMap<>();
            params.put("msgType", "0");
            // Read on each request, so the page asked for follows currentPage as the base class
            // moves it; with pageSize 1 the item count equals the pages loaded.
            params.put("currentPage", "" + currentPage);
            params.put("pageSize", "1");
            return params;
        }

        @Override
        public void onDataLoaded(String response) {
            super.onDataLoaded(response);
            JsonObject body = new JsonParser().parse(response).getAsJsonObject();
            // Any code other than 0 goes to onLoadError and leaves the list and pagesLoaded
            // untouched.
            if (body.get("code").getAsInt() != 0) {
                onLoadError(body.get("code").getAsInt(), "");
                return;
            }
            JsonObject data = body.getAsJsonObject("data");
            List<JsonObject> list = new ArrayList<>();
            JsonArray rows = data.getAsJsonArray("result");
            for (int i = 0; i < rows.size(); i++) {
                list.add(rows.get(i).getAsJsonObject());
            }
            // The first test expects two one-row pages against this total of two to leave the
            // adapter isLoadAll.
            onPageLoaded(list, data.get("totalCount").getAsInt());
            showData(list);
            pagesLoaded++;
        }
    }

    private MessagePages fragment;

    @Before
    public void setUp() {
        BackendServer.get();
        BackendServer.reset();
        BackendServer.signIn("a2-zhangsan", "zhangsan");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppLogger.init(activity, UrlConfig.bizGatewayUrl);
        AppLogger.update("A2", "a2-zhangsan");
        fragment = new MessagePages();
        // commitNow attaches the fragment before setUp returns; no test asks for page one, so the
        // tests rely on attaching to start that load.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    @Test
    public void pagesUntilTheLastPageThenRefreshStartsOver() {
        waitFor(() -> fragment.pagesLoaded == 1);
        assertEquals(1, fragment.getAdapter().getItems().size());
        assertEquals(LoadMoreLayout.LoadState.STATE_LOAD_MORE, fragment.getAdapter().loadMoreState);

        fragment.onLoadMore();
        waitFor(() -> fragment.pagesLoaded == 2);
        assertEquals(2, fragment.getAdapter().getItems().size());
        assertTrue(fragment.getAdapter().isLoadAll());

        fragment.onLoadMore();
        // Past the last page a further onLoadMore leaves currentPage at 2, so no third page is
        // asked for.
        assertEquals(2, fragment.currentPage);

        fragment.onRefresh();
        waitFor(() -> fragment.pagesLoaded == 3);
        // Refresh starts over at page 1 and replaces the items: one row, not three.
        assertEquals(1, fragment.getAdapter().getItems().size());
    }

    @Test
    public void aFailedNextPageIsAskedAgain() {
        waitFor(() -> fragment.pagesLoaded == 1);
        // The test relies on this second reset making the next page request fail.
        BackendServer.reset();
        fragment.onLoadMore();
        // The failed page rolls currentPage back from 2 to 1 and keeps the footer ready to load
        // more, so the next onLoadMore asks for the same page again.
        waitFor(() -> fragment.currentPage == 1);
        assertEquals(LoadMoreLayout.LoadState.STATE_LOAD_MORE, fragment.getAdapter().loadMoreState);
        assertEquals(1, fragment.getAdapter().getItems().size());
    }
}
