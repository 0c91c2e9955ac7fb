// Stand-in for EaseUI (the Easemob IM UI kit)'s EaseCustomChatRowProvider: the app's own kinds of chat row.
// The app hands in none, and the stand-in chat screen shows every message as a text row.
package com.hyphenate.easeui.widget.chatrow;

/**
 * Declares no methods, whereas EaseUI's interface declares getCustomChatRowTypeCount,
 * getCustomChatRowType and getCustomChatRow.
 */
public interface EaseCustomChatRowProvider {
}
