// Stand-in for the app-modified EaseUI (Easemob IM UI kit)'s EaseChatFragment: the chat screen of one IM
// conversation (toChatUsername, of chatType 1 single, 2 group, 3 chat room; taken from the arguments userId and
// chatType unless the subclass has set them) with an item card on top, the messages as text rows and an input
// box that sends. The item and deal fields are the app's additions, filled by its subclass.
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.util.ArrayList;
import java.util.List;

public class EaseChatFragment extends EaseBaseFragment implements EMMessageListener {

    public interface EaseChatFragmentHelper {
        void onSetMessageAttributes(EMMessage message);

        /**
         * Never called here, whereas EaseUI's chat screen calls it when the title bar's right
         * button is tapped.
         */
        void onEnterToChatDetails();

        void onAvatarClick(String username);

        void onAvatarLongClick(String username);

        boolean onMessageBubbleClick(EMMessage message);

        void onMessageBubbleLongClick(EMMessage message);

        /**
         * Never called here, whereas EaseUI calls it when an item in the input's extra menu is
         * tapped.
         */
        boolean onExtendMenuItemClick(int itemId, View view);

        EaseCustomChatRowProvider onSetCustomChatRowProvider();
    }

    protected Bundle fragmentArgs;
    protected int chatType = EaseConstant.CHATTYPE_SINGLE;
    protected String toChatUsername;
    protected int userFlag;
    protected String Button_type;
    protected String deal_id;
    protected String item_id;
    protected String Sku_Price;
    protected String sku_ship_price;
    protected String Sku_Message;
    protected String Sku_url;
    protected String goods_icon;
    protected long other_uin;
    protected String target_nickname;
    protected String target_icon;
    protected String my_uin;

    protected EMConversation conversation;
    protected ListView listView;
    protected EditText inputView;

    private EaseChatFragmentHelper chatFragmentHelper;
    private String myNickname;
    private final List<EMMessage> messages = new ArrayList<>();
    private final MessageAdapter adapter = new MessageAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ease_fragment_chat, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (fragmentArgs == null) {
            fragmentArgs = getArguments();
        }
        if (toChatUsername == null && fragmentArgs != null) {
            toChatUsername = fragmentArgs.getString(EaseConstant.EXTRA_USER_ID);
            chatType = fragmentArgs.getInt(EaseConstant.EXTRA_CHAT_TYPE, chatType);
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void initView() {
        listView = (ListView) getView().findViewById(R.id.message_list);
        inputView = (EditText) getView().findViewById(R.id.et_sendmessage);
        getView().findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = inputView.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    sendTextMessage(content);
                    inputView.setText("");
                }
            }
        });
    }

    @Override
    protected void setUpView() {
        EMConversation.EMConversationType type = chatType == EaseConstant.CHATTYPE_GROUP ? EMConversation.EMConversationType.GroupChat
                : chatType == EaseConstant.CHATTYPE_CHATROOM ? EMConversation.EMConversationType.ChatRoom : EMConversation.EMConversationType.Chat;
        // Unlike EaseUI's chat screen, nothing joins the chat room for type 3 here, and
        // onSetCustomChatRowProvider is never called, so every message is drawn as a text row.
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername, type, true);
        listView.setAdapter(adapter);
        refreshMessages();
    }

    public void setChatFragmentHelper(EaseChatFragmentHelper chatFragmentHelper) {
        this.chatFragmentHelper = chatFragmentHelper;
    }

    /** The user's own name and avatar for the rows of the messages sent; avatars show as the placeholder. */
    public void setUserInfo(String nickname, String icon) {
        myNickname = nickname;
    }

    protected void sendTextMessage(String content) {
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        if (chatType == EaseConstant.CHATTYPE_GROUP) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        } else if (chatType == EaseConstant.CHATTYPE_CHATROOM) {
            message.setChatType(EMMessage.ChatType.ChatRoom);
        }
        if (chatFragmentHelper != null) {
            chatFragmentHelper.onSetMessageAttributes(message);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        refreshMessages();
    }

    private void refreshMessages() {
        if (conversation == null || listView == null) {
            return;
        }
        conversation.markAllMessagesAsRead();
        messages.clear();
        // Loads every message at once, whereas EaseUI loads the conversation a page at a time.
        messages.addAll(conversation.getAllMessages());
        adapter.notifyDataSetChanged();
        listView.setSelection(messages.size() - 1);
    }

    @Override
    public void onResume() {
        super.onResume();
        EMClient.getInstance().chatManager().addMessageListener(this);
        refreshMessages();
    }

    @Override
    public void onPause() {
        super.onPause();
        EMClient.getInstance().chatManager().removeMessageListener(this);
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            if (message.conversationId() != null && message.conversationId().equals(toChatUsername) && getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshMessages();
                    }
                });
                return;
            }
        }
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
    }

    /**
     * Empty here, whereas EaseUI's chat screen refreshes its list when messages are read or
     * delivered.
     */
    @Override
    public void onMessageRead(List<EMMessage> messages) {
    }

    @Override
    public void onMessageDelivered(List<EMMessage> messages) {
    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {
    }

    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.ease_row_chat_message, parent, false);
            final EMMessage message = getItem(position);
            boolean sent = message.direct() == EMMessage.Direct.SEND;
            ((LinearLayout) row).setGravity(sent ? android.view.Gravity.END : android.view.Gravity.START);
            TextView name = (TextView) row.findViewById(R.id.tv_userid);
            TextView content = (TextView) row.findViewById(R.id.tv_chatcontent);
            String shownName = sent ? myNickname : target_nickname;
            name.setText(TextUtils.isEmpty(shownName) ? message.getFrom() : shownName);
            content.setText(message.getBody() instanceof EMTextMessageBody ? ((EMTextMessageBody) message.getBody()).getMessage() : "");
            View avatar = row.findViewById(R.id.iv_userhead);
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (chatFragmentHelper != null) {
                        chatFragmentHelper.onAvatarClick(message.getFrom());
                    }
                }
            });
            avatar.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (chatFragmentHelper != null) {
                        chatFragmentHelper.onAvatarLongClick(message.getFrom());
                    }
                    return true;
                }
            });
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (chatFragmentHelper != null) {
                        // The boolean result is ignored here, whereas in EaseUI a false result
                        // lets the screen handle the bubble tap itself.
                        chatFragmentHelper.onMessageBubbleClick(message);
                    }
                }
            });
            content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (chatFragmentHelper != null) {
                        chatFragmentHelper.onMessageBubbleLongClick(message);
                    }
                    return true;
                }
            });
            return row;
        }
    }
}
