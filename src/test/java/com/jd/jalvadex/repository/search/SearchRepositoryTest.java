/*
 * Robolectric tests of SearchRepository. The first test saves, orders, queries and clears the
 * keyword history. The second test resolves a coordinate pair to a district name through
 * BackendServer and waits for the asynchronous callback.
 */
package com.jd.jalvadex.repository.search;

import com.ihongqiqu.http.AppLogger;
import com.jalvadex.search.JDCityEntity;
import com.jalvadex.sql.common.search.KeyTypeValue;
import com.jd.jalvadex.config.UrlConfig;
import com.jd.jalvadex.repository.AdLoadCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.BackendServer;

import static com.jd.jalvadex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchRepositoryTest {
    /**
     * JUnit makes a new test instance for each test method, so each test gets its own repository
     * object.
     */
    private final SearchRepository repository = new SearchRepository();

    @Test
    public void keywordHistoryKeepsTheLatestSearchOfEachKeywordFirst() {
        repository.saveKeyword("youpin", "phone");
        repository.saveKeyword("c2c", "bike");
        repository.saveKeyword("c2c", " phone ");

        List<KeyTypeValue> history = repository.queryAllKeywords();
        // Example: three saves give two entries. " phone " is trimmed to "phone" and replaces the
        // earlier youpin entry, taking type c2c and moving to the front, so "bike" comes second.
        assertEquals(2, history.size());
        assertEquals("phone", history.get(0).getKey());
        assertEquals("c2c", history.get(0).getType());
        assertEquals("bike", history.get(1).getKey());
        assertEquals(1, repository.queryKeywordsByKey("bike").size());

        repository.clearKeywords();
        assertTrue(repository.queryAllKeywords().isEmpty());
    }

    @Test
    public void locateFindsTheCityOfTheSessionPosition() {
        BackendServer.reset();
        AppLogger.init(RuntimeEnvironment.application, UrlConfig.bizGatewayUrl);
        // The same coordinates passed to locate are first logged into the AppLogger session.
        AppLogger.log("lat", "31.19");
        AppLogger.log("lng", "121.44");
        final JDCityEntity[] city = new JDCityEntity[1];
        repository.locate(31.19, 121.44, new AdLoadCallback<JDCityEntity>() {
            @Override
            public void onSuccess(String code, String message, JDCityEntity data) {
                city[0] = data;
            }

            @Override
            public void onFailure(String code, String message) {
            }
        });
        // The callback arrives asynchronously; only onSuccess fills city[0], which ends the wait.
        waitFor(() -> city[0] != null);
        assertEquals("徐汇区", city[0].getCityName());
    }
}
