/*
 * Holds the last message text and date as strings; unreadMsgCount is boxed and may be null.
 */
package com.jalvadex.customer;

/**
 * 客服会话的最后一条消息
 */
public class CustomerSession {
    public String lastMsgContent;
    public String lastMsgDate;
    public Integer unreadMsgCount;
}
