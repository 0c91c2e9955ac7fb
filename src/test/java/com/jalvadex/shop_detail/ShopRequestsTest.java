/*
 * Drives the shop network API against BackendServer and checks the parsed responses. Every request
 * gets its callback from collect, which appends the data on success, or the message on failure, to
 * one shared list. await waits until an entry arrives and removes the oldest, so requests must be
 * awaited one at a time in the order they were sent. The backend is reset before every test, so
 * each test starts from the same stored data.
 */
package com.jalvadex.shop_detail;

import static com.jd.jalvadex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalvadex.shop_detail.beans.FloorInfo;
import com.jalvadex.shop_detail.beans.ProductInfo;
import com.jalvadex.shop_detail.beans.SearchWareResponse;
import com.jalvadex.shop_detail.beans.ShopHomeResponse;
import com.jalvadex.shop_detail.network.SubNetWorkApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import api.ApiCallback;
import api.model.ApiResponse;
import backend.BackendServer;

/**
 * The shop screens' requests (home floors, goods list) as they load them through
 * SubNetWorkApi, answered from the stored shops and items.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopRequestsTest {

    private final List<Object> results = new ArrayList<>();

    @Before
    public void setUp() {
        BackendServer.get();
        BackendServer.reset();
    }

    /**
     * A failure is recorded as its message string, so a test expecting a response object fails at
     * the cast or the first field access instead of waiting forever.
     */
    private <T> ApiCallback<T> collect() {
        return new ApiCallback<T>() {
            @Override
            public void onSuccess(T data) {
                results.add(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                results.add(msg);
            }
        };
    }

    /**
     * Waits through TestSupport.waitFor until at least one result is in, then takes the oldest,
     * keeping replies matched to requests in order.
     */
    private Object await() {
        waitFor(() -> !results.isEmpty());
        return results.remove(0);
    }

    @Test
    public void shopHomeHasTheShopAndItsFloors() {
        // Requested by vender id "501" with a null second argument; the reply must carry shop id
        // "1", which ties that vender to that shop.
        SubNetWorkApi.getInstance().startRequestShopFloor("501", null, collect());
        ShopHomeResponse home = (ShopHomeResponse) await();
        assertEquals("数码优选店", home.shopInfo.shopName);
        assertEquals("1", home.shopInfo.shopId);
        List<Long> templates = new ArrayList<>();
        for (FloorInfo floor : home.floors) templates.add(floor.templateId);
        // Floors are identified by template id. The floor with template 6 must list exactly
        // shopInfo.totalNum products.
        assertTrue(templates.contains(11L) && templates.contains(6L) && templates.contains(92L));
        assertEquals(home.shopInfo.totalNum, home.floors.get(templates.indexOf(6L)).dsConfig.products.size());
    }

    @Test
    public void goodsListFollowsTheChosenSortAndFilters() {
        // Shop "1" holds three wares. With the eighth argument "3" they must come back cheapest
        // first, and with "2" in reverse, so the first ware in ascending order is the last in
        // descending order.
        SubNetWorkApi.getInstance().startRequestrShopSearchware("1", 1, 40, "4", "", "", "3", false, "", collect());
        SearchWareResponse ascending = (SearchWareResponse) await();
        assertEquals(3, ascending.wareInfo.size());
        for (int i = 1; i < ascending.wareInfo.size(); i++) {
            assertTrue(price(ascending.wareInfo.get(i - 1)) <= price(ascending.wareInfo.get(i)));
        }
        SubNetWorkApi.getInstance().startRequestrShopSearchware("1", 1, 40, "4", "", "", "2", false, "", collect());
        SearchWareResponse descending = (SearchWareResponse) await();
        assertEquals(ascending.wareInfo.get(0).wareId, descending.wareInfo.get(2).wareId);

        // The keyword goes in the fifth argument with sort "0"; in shop "1" only ware 2004 must
        // match it.
        SubNetWorkApi.getInstance().startRequestrShopSearchware("1", 1, 40, "4", "耳机", "", "0", false, "", collect());
        SearchWareResponse keyword = (SearchWareResponse) await();
        assertEquals(1, keyword.wareInfo.size());
        assertEquals(2004L, keyword.wareInfo.get(0).wareId);

        // In shop "3", with the boolean argument true, ware 2003 must be left out of the list.
        SubNetWorkApi.getInstance().startRequestrShopSearchware("3", 1, 40, "4", "", "", "0", true, "", collect());
        SearchWareResponse inStock = (SearchWareResponse) await();
        for (ProductInfo ware : inStock.wareInfo) assertTrue(ware.wareId != 2003L);
    }

    @Test
    public void failedRequestsReachTheListenerWithTheirCodes() {
        final List<Integer> codes = new ArrayList<>();
        ApiCallback<String> callback = new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // A success is recorded as STATUS_SUCCESS, so an unexpected success shows up as a
                // wrong code rather than a hang.
                codes.add(ApiResponse.STATUS_SUCCESS);
            }

            @Override
            public void onFailure(int code, String msg) {
                codes.add(code);
            }
        };
        // The server answers a path it does not serve with HTTP 404.
        SubNetWorkApi.getInstance().startGetRequest(null, null, "shop/noSuchPath", null, callback);
        waitFor(() -> !codes.isEmpty());
        // These two calls separate a server that answers with an error, reported as
        // STATUS_FAILURE, from one that cannot be reached, reported as STATUS_NO_NET.
        assertEquals(ApiResponse.STATUS_FAILURE, (int) codes.remove(0));
        // Nothing listens on port 1, so every attempt is refused.
        SubNetWorkApi.getInstance().startGetRequest(null, null, "http://127.0.0.1:1/shop/floor", null, callback);
        waitFor(() -> !codes.isEmpty());
        assertEquals(ApiResponse.STATUS_NO_NET, (int) codes.remove(0));
    }

    /**
     * jdPrice is a string, so it is parsed here; a non-numeric price throws NumberFormatException
     * and fails the test.
     */
    private static double price(ProductInfo ware) {
        return Double.parseDouble(ware.jdPrice);
    }
}
