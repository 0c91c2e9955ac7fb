// Stand-in for the Hyphenate (Easemob) IM SDK's EMChatManager: keeps the conversations and their messages in
// memory. Sending adds the message to its conversation; messages handed in through
// importMessages (the way another party's messages reach this device) are stored unread and the message
// listeners are told.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    public void loadAllConversations() {
        // conversations are always in memory
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(conversations);
    }

    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        EMConversation conversation = conversations.get(id);
        if (conversation == null && createIfNotExists) {
            conversation = new EMConversation(id, type);
            conversations.put(id, conversation);
        }
        return conversation;
    }

    public synchronized boolean deleteConversation(String id, boolean deleteMessages) {
        // deleteMessages is ignored and the messages always go with the conversation, whereas
        // Hyphenate keeps them in its local database when it is false.
        return conversations.remove(id) != null;
    }

    /** There is no server to refuse it: the message is sent as soon as it is stored. */
    public void sendMessage(EMMessage message) {
        store(message);
    }

    public void importMessages(List<EMMessage> messages) {
        List<EMMessage> received = new ArrayList<>();
        List<EMMessage> commands = new ArrayList<>();
        for (EMMessage message : messages) {
            if (message.getType() == EMMessage.Type.CMD) {
                commands.add(message);
            } else {
                store(message);
                if (message.direct() == EMMessage.Direct.RECEIVE) {
                    received.add(message);
                }
            }
        }
        // Hyphenate's importMessages only writes to the local database and calls no listener; this
        // stub calls the listeners as if the messages had just arrived.
        for (EMMessageListener listener : listeners) {
            if (!received.isEmpty()) {
                listener.onMessageReceived(Collections.unmodifiableList(received));
            }
            if (!commands.isEmpty()) {
                listener.onCmdMessageReceived(Collections.unmodifiableList(commands));
            }
        }
    }

    private void store(EMMessage message) {
        getConversation(message.conversationId(), EMConversation.typeOf(message.getChatType()), true).appendMessage(message);
    }

    synchronized void clear() {
        conversations.clear();
    }
}
