/*
 * Drives the search screens against the BackendServer. It covers keyword search and its history,
 * an empty result, price and distance sorting, and row taps. It also covers the filter drawer's
 * price range, the area picker, the spare-parts row and lease hot words. Each screen is built from
 * an intent, and the main looper is then idled. open returns the SearchListFragment held in
 * cl_container. Tests wait with awaitResult until its result holds an item list before reading
 * titles or prices from it.
 */
package com.jd.jalvadex.search;

import static com.jd.jalvadex.TestSupport.assertOnScreen;
import static com.jd.jalvadex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ihongqiqu.http.AppLogger;
import com.jd.jalvadex.R;
import com.jd.jalvadex.TestSupport;
import com.jd.jalvadex.config.UrlConfig;
import com.jd.jalvadex.detail.ProductDetailActivity;
import com.jd.jalvadex.view.TagLabelView;
import com.jd.web.WebActivity;
import com.jalvadex.search.result.ItemVO;
import com.jalvadex.search.result.SearchPrice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void setUp() {
        BackendServer.get();
        BackendServer.reset();
        AppLogger.init(RuntimeEnvironment.getApplication(), UrlConfig.bizGatewayUrl);
    }

    /** The home search box opens the search page with an empty keyword and type -1. */
    private static SearchActivity openSearch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
        intent.putExtra("keyword", "");
        intent.putExtra("", -1);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // Idles the main looper so work the activity posted while starting has run before the
        // fragment is read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static SearchFragment searchFragment(SearchActivity activity) {
        // The search box fragment is looked up in fl_container.
        return (SearchFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
    }

    /**
     * Serves every search list activity type, since each keeps its result fragment in
     * cl_container.
     */
    private static <T extends android.support.v7.app.AppCompatActivity> SearchListFragment open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (SearchListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.cl_container);
    }

    /**
     * Reads the fragment's current result, so a caller must wait with awaitResult first or
     * getResult may still be null.
     */
    private static List<String> titles(SearchListFragment fragment) {
        List<String> titles = new ArrayList<>();
        for (ItemVO item : fragment.getResult().getItemList()) {
            titles.add(item.getTitle());
        }
        return titles;
    }

    private static List<Double> prices(SearchListFragment fragment) {
        List<Double> prices = new ArrayList<>();
        for (ItemVO item : fragment.getResult().getItemList()) {
            // Prices arrive as strings and are parsed to doubles, so a non-numeric price throws
            // NumberFormatException here.
            prices.add(Double.parseDouble(item.getPrice()));
        }
        return prices;
    }

    private static void awaitResult(final SearchListFragment fragment) {
        // Results load asynchronously; both the result and its item list must exist, since a
        // search with no matches still yields an empty list.
        waitFor(() -> fragment.getResult() != null && fragment.getResult().getItemList() != null);
    }

    @Test
    public void keywordOpensItsResultsAndStaysInHistory() {
        SearchActivity search = openSearch();
        SearchFragment fragment = searchFragment(search);
        fragment.etKeyword.setText("手机");
        // Sends the keyboard's search action to the keyword field, which starts SearchListActivity
        // with the keyword.
        fragment.etKeyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent list = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("手机", list.getStringExtra("keyword"));

        SearchListFragment results = open(SearchListActivity.class, list);
        awaitResult(results);
        // the retail search mixes in the second-hand items that hold the keyword and offers the spare parts
        assertEquals(3, titles(results).size());
        for (String title : titles(results)) {
            assertTrue(title, title.contains("手机"));
        }
        // The list adapter must hold rows for the results.
        assertTrue(results.rvList.getAdapter().getItemCount() > 0);

        // A fresh search page shows the keyword as its only history tag.
        SearchFragment again = searchFragment(openSearch());
        assertEquals(1, again.tgHistoryKeyword.getChildCount());
        TagLabelView tag = (TagLabelView) again.tgHistoryKeyword.getChildAt(0);
        assertEquals("手机", ((android.widget.TextView) tag.findViewById(R.id.tv_search_tag)).getText().toString());
    }

    @Test
    public void keywordMatchingNothingShowsNoResult() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchListActivity.class);
        intent.putExtra("keyword", "无此商品");
        intent.putExtra("", 12);
        SearchListFragment results = open(SearchListActivity.class, intent);
        awaitResult(results);
        // With no items, the top bar stays visible while the refresh list is hidden.
        assertEquals(0, titles(results).size());
        assertEquals(View.VISIBLE, results.rlSearchTop.getVisibility());
        assertEquals(View.GONE, results.srlRefresh.getVisibility());
    }

    @Test
    public void priceSortOrdersTheResultUpThenDown() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), C2CSearchListActivity.class);
        intent.putExtra("keyword", "");
        final SearchListFragment results = open(C2CSearchListActivity.class, intent);
        awaitResult(results);
        // The second-hand list with an empty keyword returns all five items before any sorting.
        assertEquals(5, titles(results).size());

        results.tvC2cPrice.performClick();
        // The reorder is not immediate, so the test waits for the cheapest item to come first
        // before checking the whole order.
        waitFor(() -> prices(results).get(0) == 45.0);
        assertEquals(java.util.Arrays.asList(45.0, 600.0, 1999.0, 2300.0, 3200.0), prices(results));

        // the second tap turns it down
        results.tvC2cPrice.performClick();
        waitFor(() -> prices(results).get(0) == 3200.0);
        assertEquals(java.util.Arrays.asList(3200.0, 2300.0, 1999.0, 600.0, 45.0), prices(results));
    }

    @Test
    public void tappingAResultRowOpensTheItem() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), C2CSearchListActivity.class);
        intent.putExtra("keyword", "");
        final SearchListFragment results = open(C2CSearchListActivity.class, intent);
        awaitResult(results);
        // Idles again so the list has laid out its first row before its view holder is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View item = results.rvList.findViewHolderForAdapterPosition(0).itemView;
        // a second-hand row carries no brand-new tag
        assertEquals(View.GONE, item.findViewById(R.id.tv_b2c_price_05).getVisibility());
        View row = item.findViewById(R.id.ll_item_container);
        // The row must be on screen before it is tapped.
        assertOnScreen(row);
        row.performClick();
        Intent detail = shadowOf(results.getActivity()).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the first item's id, parsed from its string form, as the long
        // extra commodityId.
        assertEquals(Long.parseLong(results.getResult().getItemList().get(0).getItemId()), detail.getLongExtra("commodityId", 0));
    }

    @Test
    public void tappingASuggestedPriceRangeFillsThePriceBoxes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchListActivity.class);
        intent.putExtra("keyword", "手机");
        intent.putExtra("", -1);
        final SearchListFragment results = open(SearchListActivity.class, intent);
        View filter = openFilter(results);
        // The suggested range row; tapping it checks its box and fills the low and high boxes with
        // 0 and 500.
        View range = filter.findViewById(R.id.ll_rcmd_price);
        assertOnScreen(range);
        range.performClick();
        assertTrue(((CheckBox) range.findViewById(R.id.tv_recomend_price_str)).isChecked());
        assertEquals("0", ((EditText) filter.findViewById(R.id.et_search_filter_price_low)).getText().toString());
        assertEquals("500", ((EditText) filter.findViewById(R.id.et_search_filter_price_high)).getText().toString());
    }

    @Test
    public void priceBoundsOfAnyLengthAreSwappedIntoOrder() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchListActivity.class);
        intent.putExtra("keyword", "手机");
        intent.putExtra("", -1);
        final SearchListFragment results = open(SearchListActivity.class, intent);
        View filter = openFilter(results);
        ((EditText) filter.findViewById(R.id.et_search_filter_price_low)).setText("99999999999999999999");
        ((EditText) filter.findViewById(R.id.et_search_filter_price_high)).setText("1");
        // The low bound has 20 digits, beyond the range of a long, and the high bound is 1;
        // pressing OK must still put them into the query in order.
        TestSupport.click(filter.findViewById(R.id.tv_ok));
        // The first price range of the search query holds the swapped bounds.
        SearchPrice price = results.getSearchQuery().getPrice().get(0);
        assertEquals("1", price.getMin());
        assertEquals("99999999999999999999", price.getMax());
    }

    /** Opens the filter drawer over the results, drawn as it slides in. */
    private static View openFilter(SearchListFragment results) {
        awaitResult(results);
        // The filter button sits in the fragment's own view, but the drawer container is found on
        // the activity.
        results.getView().findViewById(R.id.fl_c2c_filter).performClick();
        // the drawer slides in as the next frames are drawn
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View window = results.getActivity().getWindow().getDecorView();
        // Draws the whole window once into a bitmap of its size, so the drawer's views are laid
        // out and drawn before they are checked.
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
        return results.getActivity().findViewById(R.id.fl_filter_container);
    }

    @Test
    public void areaPickerNarrowsSecondHandResults() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), C2CSearchListActivity.class);
        intent.putExtra("keyword", "");
        final SearchListFragment results = open(C2CSearchListActivity.class, intent);
        awaitResult(results);
        // All five second-hand items are listed before any area is chosen.
        assertEquals(5, titles(results).size());

        results.flArea.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The area dialog is a child fragment of the results, added under the tag addressdialog.
        final CityFragment city = (CityFragment) results.getChildFragmentManager().findFragmentByTag("addressdialog");
        waitFor(() -> city.rvAddressCity.getAdapter() != null && city.rvAddressCity.getAdapter().getItemCount() > 0);
        // 北京 is loaded with its cities; 朝阳区 of a municipality ends the choice
        city.rvAddressCity.measure(0, 0);
        city.rvAddressCity.layout(0, 0, 480, 800);
        city.rvAddressCity.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_address_name).performClick();
        // Choosing the district reloads the results down to one item.
        waitFor(() -> titles(results).size() == 1);
        assertEquals("二手手机 128G 九成新", titles(results).get(0));
        assertEquals("朝阳", results.tvArea.getText().toString());
    }

    @Test
    public void sparePartsRowOfTheSearchOpensTheSparePartsSearch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchListActivity.class);
        intent.putExtra("keyword", "屏幕");
        intent.putExtra("", 12);
        SearchListFragment results = open(SearchListActivity.class, intent);
        awaitResult(results);
        // a second-hand laptop, then the spare-parts row
        TestSupport.row(results.rvList, 1).findViewById(R.id.iv_b2c_ad).performClick();
        Intent spare = shadowOf(results.getActivity()).getNextStartedActivity();
        assertEquals(SearchListBySpareActivity.class.getName(), spare.getComponent().getClassName());
        SearchListFragment parts = open(SearchListBySpareActivity.class, spare);
        awaitResult(parts);
        // The spare-parts search must list the part that matches the keyword.
        assertTrue(titles(parts).contains("手机屏幕总成 拆机件"));
    }

    @Test
    public void leaseHotWordListsTheLeaseItems() {
        SearchActivity search = openSearch();
        final SearchFragment fragment = searchFragment(search);
        // Lease hot words load after the page opens; the first one is tapped once any exist.
        waitFor(() -> fragment.tgZulin.getChildCount() > 0);
        fragment.tgZulin.getChildAt(0).performClick();
        Intent lease = shadowOf(search).getNextStartedActivity();
        assertEquals(ZulinSearchListActivity.class.getName(), lease.getComponent().getClassName());

        SearchListFragment results = open(ZulinSearchListActivity.class, lease);
        awaitResult(results);
        // Exactly these two lease items must appear, in this order.
        assertEquals(java.util.Arrays.asList("全新手机 128G 分期用", "二手手机 64G 分期用"), titles(results));
        // the brand-new one carries the new tag
        View first = TestSupport.row(results.rvList, 0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_b2c_price_05).getVisibility());
        assertEquals(View.GONE, TestSupport.row(results.rvList, 1).findViewById(R.id.tv_b2c_price_05).getVisibility());
        first.findViewById(R.id.ll_item_container).performClick();
        Intent page = shadowOf(results.getActivity()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // The web page's extras must name product 6001.
        assertTrue(page.getExtras().toString(), page.getExtras().toString().contains("productId=6001"));
    }

    @Test
    public void nearestSortPutsTheItemNearestThePhoneFirst() {
        // the phone is in Nanjing
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // After both location permissions are granted, a GPS location at latitude 32.04, longitude
        // 118.78 is set as the last known location.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(32.04);
        here.setLongitude(118.78);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        Activity host = TestSupport.host();
        // The screen is started through C2CSearchListActivity.start from a host, so it gets the
        // intent that method builds.
        C2CSearchListActivity.start(host, "");
        final SearchListFragment results = open(C2CSearchListActivity.class, shadowOf(host).getNextStartedActivity());
        awaitResult(results);

        results.tvNear.performClick();
        // After the nearest sort is chosen, the item nearest that point must come first.
        waitFor(() -> "小说合集 十本".equals(titles(results).get(0)));
    }
}
