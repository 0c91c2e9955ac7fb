// Stand-in for EaseUI (the Easemob IM UI kit)'s EaseConversationList: a list of IM conversations, each row
// with an avatar, the conversation, its last message, time and unread count. Tapping the avatar posts an
// EventMessageListAvatarClick naming the other party of the conversation.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.event.EventMessageListAvatarClick;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class EaseConversationList extends ListView {

    private final ConversationAdapter adapter = new ConversationAdapter();
    private List<EMConversation> conversations = new ArrayList<>();

    public EaseConversationList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(List<EMConversation> conversationList) {
        conversations = conversationList;
        setAdapter(adapter);
    }

    public EMConversation getItem(int position) {
        return adapter.getItem(position);
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    /** The other party: the sender of the last message that was received, else the one the last was sent to. */
    static String otherParty(EMConversation conversation) {
        List<EMMessage> messages = conversation.getAllMessages();
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (messages.get(i).direct() == EMMessage.Direct.RECEIVE) {
                return messages.get(i).getFrom();
            }
        }
        EMMessage last = conversation.getLastMessage();
        return last == null || conversation.isGroup() ? null : last.getTo();
    }

    private class ConversationAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public EMConversation getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.ease_row_chat_history, parent, false);
            final EMConversation conversation = getItem(position);
            TextView name = (TextView) row.findViewById(R.id.name);
            TextView message = (TextView) row.findViewById(R.id.message);
            TextView time = (TextView) row.findViewById(R.id.time);
            TextView unread = (TextView) row.findViewById(R.id.unread_msg_number);
            // Shows the conversation id itself, whereas EaseUI's row shows the user's nickname or
            // the group's name.
            name.setText(conversation.conversationId());
            EMMessage last = conversation.getLastMessage();
            // Messages that are not text show nothing here, whereas EaseUI shows a short label for
            // the message type.
            message.setText(last != null && last.getBody() instanceof EMTextMessageBody
                    ? ((EMTextMessageBody) last.getBody()).getMessage() : "");
            // Shows a relative time here, whereas EaseUI formats the time with Hyphenate's
            // DateUtils.getTimestampString.
            time.setText(last == null ? "" : DateUtils.getRelativeTimeSpanString(last.getMsgTime()));
            int count = conversation.getUnreadMsgCount();
            unread.setText(String.valueOf(count));
            unread.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
            row.findViewById(R.id.avatar).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new EventMessageListAvatarClick(otherParty(conversation)));
                }
            });
            return row;
        }
    }
}
