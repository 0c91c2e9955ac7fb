/*
 * Helpers shared by the Robolectric tests for work that finishes on other threads and for finding
 * views. waitFor is the core: it alternates running the main looper with real sleeps until a
 * condition holds or ten seconds pass. market uses it to turn an asynchronous repository call into
 * a return value. click spaces clicks out in time so that debounced handlers accept them. row,
 * withText and indexOf locate rows, text views and list entries once the views exist.
 */
package com.jd.jalvadex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.jalvadex.market.api.MarketRepository;
import com.jd.jalvadex.market.bean.MarketInfo;
import com.jd.jalvadex.repository.AdLoadCallback;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.HashMap;
import java.util.concurrent.Callable;

import util.ViewUtil;

/**
 * Waits for work that the app hands to other threads (HTTP calls, image loads) and posts back
 * to the main thread.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(Callable<Boolean> condition) {
        // The deadline is in wall-clock time because background threads run in real time, while
        // the main looper only moves when it is idled.
        long deadline = System.currentTimeMillis() + 10000;
        try {
            // The condition is checked before the first idle, so one that already holds returns
            // without running the looper.
            while (!condition.call()) {
                if (System.currentTimeMillis() > deadline) {
                    throw new AssertionError("condition not met within 10 s");
                }
                // idle runs everything due on the main looper now; the 20 ms sleep then gives
                // other threads time to post more. Ten seconds allow about 500 rounds.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks a view whose handler drops a click that comes within ViewUtil's interval of the last one. */
    public static void click(View view) {
        ViewUtil.isFastClick(0);
        // The looper clock is moved on by one second and the thread then sleeps 600 ms, so the
        // click comes later than the previous one on both the looper's clock and wall time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        view.performClick();
    }

    /** Fails unless the view is shown with a size inside its window, where a user can tap it. */
    public static void assertOnScreen(View view) {
        // getGlobalVisibleRect is false when no part of the view lies inside its window, for
        // example at size 0x0; the message includes the size to show which case it was.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            throw new AssertionError(view + " is not on screen (" + view.getWidth() + "x" + view.getHeight() + ")");
        }
    }

    /** A running activity to start screens from, as the app's own screens start each other. */
    public static Activity host() {
        // A plain Activity taken through create, start and resume. Its startActivity calls are
        // recorded and can be read back with shadowOf(...).getNextStartedActivity().
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** A market as its visitors get it through MarketRepository. */
    public static MarketInfo market(String marketId) {
        // A one-element array lets the anonymous callback hand its result out, since a captured
        // local must stay effectively final.
        final MarketInfo[] market = new MarketInfo[1];
        HashMap<String, String> params = new HashMap<>();
        params.put("marketId", marketId);
        // onFailure leaves the slot null, so a failed request ends in waitFor's ten-second timeout
        // rather than a null return.
        new MarketRepository().getMarketDetail(params, new AdLoadCallback<MarketInfo>() {
            @Override
            public void onSuccess(String code, String msg, MarketInfo data) {
                market[0] = data;
            }

            @Override
            public void onFailure(String code, String msg) {
            }
        });
        waitFor(() -> market[0] != null);
        return market[0];
    }

    /** The row a list shows at a position, once the list is laid out on a phone-sized screen. */
    public static View row(RecyclerView list, int position) {
        // The list is measured and laid out at exactly 720x1280 so the layout manager attaches
        // rows. findViewByPosition gives null for a position that does not fit in that space.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The first text view under root that shows the text, or null. */
    public static View withText(View root, String text) {
        // The search is depth-first with children in index order, so the first match in that order
        // wins. The comparison is exact, with no trimming.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The position of a name in a list of names, or -1. */
    public static int indexOf(ListView list, String name) {
        // A list with no adapter gives -1. Items are compared with name.equals, so the adapter's
        // items must be the strings themselves.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (name.equals(list.getAdapter().getItem(i))) return i;
        }
        return -1;
    }
}
