// Stand-in for the app-modified EaseUI (Easemob IM UI kit)'s EventMessageListAvatarClick: posted on EventBus when
// the avatar of a conversation in the list is tapped, naming the other party.
package com.hyphenate.easeui.event;

public class EventMessageListAvatarClick {

    public String otherUin;

    public EventMessageListAvatarClick(String otherUin) {
        this.otherUin = otherUin;
    }
}
