/*
 * Tests the first page of the logistics message list. It finds the list fragment in fl_container
 * and waits until its adapter holds two messages, with the in-delivery one first. It then asks
 * DataRepository for the message count and last message. It expects a count of 0, showing that
 * opening the list marked its messages read on the backend.
 */
package com.jd.jalvadex.message;

import static org.junit.Assert.assertEquals;

import com.jalvadex.logistics.LogisticsAllInfo;
import com.jd.jalvadex.R;
import com.jd.jalvadex.SignedIn;
import com.jd.jalvadex.TestSupport;
import com.jd.jalvadex.account.DataRepository;
import com.jd.jalvadex.account.RequestCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import response.ApiResponse;

@RunWith(RobolectricTestRunner.class)
public class LogisticsListActivityTest {

    @Test
    public void firstPageListsTheMessagesAndMarksThemRead() {
        SignedIn.asZhangsan();
        LogisticsListActivity activity = Robolectric.buildActivity(LogisticsListActivity.class).setup().get();
        final LogisticsMessageListFragment fragment = (LogisticsMessageListFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        TestSupport.waitFor(() -> fragment.getAdapter().getItems().size() == 2);
        assertEquals("派送中", ((LogisticsAllInfo.LogisticsMessage) fragment.getAdapter().getItems().get(0)).title);

        final AtomicReference<ApiResponse<LogisticsAllInfo>> counts = new AtomicReference<>();
        // The result arrives through a callback, possibly after this call returns, and a lambda
        // cannot assign a local, so it is passed out through an AtomicReference that the wait
        // below polls.
        DataRepository.getInstance().getMsgCountAndLastMsg(activity, false, new RequestCallback() {
            @Override
            public void requestCallBack(boolean success, Object result, String message) {
                counts.set((ApiResponse<LogisticsAllInfo>) result);
            }
        });
        TestSupport.waitFor(() -> counts.get() != null);
        // A count of 0 right after the list opened is what shows the first page marked its
        // messages read.
        assertEquals(0, counts.get().data.count.intValue());
    }
}
