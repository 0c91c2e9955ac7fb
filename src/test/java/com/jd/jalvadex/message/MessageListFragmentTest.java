package com.jd.jalvadex.message;

import static org.junit.Assert.assertEquals;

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

    private static String text(MessageListActivity activity, int id) {
        TextView view = (TextView) activity.findViewById(id);
        return view == null ? null : view.getText().toString();
    }
}
