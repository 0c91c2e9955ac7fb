/*
 * Tests the left-messages list for the signed-in fixture user. The list loads two messages, newest
 * first, and the newest shows an unread marker. Tapping it opens the product detail page and
 * clears the marker. Deleting through the confirm dialog removes it and leaves the older message
 * on top. A second, freshly built activity is then checked, to prove the deletion reached the
 * backend and not only the adapter.
 */
package com.jd.jalvadex.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jd.jalvadex.R;
import com.jd.jalvadex.SignedIn;
import com.jd.jalvadex.TestSupport;
import com.jd.jalvadex.detail.ProductDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LeaveMessageListActivityTest {

    @Test
    public void readingAMessageOpensTheItemAndDeletingRemovesIt() {
        SignedIn.asZhangsan();
        LeaveMessageListActivity activity = Robolectric.buildActivity(LeaveMessageListActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.leave_msg_list);
        // Loading is asynchronous, so the test polls the adapter until both messages are in.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);

        final View newest = TestSupport.row(list, 0);
        assertEquals("电池能用多久？", ((TextView) newest.findViewById(R.id.msg_content)).getText().toString());
        assertEquals(View.VISIBLE, newest.findViewById(R.id.msg_unread).getVisibility());
        newest.performClick();
        assertEquals(ProductDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The row is looked up again on each poll because marking it read rebinds it, so the view
        // held in newest may no longer show the current state.
        TestSupport.waitFor(() -> TestSupport.row(list, 0).findViewById(R.id.msg_unread).getVisibility() == View.GONE);

        TestSupport.row(list, 0).findViewById(R.id.msg_delete).performClick();
        // Deletion waits for confirmation; only the positive button actually removes the message.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("还能便宜点吗？", ((TextView) TestSupport.row(list, 0).findViewById(R.id.msg_content)).getText().toString());

        // A new activity reloads from the backend, so a count of one here shows the delete was
        // stored and not just applied to the old adapter.
        LeaveMessageListActivity again = Robolectric.buildActivity(LeaveMessageListActivity.class).setup().get();
        final RecyclerView reloaded = (RecyclerView) again.findViewById(R.id.leave_msg_list);
        TestSupport.waitFor(() -> reloaded.getAdapter().getItemCount() == 1);
    }
}
