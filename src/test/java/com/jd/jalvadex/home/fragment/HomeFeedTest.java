/*
 * Opens MainActivity and checks the home tab: the search hint, two channel tabs, the recommended
 * feed with its shop, category and seckill floors, and that tapping search starts SearchActivity
 * with an empty keyword. setUp resets the backend and sets the static MainActivity.splashShown
 * flag before the activity is built. tearDown clears the flag because a static field would
 * otherwise carry over into later tests. Content loads asynchronously, so the test waits on the
 * feed and on the seckill floor before asserting.
 */
package com.jd.jalvadex.home.fragment;

import static com.jd.jalvadex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.jd.jalvadex.MainActivity;
import com.jd.jalvadex.R;
import com.jd.jalvadex.home.HomeAdapter;
import com.jd.jalvadex.home.view.CategoryView;
import com.jd.jalvadex.home.view.SeckillView;
import com.jd.jalvadex.home.view.ShopView;
import com.jd.jalvadex.search.SearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    @Before
    public void setUp() {
        BackendServer.get();
        BackendServer.reset();
        MainActivity.splashShown = true;
    }

    @After
    public void tearDown() {
        MainActivity.splashShown = false;
    }

    /**
     * Depth-first search that returns the first view of the given type, the root included, or null
     * when none is found; the floor assertions rely on that null.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void homeTabShowsFloorsFeedAndOpensSearch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        // Advances the main looper by 300 ms so delayed startup work has run before the home
        // fragment is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        final HomeFragment home = activity.getHomeFragment();
        assertNotNull(home);

        // The feed counts as loaded once some RecommendFragment's adapter holds more than two
        // items.
        waitFor(() -> {
            for (Fragment f : home.getChildFragmentManager().getFragments()) {
                if (f instanceof RecommendFragment && ((RecommendFragment) f).getRecyclerView().getAdapter().getItemCount() > 2) {
                    return true;
                }
            }
            return false;
        });
        // the cms search hint and the channel from jd_ifl_1 beside 推荐
        assertEquals("搜搜二手手机", home.searchTV.getText().toString());
        assertEquals(2, home.mTabLayout.getTabCount());

        RecommendFragment recommend = (RecommendFragment) home.currentFragment;
        HomeAdapter adapter = (HomeAdapter) recommend.getRecyclerView().getAdapter();
        // head row + one page of recommended items, most wanted first
        assertEquals("全新手机 256G 官方标配", adapter.getSku(1).title);
        // The seckill floor can appear later than the feed items, so it is awaited before any
        // floor is checked.
        waitFor(() -> find(recommend.getView(), SeckillView.class) != null);
        View floor = recommend.getView();
        assertNotNull(find(floor, ShopView.class));
        assertNotNull(find(floor, CategoryView.class));
        assertEquals(View.VISIBLE, find(floor, SeckillView.class).getVisibility());

        activity.findViewById(R.id.search).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertTrue(search.getStringExtra("keyword").isEmpty());
        assertEquals(-1, search.getIntExtra("", 0));
    }
}
