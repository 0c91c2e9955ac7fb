/*
 * Follows ChatLauncher.openChat from an item page into MyChatActivity and through one sent
 * message. The launcher starts the chat asynchronously, so the started intent is polled until it
 * appears. The chat is then built from that intent and a text is typed and sent. The result is
 * checked in two places: the screen's message list and the Hyphenate conversation for the item.
 */
package com.jd.jalvadex.detail.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMTextMessageBody;
import com.jd.jalvadex.R;
import com.jd.jalvadex.SignedIn;
import com.jd.jalvadex.TestSupport;
import com.jd.jalvadex.chat.MyChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ChatLauncherTest {

    @Test
    public void chatWithTheSellerSendsAMessageIntoTheItemsConversation() {
        SignedIn.asLisi();
        FragmentActivity item = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Opens the chat about item 1001 with user 10001 while signed in through SignedIn.asLisi.
        ChatLauncher.openChat(item, 1001, 10001);
        final AtomicReference<Intent> started = new AtomicReference<>();
        // getNextStartedActivity removes what it returns, so the first intent found is kept in the
        // reference and later polls leave it alone.
        TestSupport.waitFor(() -> {
            if (started.get() == null) {
                started.set(shadowOf(item).getNextStartedActivity());
            }
            return started.get() != null;
        });
        assertEquals(MyChatActivity.class.getName(), started.get().getComponent().getClassName());

        final MyChatActivity chat = Robolectric.buildActivity(MyChatActivity.class, started.get()).setup().get();
        // The input view is waited for because the chat layout is filled in after its data loads.
        TestSupport.waitFor(() -> chat.findViewById(R.id.et_sendmessage) != null);
        assertEquals("二手手机 128G 九成新", ((TextView) chat.findViewById(R.id.sku_title)).getText().toString());
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("明天可以面交吗");
        chat.findViewById(R.id.send).performClick();

        // The list already holds the message right after the click, with no wait, so sending adds
        // it to the list at once.
        assertEquals(1, ((ListView) chat.findViewById(R.id.message_list)).getAdapter().getCount());
        // The conversation id is built from c2c, item 1001 and 10002, the signed-in side's uin,
        // not 10001 from openChat. It is opened as a group chat with createIfNotExists false, so
        // it must already exist because of the send.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation("c2c_1001_10002",
                EMConversation.EMConversationType.GroupChat, false);
        assertEquals("明天可以面交吗", ((EMTextMessageBody) conversation.getLastMessage().getBody()).getMessage());
    }
}
