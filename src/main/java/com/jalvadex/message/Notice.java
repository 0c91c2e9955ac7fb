/*
 * A success flag, a boxed unread count, and messages whose sendTime is a primitive long.
 */
package com.jalvadex.message;

import java.util.List;

/**
 * 系统公告列表
 */
public class Notice {
    public boolean success;
    public Integer unReadCounts;
    public List<NoticeMessage> msgLists;

    public static class NoticeMessage {
        public long sendTime;
        public String title;
    }
}
