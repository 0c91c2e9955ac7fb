/*
 * Tests MessageListActivity, whose header rows show the latest message and an unread badge for
 * five message channels, above a list of chat conversations. One test reads every row's text and
 * badge. Two tests follow the notice and dongdong rows into their own lists. The last imports a
 * chat message into the chat SDK and checks that its conversation opens and is deleted on confirm.
 * openedList builds the page and waits for the rows these tests need. text reads a TextView by id
 * and gives null when the view is absent.
 */
package com.jd.jalvadex.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jd.jalvadex.R;
import com.jd.jalvadex.SignedIn;
import com.jd.jalvadex.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageListFragmentTest {

    @Test
    public void headerRowsShowTheLatestMessagesAndWhatIsUnread() {
        SignedIn.asZhangsan();
        final MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class).setup().get();

        // All five texts go into one condition so the badges are checked only after every row has
        // received its data.
        TestSupport.waitFor(() -> "电池能用多久？".equals(text(activity, R.id.message))
                && "新功能上线".equals(text(activity, R.id.notice_message))
                && "您的包裹正在派送，请保持电话畅通".equals(text(activity, R.id.logistics_txt))
                && "您好，有什么可以帮您？".equals(text(activity, R.id.customer_txt))
                && "明天下午可以面交吗".equals(text(activity, R.id.dongdong_txt)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.message_unread_msg_number).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.notice_unread_msg_number).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.logistics_unread_msg_number).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.customer_unread_msg_number).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.dongdong_unread_msg_number).getVisibility());
    }

    @Test
    public void noticeRowOpensTheNoticesNewestFirstAndMarksThemRead() {
        SignedIn.asZhangsan();
        // The page is awaited first so the notice row's click starts its list with data already
        // loaded.
        MessageListActivity activity = openedList();
        activity.findViewById(R.id.notice_msg_layout).performClick();
        NoticeMessageListActivity notices = Robolectric.buildActivity(NoticeMessageListActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        final RecyclerView list = (RecyclerView) notices.findViewById(R.id.notice_msg_list);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("新功能上线", ((TextView) TestSupport.row(list, 0).findViewById(R.id.msg_title)).getText().toString());
        assertEquals("平台公告：交易安全提醒", ((TextView) TestSupport.row(list, 1).findViewById(R.id.msg_title)).getText().toString());
        // A freshly built page reloads the counts, so an INVISIBLE badge there shows the notices
        // were marked read on the backend, not only on the old screen.
        assertEquals(View.INVISIBLE, openedList().findViewById(R.id.notice_unread_msg_number).getVisibility());
    }

    @Test
    public void dongdongRowOpensTheUsersChatSessions() {
        SignedIn.asZhangsan();
        MessageListActivity activity = openedList();
        activity.findViewById(R.id.dongdong_msg_layout).performClick();
        DongdongConversationListActivity sessions = Robolectric.buildActivity(DongdongConversationListActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        final DongdongConversationListFragment fragment = (DongdongConversationListFragment)
                sessions.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // the first row is a session once the list has loaded, not the loading footer
        TestSupport.waitFor(() -> fragment.getAdapter() != null && fragment.getAdapter().getItemCount() >= 1
                && TestSupport.row(fragment.getRecyclerView(), 0).findViewById(R.id.msg_title) != null);
        View first = TestSupport.row(fragment.getRecyclerView(), 0);
        assertEquals("明天下午可以面交吗", ((TextView) first.findViewById(R.id.msg_title)).getText().toString());
        // The unread badge of a session shows its count as text, here two unread messages.
        assertEquals("2", ((TextView) first.findViewById(R.id.msg_unread)).getText().toString());
        // getItemCount may include the loading footer, so the data list itself is checked to hold
        // exactly one session.
        assertEquals(1, fragment.getAdapter().getItems().size());
    }

    @Test
    public void itemChatOpensAndIsDeletedOnConfirm() {
        SignedIn.asZhangsan();
        // a buyer's message arrives in the chat group of item 1001
        com.hyphenate.chat.EMMessage message = com.hyphenate.chat.EMMessage.createReceiveMessage(com.hyphenate.chat.EMMessage.Type.TXT);
        // A group message addressed to the item chat group is what makes the conversation appear
        // in this page's list.
        message.setChatType(com.hyphenate.chat.EMMessage.ChatType.GroupChat);
        message.setFrom("10002");
        message.setTo("c2c_1001_10002");
        message.addBody(new com.hyphenate.chat.EMTextMessageBody("还在吗"));
        // Importing puts the message into the SDK's local store before the page is built, so the
        // list sees the conversation on its first load.
        com.hyphenate.chat.EMClient.getInstance().chatManager().importMessages(java.util.Collections.singletonList(message));

        MessageListActivity activity = openedList();
        final android.widget.ListView list = (android.widget.ListView) activity.findViewById(R.id.list);
        // Two entries, with the imported chat at position 1; both clicks below target that
        // position.
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 1, 1);
        // peek waits for the launch without consuming it, so getNextStartedActivity on the next
        // line still returns it.
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("c2c_1001_10002", shadowOf(activity).getNextStartedActivity().getStringExtra("userId"));

        // The long-click listener is called directly, with a null view, to raise the delete
        // confirmation for position 1.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work queued by the confirm, so the list has refreshed
        // before it is counted.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getCount());
        // The conversation must also be gone from the chat SDK, not only from the adapter.
        assertEquals(0, com.hyphenate.chat.EMClient.getInstance().chatManager().getAllConversations().size());
    }

    private static MessageListActivity openedList() {
        final MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        // Only the notice and dongdong rows are awaited, as those are the ones the tests click
        // into.
        TestSupport.waitFor(() -> "新功能上线".equals(text(activity, R.id.notice_message))
                && "明天下午可以面交吗".equals(text(activity, R.id.dongdong_txt)));
        return activity;
    }

    private static String text(MessageListActivity activity, int id) {
        TextView view = (TextView) activity.findViewById(id);
        // Returning null for a missing view lets a polling condition simply come out false instead
        // of throwing.
        return view == null ? null : view.getText().toString();
    }
}
