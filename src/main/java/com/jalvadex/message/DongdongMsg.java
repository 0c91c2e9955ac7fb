/*
 * Session fields are boxed, so a missing unread count or time stays null rather than zero.
 */
package com.jalvadex.message;

import java.util.List;

/**
 * One page of the C2C chat sessions (im/c2c/sessionList).
 */
public class DongdongMsg {
    public Integer totalCount;
    public List<Session> result;

    public static class Session {
        public String lastMsgContent;
        public Long lastMsgTime;
        public Integer unreadMsgCount;
    }
}
