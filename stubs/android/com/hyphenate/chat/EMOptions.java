// Stand-in for the Hyphenate (Easemob) IM SDK's EMOptions: the set-up choices. The local IM stand-in has no server
// (no acks, invitations or groups to join), so none of them changes what it does.
package com.hyphenate.chat;

/**
 * Every setter here ignores its argument, whereas Hyphenate's EMOptions keeps each setting for the
 * client.
 */
public class EMOptions {

    public void setAutoLogin(boolean autoLogin) {
    }

    public void setRequireAck(boolean requireAck) {
    }

    public void setRequireDeliveryAck(boolean requireDeliveryAck) {
    }

    public void setAcceptInvitationAlways(boolean acceptInvitationAlways) {
    }

    public void setAutoAcceptGroupInvitation(boolean autoAcceptGroupInvitation) {
    }

    public void setDeleteMessagesAsExitGroup(boolean deleteMessagesAsExitGroup) {
    }

    public void allowChatroomOwnerLeave(boolean allow) {
    }
}
